/*
 * Tests for the picks tab of MainAct, a ViewPager2 of videos where each page plays as it becomes
 * current. openPicks releases the shared GSY player, logs in, adds extra videos to the server data
 * and gives six of the URLs 60 s clips. It then builds MainAct, waits for the list and switches to
 * tab 1. page jumps to a position without animation and returns that page's VideoViewHolder. The
 * tests check trial tips and the fourth-video prompt, paging and refresh, and their failures, as
 * well as a comment sheet tied to each page's video.
 */
package com.yz.dsp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yz.dsp.MainAct;
import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import adapter.VideoViewHolder;

public class JxFragmentTest extends ServerTestCase {

    MainAct main;
    JxFragment jx;

    JxFragment openPicks(int extraVideos) throws Exception {
        // GSYVideoManager is a singleton, so it is released before each build and no player or
        // play position carries over from an earlier screen.
        GSYVideoManager.instance().releaseMediaPlayer();
        loginNewUser();
        for (int i = 0; i < extraVideos; i++) {
            JsonObject video = new JsonObject();
            // Extra videos get ids from 100 upward; 18 of them take ids 100 to 117.
            video.addProperty("id", 100 + i);
            video.addProperty("title", "精选" + i);
            video.addProperty("videoUrl", "http://storage.example/video/" + (100 + i) + ".mp4");
            server.data.getAsJsonArray("videos").add(video);
        }
        // Only these six URLs get playable media; other videos fail to play.
        for (int id : new int[]{1, 2, 3, 100, 101, 102}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://storage.example/video/" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The picks fragment sits at index 1 of the activity's fragment list and is selected with
        // the tab button at the same index.
        jx = (JxFragment) main.fragments.get(1);
        await(() -> jx.lists.size() > 0);
        main.rgTab.check(main.rgTab.getChildAt(1).getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return jx;
    }

    VideoViewHolder page(int position) {
        // Without smooth scrolling, the 100 ms idle that follows is enough for the page to bind
        // and start playing.
        jx.viewPager2.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, which is how the
        // holder is reached.
        return (VideoViewHolder) ((RecyclerView) jx.viewPager2.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void picksPlayWhileTrialsLastAndPromptFromTheFourth() throws Exception {
        openPicks(18);
        assertEquals(20, jx.lists.size());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
        VideoViewHolder second = page(1);
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
        // The second video plays on a trial, so its holder shows the trial tip with no VIP mask
        // and no dialog.
        assertEquals(View.VISIBLE, second.trialTip.getVisibility());
        assertEquals(View.GONE, second.vipMask.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        page(2);
        VideoViewHolder fourth = page(3);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("非VIP每天只能试看3次"));
        assertEquals(View.VISIBLE, fourth.vipMask.getVisibility());
        // On the fourth page the daily-limit dialog and VIP mask appear, and the player stays on
        // position 2 instead of moving to 3.
        assertEquals(2, GSYVideoManager.instance().getPlayPosition());

        jx.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> jx.lists.size() == 21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        jx.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Loading more adds one video, 20 to 21. A refresh reloads the first page, which brings
        // the list back to 20 and pageNum back to 2, the next page to ask for.
        await(() -> jx.lists.size() == 20 && jx.pageNum == 2);

        // a failed load-more, then a failed refresh, each stops its indicator
        serverDown();
        jx.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> ShadowToast.shownToastCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, jx.refreshLayout.getState());
        // A failed load-more leaves pageNum where it was.
        assertEquals(2, jx.pageNum);
        jx.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> ShadowToast.shownToastCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, jx.refreshLayout.getState());
        // A failed refresh keeps the 20 loaded videos.
        assertEquals(20, jx.lists.size());
    }

    @Test
    public void commentSheetListsAndPostsForItsVideo() throws Exception {
        openPicks(0);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", 500);
        comment.addProperty("videoId", 2);
        comment.addProperty("content", "第二个视频的评论");
        server.data.getAsJsonArray("comments").add(comment);
        click(page(0).comment);
        // The comment on video 2 is absent from the first page's sheet, which shows its empty
        // view.
        await(() -> jx.mCommentAdapter.hasEmptyView());
        click(jx.ivSendComment);
        // Sending empty input is refused with a prompt and no request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        jx.etInput.setText("好看");
        click(jx.ivSendComment);
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the input box.
        assertEquals("", jx.etInput.getText().toString());

        click(page(1).comment);
        // The second page's sheet loads only the comment whose videoId is 2.
        await(() -> jx.mCommentAdapter.getData().size() == 1);
        assertEquals("第二个视频的评论", jx.mCommentAdapter.getData().get(0).getContent());
    }
}
