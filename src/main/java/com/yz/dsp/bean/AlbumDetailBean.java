package com.yz.dsp.bean;

import java.util.List;

public class AlbumDetailBean {

    private List<String> picList;
    /** How many pictures, from the first, a user without membership may see. */
    private int freeNum;

    public List<String> getPicList() {
        return picList;
    }

    public int getFreeNum() {
        return freeNum;
    }
}
