/*
 * One comment as the server returns it, read-only, holding only its text.
 */
package com.yz.dsp.bean;

public class CommentListBean {

    private String content;

    public String getContent() {
        return content;
    }
}
