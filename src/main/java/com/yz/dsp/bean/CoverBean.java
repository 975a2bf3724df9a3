package com.yz.dsp.bean;

/**
 * An item shown by its cover and title.
 */
public class CoverBean {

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
