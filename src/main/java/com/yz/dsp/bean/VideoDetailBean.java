package com.yz.dsp.bean;

public class VideoDetailBean {

    private String cover;
    private String videoUrl;
    private String coverUrl;
    private String fullUrl;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }
}
