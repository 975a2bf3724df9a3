package com.yz.baselib.net;

/**
 * The server's envelope around every answer.
 */
public class BaseResponse<T> {

    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;
}
