/*
 * Read-only common settings from the server, holding only the kefuPhone string.
 */
package com.yz.dsp.bean;

public class CommonSettingBean {

    private String kefuPhone;

    public String getKefuPhone() {
        return kefuPhone;
    }
}
