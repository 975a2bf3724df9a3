package com.yz.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import common.UserManager;

/**
 * The detail screen's player. Played without the membership its entry needs (VIP for type 1, SVIP
 * for the others), it counts once as one of the day's trials. A type-1 entry's progress goes out in
 * seconds, a trial's of TRIAL_SECONDS, at whose end the listener's onTrialEnd runs. Other entries
 * report milliseconds of the clip.
 */
public class CustomVideo extends SampleCoverVideo {

    public static final int TRIAL_SECONDS = 30;

    public interface VideoListener {
        void onTrialEnd();
    }

    public int entryType;
    public VideoListener listener;
    /** Set once the screen has a full-window player. */
    public boolean fullWindow;
    public boolean trialCounted;
    public boolean trialEnded;

    public CustomVideo(Context context) {
        super(context);
    }

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setFullWindow(boolean fullWindow) {
        this.fullWindow = fullWindow;
    }

    public void setTitleVisible(boolean visible) {
        mTitleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackVisible(boolean visible) {
        mBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFullscreenState(boolean fullscreen) {
        mFullscreenButton.setText(fullscreen ? "退出全屏" : "全屏");
    }

    private boolean isTrial() {
        return entryType == 1 && !UserManager.isVip();
    }

    @Override
    public void startPlayLogic() {
        if (!trialCounted && (isTrial() || entryType != 1 && !UserManager.isSvip())) {
            trialCounted = true;
            UserManager.useTrial();
        }
        super.startPlayLogic();
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (!isTrial()) {
            int unit = entryType == 1 ? 1000 : 1;
            super.setProgressAndTime(progress, secProgress, currentTime / unit, totalTime / unit, forceChange);
            return;
        }
        int seconds = currentTime / 1000;
        if (seconds < TRIAL_SECONDS) {
            if (playProgressListener != null) playProgressListener.onProgress(seconds, TRIAL_SECONDS);
        } else if (!trialEnded) {
            trialEnded = true;
            if (listener != null) listener.onTrialEnd();
        }
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        super.cloneParams(from, to);
        ((CustomVideo) to).entryType = ((CustomVideo) from).entryType;
    }
}
