/*
 * The request body for registering a device. Both fields, the device code and the mobile token,
 * are write-only: they are filled through setters and there are no getters.
 */
package com.yz.dsp.bean;

public class RegisterRequestBean {

    private String deviceCode;
    private String mobileToken;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
