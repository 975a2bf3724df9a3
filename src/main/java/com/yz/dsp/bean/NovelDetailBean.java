/*
 * One chapter to read, holding its title and its text, both read-only as returned.
 */
package com.yz.dsp.bean;

public class NovelDetailBean {

    private String chapterTitle;
    private String content;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getContent() {
        return content;
    }
}
