/*
 * A CoverBean with a description text added.
 */
package com.yz.dsp.bean;

public class AlbumListBean extends CoverBean {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
