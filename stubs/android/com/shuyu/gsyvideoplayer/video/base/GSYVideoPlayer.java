package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Stand-in for GSYVideoPlayer's player view (its engine is GSYVideoManager's stand-in): a thumb
 * until playback starts, start, back and fullscreen buttons and a title, the GSYSampleCallBack
 * events, and a copy of itself over the whole window for fullscreen.
 */
public class GSYVideoPlayer extends FrameLayout {

    protected String mUrl = "";
    protected String mTitle = "";
    protected GSYSampleCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;
    protected int mPlayPosition = -1;
    protected String mPlayTag = "";
    /** The copy over the whole window while fullscreen; for that copy, the player it came from. */
    protected GSYVideoPlayer fullWindowPlayer;
    protected GSYVideoPlayer inlinePlayer;
    protected final FrameLayout mThumbImageViewLayout;
    protected final TextView mTitleTextView;
    protected final TextView mBackButton;
    protected final TextView mStartButton;
    protected final TextView mFullscreenButton;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleTextView = text(context, "", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBackButton = text(context, "返回", Gravity.TOP | Gravity.START);
        mStartButton = text(context, "播放", Gravity.CENTER);
        mFullscreenButton = text(context, "全屏", Gravity.BOTTOM | Gravity.END);
        mStartButton.setOnClickListener(v -> {
            if (GSYVideoManager.instance().listener() != this) {
                startPlayLogic();
            } else if (GSYVideoManager.instance().isPlaying()) {
                onVideoPause();
            } else {
                GSYVideoManager.instance().start();
                mStartButton.setText("暂停");
            }
        });
    }

    private TextView text(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setUp(String url, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    private boolean isCurrentPlayer() {
        return GSYVideoManager.instance().listener() == this;
    }

    public void startPlayLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl);
        GSYVideoManager.instance().prepare(this, mUrl, 0);
    }

    public void onPrepared() {
        mThumbImageViewLayout.setVisibility(GONE);
        mStartButton.setText("暂停");
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl);
    }

    public void onAutoCompletion() {
        mThumbImageViewLayout.setVisibility(VISIBLE);
        mStartButton.setText("播放");
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl);
    }

    public void onProgress(int currentTime, int totalTime) {
        setProgressAndTime(totalTime > 0 ? currentTime * 100 / totalTime : 0, 0, currentTime, totalTime, false);
    }

    /**
     * Empty in this stub, so the progress ticks change nothing on screen; the library's version
     * moves the progress bar and updates the current and total time labels.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
    }

    public void onVideoPause() {
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().pause();
            mStartButton.setText("播放");
        }
    }

    public int getCurrentPositionWhenPlaying() {
        return isCurrentPlayer() ? GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (isCurrentPlayer()) GSYVideoManager.instance().seekTo((int) position);
    }

    public void release() {
        if (isCurrentPlayer()) GSYVideoManager.instance().releaseMediaPlayer();
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    /**
     * Opens a copy of this player over the activity's content, carrying on the playback; the copy's
     * back and fullscreen buttons close it.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, while the library hides the action bar and
        // status bar according to them when it opens the fullscreen copy.
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mIfCurrentIsFullscreen = true;
        full.inlinePlayer = this;
        full.setUp(mUrl, mTitle);
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mThumbImageViewLayout.setVisibility(mThumbImageViewLayout.getVisibility());
        full.mStartButton.setText(mStartButton.getText());
        cloneParams(this, full);
        full.mBackButton.setOnClickListener(v -> full.quitWindowFullscreen());
        full.mFullscreenButton.setOnClickListener(v -> full.quitWindowFullscreen());
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content))
                .addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullWindowPlayer = full;
        if (isCurrentPlayer()) GSYVideoManager.instance().setListener(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl);
        return full;
    }

    /**
     * Copies nothing here; the library's cloneParams carries the player's settings and state over
     * to the fullscreen copy.
     */
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
    }

    /** Closes this full-window copy and hands the playback back to the player it came from. */
    public void quitWindowFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        inlinePlayer.fullWindowPlayer = null;
        if (isCurrentPlayer()) GSYVideoManager.instance().setListener(inlinePlayer);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl);
    }
}
