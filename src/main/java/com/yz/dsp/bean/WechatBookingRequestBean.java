/*
 * The request body holding the package id to book, set only through the constructor.
 */
package com.yz.dsp.bean;

public class WechatBookingRequestBean {

    private long packageId;

    public WechatBookingRequestBean(long packageId) {
        this.packageId = packageId;
    }
}
