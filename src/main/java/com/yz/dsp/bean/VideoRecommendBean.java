package com.yz.dsp.bean;

public class VideoRecommendBean {

    private long id;
    private String title;
    private String cover;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
