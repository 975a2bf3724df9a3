/*
 * Holds one pick page's views. On bind, it points the player at the item's video, cover and title,
 * and tags the player with PLAY_TAG and the adapter position. LockController and resetPlayer let
 * the hosting screen block the start button or start the player afresh.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.dsp.R;
import com.yz.dsp.bean.JingxuanListBean;
import com.yz.dsp.widget.CustomVideo;

import common.ImageLoader;

/**
 * One page of the picks: its player (counted as a trial for a user without SVIP), the trial tip,
 * the VIP mask and the lock on the player's start button.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by all holders, so this tag together with the position picks out one player among the
     * list's players.
     */
    public static final String PLAY_TAG = "RecyclerView2List";

    public class LockController {

        public void lock() {
            player.getStartButton().setEnabled(false);
        }

        public void unlock() {
            player.getStartButton().setEnabled(true);
        }
    }

    public final CustomVideo player;
    public final TextView tvTitle;
    public final View trialTip;
    public final View vipMask;
    public final View comment;
    public final LockController lockController = new LockController();

    public VideoViewHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.video_player);
        tvTitle = itemView.findViewById(R.id.tv_title);
        trialTip = itemView.findViewById(R.id.tv_trial_tip);
        vipMask = itemView.findViewById(R.id.tv_vip_mask);
        comment = itemView.findViewById(R.id.tv_comment);
        // Set once here rather than in bind, since the value is the same for every item.
        player.setEntryType(2);
    }

    public void bind(JingxuanListBean.Jingxuan item, int position) {
        tvTitle.setText(item.getTitle());
        // A new cover view is built on each bind rather than reused across items.
        ImageView cover = new ImageView(itemView.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(itemView.getContext()).load(item.getCover()).placeholder(R.color.gray7).into(cover);
        player.setThumbImageView(cover);
        player.setUp(item.getVideoUrl(), item.getTitle());
        player.setPlayTag(PLAY_TAG);
        player.setPlayPosition(position);
    }

    public CustomVideo getVideoPlayer() {
        return player;
    }

    /** Makes the player start over, as a new trial. */
    public void resetPlayer() {
        player.release();
        // Cleared after release, so the player's next start is treated as not yet counted.
        player.trialCounted = false;
    }
}
