/*
 * A video's details as returned: title, description, cover, several URLs and a watched flag. Only
 * cover and videoUrl have setters, so those two are the only fields the app can replace after the
 * answer arrives. Every other field stays as deserialized.
 */
package com.yz.dsp.bean;

public class VideoDetailBean {

    private String title;
    private String describe;
    private String cover;
    private String videoUrl;
    private String shortUrl;
    /**
     * The watched state is kept as an int, not a boolean; getIfWatch documents what 1 means.
     */
    private int ifWatch;
    private String coverUrl;
    private String fullUrl;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    /** 1 when this user has watched the video before. */
    public int getIfWatch() {
        return ifWatch;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }
}
