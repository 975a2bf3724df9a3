/*
 * Holds the id of the package to book, set only through the constructor, with no getter.
 */
package com.yz.dsp.bean;

public class AlipayBookingRequestBean {

    private long packageId;

    public AlipayBookingRequestBean(long packageId) {
        this.packageId = packageId;
    }
}
