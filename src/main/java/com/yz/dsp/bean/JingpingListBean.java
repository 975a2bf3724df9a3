package com.yz.dsp.bean;

public class JingpingListBean {

    public static class JingPing {
    }
}
