package com.yz.dsp.bean;

import adapter.CoverAdapter;

public class VideoListBean implements CoverAdapter.Item {

    private long id;
    private String title;
    private String cover;
    /** VR coins to watch it. */
    private int price;

    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCover() {
        return cover;
    }

    public int getPrice() {
        return price;
    }
}
