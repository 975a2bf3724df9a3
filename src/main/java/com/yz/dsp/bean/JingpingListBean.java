/*
 * A list of JingPing items, each a plain CoverBean with an id, a title and a cover.
 */
package com.yz.dsp.bean;

import java.util.List;

public class JingpingListBean {

    private List<JingPing> list;

    public List<JingPing> getList() {
        return list;
    }

    public static class JingPing extends CoverBean {
    }
}
