package com.yz.dsp.bean;

import adapter.CoverAdapter;

/**
 * A watched video or album.
 */
public class WatchRecordImgVideoBean implements CoverAdapter.Item {

    private long id;
    private String title;
    private String cover;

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
}
