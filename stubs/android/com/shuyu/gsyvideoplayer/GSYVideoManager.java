package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's engine (not rebuilt here): one platform MediaPlayer for the whole
 * app, with no picture, so that position, duration and completion come from the host. The player
 * view that started it, or its full-window copy, gets its events and a progress tick each second.
 */
public class GSYVideoManager {

    private static final GSYVideoManager instance = new GSYVideoManager();

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private GSYVideoPlayer listener;
    private int playPosition = -1;
    private String playTag = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying() && listener != null) {
                listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static GSYVideoManager instance() {
        return instance;
    }

    /** Leaves the full-window player of this activity, if one is open. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = instance.listener;
        if (player == null || !player.isIfCurrentIsFullscreen() || player.getContext() != context) {
            return false;
        }
        player.quitWindowFullscreen();
        return true;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void prepare(GSYVideoPlayer player, String url, int seekTo) {
        releaseMediaPlayer();
        listener = player;
        playPosition = player.getPlayPosition();
        playTag = player.getPlayTag();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (seekTo > 0) mp.seekTo(seekTo);
            mp.start();
            handler.post(tick);
            if (listener != null) listener.onPrepared();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            if (listener != null) listener.onAutoCompletion();
        });
        // Errors are swallowed here and no player view hears of them, whereas the library's
        // manager passes player errors on to the current player's onError.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releaseMediaPlayer();
        }
    }

    public void setListener(GSYVideoPlayer player) {
        listener = player;
    }

    public GSYVideoPlayer listener() {
        return listener;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) mediaPlayer.pause();
    }

    public void start() {
        if (prepared) mediaPlayer.start();
    }

    public void seekTo(int position) {
        if (prepared) mediaPlayer.seekTo(position);
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void releaseMediaPlayer() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        prepared = false;
        playPosition = -1;
        playTag = "";
    }
}
