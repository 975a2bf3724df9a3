package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's option builder: the URL, title, thumb and callback reach the player;
 * the engine's touch, rotation, cache and drawing options are taken and have no effect here.
 */
public class GSYVideoOptionBuilder {

    private String url = "";
    private String title = "";
    private View thumb;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        this.title = title;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumb) {
        this.thumb = thumb;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) { return this; }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean value) { return this; }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) { return this; }

    public GSYVideoOptionBuilder setLockLand(boolean value) { return this; }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) { return this; }

    public GSYVideoOptionBuilder setNeedLockFull(boolean value) { return this; }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean value) { return this; }

    public GSYVideoOptionBuilder setSeekRatio(float value) { return this; }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) { return this; }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) { return this; }

    public GSYVideoOptionBuilder setBottomProgressBarDrawable(Drawable drawable) { return this; }

    /**
     * Unlike the library's build, which also hands the player the stored touch, rotation, cache
     * and other options, this one calls only three player setters.
     */
    public void build(GSYVideoPlayer player) {
        player.setUp(url, title);
        if (thumb != null) player.setThumbImageView(thumb);
        player.setVideoAllCallBack(callBack);
    }
}
