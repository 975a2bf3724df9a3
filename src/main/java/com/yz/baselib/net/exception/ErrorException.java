package com.yz.baselib.net.exception;

/**
 * A failed request: the server's error code and message, or a local code for a network failure.
 */
public class ErrorException extends RuntimeException {

    public static final int NETWORK = -1;

    public int code;
    public String message;

    public ErrorException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
