/*
 * The read-only answer to a booking: the order number and the payment info string.
 */
package com.yz.dsp.bean;

public class AlipayBookingResponseBean {

    private String orderNo;
    private String payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
