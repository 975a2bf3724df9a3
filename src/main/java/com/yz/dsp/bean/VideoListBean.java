package com.yz.dsp.bean;

public class VideoListBean extends CoverBean {

    /** VR coins to watch it. */
    private int price;

    public int getPrice() {
        return price;
    }
}
