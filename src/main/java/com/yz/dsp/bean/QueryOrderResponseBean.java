package com.yz.dsp.bean;

/**
 * An order's state and, with it, the user's VIP and SVIP seconds left and VR coins.
 */
public class QueryOrderResponseBean {

    private boolean paid;
    private long vipTime;
    private long svipTime;
    private int vrCoin;

    public boolean isPaid() {
        return paid;
    }

    public long getVipTime() {
        return vipTime;
    }

    public long getSvipTime() {
        return svipTime;
    }

    public int getVrCoin() {
        return vrCoin;
    }
}
