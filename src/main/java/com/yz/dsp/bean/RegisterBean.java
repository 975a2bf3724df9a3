/*
 * The answer to registering: the new user's id and token, both read-only.
 */
package com.yz.dsp.bean;

public class RegisterBean {

    private long id;
    private String token;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
