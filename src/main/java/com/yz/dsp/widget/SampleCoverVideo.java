package com.yz.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * A player with its cover as the thumb, telling a listener how far playback has come.
 */
public class SampleCoverVideo extends GSYVideoPlayer {

    public interface PlayProgressListener {
        void onProgress(int progress, int total);
    }

    public PlayProgressListener playProgressListener;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayProgressListener(PlayProgressListener listener) {
        playProgressListener = listener;
    }

    /** Tells the listener the position and the duration, in milliseconds. */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (playProgressListener != null) {
            playProgressListener.onProgress(currentTime, totalTime);
        }
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        ((SampleCoverVideo) to).playProgressListener = ((SampleCoverVideo) from).playProgressListener;
    }
}
