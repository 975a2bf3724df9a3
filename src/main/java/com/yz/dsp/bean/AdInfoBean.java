package com.yz.dsp.bean;

/**
 * The Me page's ad: shown when it is on (show) and paid for (pay).
 */
public class AdInfoBean {

    private boolean show;
    private boolean pay;
    private String link;
    private String headerImg;

    public boolean isShow() {
        return show;
    }

    public boolean isPay() {
        return pay;
    }

    public String getLink() {
        return link;
    }

    public String getHeaderImg() {
        return headerImg;
    }
}
