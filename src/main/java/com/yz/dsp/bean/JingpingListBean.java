package com.yz.dsp.bean;

import java.util.List;

import adapter.CoverAdapter;

public class JingpingListBean {

    private List<JingPing> list;

    public List<JingPing> getList() {
        return list;
    }

    public static class JingPing implements CoverAdapter.Item {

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
}
