package com.yz.dsp.bean;

public class JingxuanListBean {

    public static class Jingxuan {
    }
}
