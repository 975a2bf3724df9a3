package com.yz.dsp.bean;

/**
 * The user as the server knows it; VIP and SVIP time in seconds left.
 */
public class MeResponseBean {

    private long id;
    private String nickname;
    private String avatar;
    private long vipTime;
    private long svipTime;
    private int vrCoin;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getVipTime() {
        return vipTime;
    }

    public long getSvipTime() {
        return svipTime;
    }

    public int getVrCoin() {
        return vrCoin;
    }
}
