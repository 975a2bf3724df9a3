/*
 * A list of Jingxuan entries as the server returns them. Unlike CoverBean items, each keeps its id
 * as a String and carries its own video URL.
 */
package com.yz.dsp.bean;

import java.util.List;

public class JingxuanListBean {

    private List<Jingxuan> list;

    public List<Jingxuan> getList() {
        return list;
    }

    /**
     * Read-only: there are no setters, so every field is filled only when the answer is
     * deserialized.
     */
    public static class Jingxuan {

        private String id;
        private String title;
        private String cover;
        private String videoUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
