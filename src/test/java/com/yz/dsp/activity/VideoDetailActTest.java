/*
 * Robolectric tests drive the video detail screen against the test server from ServerTestCase,
 * with membership and trial state held in UserManager. launch fires VideoDetailAct.start from a
 * host activity and builds the screen from the captured intent, keeping its controller in a field.
 * open also waits until the screen has finished or has loaded both its title and its
 * recommendations. media registers clip lengths with ShadowMediaPlayer, and idle moves the main
 * looper's clock so countdowns and playback advance. The tests cover how the entry type picks the
 * detail endpoint, what membership or a trial lets play, trial countdowns, comment paging,
 * recommendations with ads, and fullscreen, lifecycle and membership events.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yz.baselib.event.SVipStatusChangeEvent;
import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import common.UserManager;

public class VideoDetailActTest extends ServerTestCase {

    /**
     * Reassigned by every launch, so later pause and resume calls act on the screen opened most
     * recently.
     */
    public ActivityController<VideoDetailAct> controller;
    public Application app = RuntimeEnvironment.getApplication();

    /** A clip that plays for ms; one not given fails to play. */
    static void media(long id, String suffix, int ms) {
        // Builds the URL from id and suffix: id 2 with "-short" gives ".../video/2-short.mp4". The
        // first MediaInfo argument is the clip length in milliseconds and the second is a
        // preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://storage.example/video/" + id + suffix + ".mp4"), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    static void idle(int seconds) {
        // Runs every main-looper task that falls due within the given span, such as countdown
        // ticks and playback progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    VideoDetailAct launch(long id, int type) {
        // Logs in only when no token is stored, so several launches in one test share a user and
        // that user's trial count.
        if (UserManager.getToken().isEmpty()) loginNewUser();
        // start needs an activity context, so a throwaway host is built, and the intent it fires
        // is taken from the application's started-activity queue on the next line.
        VideoDetailAct.start(Robolectric.buildActivity(UserAgreementAct.class).setup().get(), id, type);
        controller = Robolectric.buildActivity(VideoDetailAct.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    VideoDetailAct open(long id, int type) throws Exception {
        VideoDetailAct act = launch(id, type);
        // && binds tighter than ||, so this waits either for an early finish, as with id 0, or for
        // both the title and at least one recommendation.
        await(() -> act.isFinishing() || act.tvTitle.length() > 0 && act.recommendAdapter.getData().size() > 0);
        return act;
    }

    String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing has been started since the last read, otherwise a short name
        // such as ".activity.VipRechargeAct".
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void detailIsAskedByEntryType() throws Exception {
        // Entry type 4 maps to enterType 1 and the plain detail endpoint.
        VideoDetailAct act = open(1, 4);
        assertEquals(1, act.enterType);
        assertEquals("海边日落", act.tvTitle.getText().toString());
        assertEquals("傍晚的海边", act.tvDes.getText().toString());
        assertTrue(server.calls.contains("/api/video/detail?id=1"));
        // Waits for the server to record an entry whose userId equals the number of users, with
        // type 3 and video 1.
        await(() -> server.data.toString().contains("{\"userId\":" + server.data.getAsJsonArray("users").size() + ",\"type\":3,\"id\":1}"));
        // Entry type 3 maps to enterType 2 and the svip endpoint, while type 2 further down uses
        // the full endpoint.
        act = open(2, 3);
        assertEquals(2, act.enterType);
        assertTrue(server.calls.contains("/api/video/svip/detail?id=2"));
        open(2, 2);
        assertTrue(server.calls.contains("/api/video/full/detail?id=2"));
        assertTrue(open(0, 1).isFinishing());
        open(1, 1);
        // Id 0 never reaches the server; the screen shows its own toast instead of the server's
        // not-found message.
        assertFalse(server.calls.contains("/api/video/detail?id=0"));
        assertTrue(ShadowToast.showedToast("视频Id为0"));
        assertFalse(ShadowToast.showedToast("内容不存在"));
    }

    @Test
    public void membershipOrTrialDecidesWhatPlays() throws Exception {
        media(1, "", 120000);
        media(2, "", 120000);
        // Video 2 also gets a 10 s "-short" clip next to its full 120 s one.
        media(2, "-short", 10000);
        UserManager.setVipTime(1000);
        VideoDetailAct act = open(1, 1);
        await(() -> act.isPlayStarted);
        UserManager.setVipTime(0);
        VideoDetailAct trial = open(2, 2);
        await(() -> trial.isPlayStarted);
        // Opening the same video with entry type 1 shows the recharge group right away, with no
        // dialog.
        VideoDetailAct again = open(2, 1);
        assertEquals(View.VISIBLE, again.groupRechargeVip.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        UserManager.setSvipTime(1000);
        VideoDetailAct svip = open(2, 2);
        await(() -> svip.isPlayStarted);

        UserManager.setSvipTime(0);
        // Two more trials are spent by hand, so the next open without membership is refused, hides
        // the player and shows the daily-limit dialog.
        UserManager.useTrial();
        UserManager.useTrial();
        VideoDetailAct none = open(1, 1);
        assertEquals(View.GONE, none.cvVideo.getVisibility());
        assertEquals(View.VISIBLE, none.groupRechargeVip.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("非VIP每天只能试看3次影片"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(".activity.VipRechargeAct", started());
    }

    @Test
    public void trialEndsAtItsLengthAndClipEndShowsPaywall() throws Exception {
        media(1, "", 120000);
        VideoDetailAct act = open(1, 1);
        await(() -> act.isPlayStarted);
        assertEquals(View.VISIBLE, act.llOpenVipPlaying.getVisibility());
        idle(5);
        // Five seconds into playback the label reads 25 or 26 s, so the trial runs about 30 s. The
        // next 26 s take it past its end.
        assertTrue(act.tvLastTime.getText().toString().matches("00:2[56]"));
        idle(26);
        assertEquals(View.GONE, act.cvVideo.getVisibility());
        assertEquals(View.VISIBLE, act.groupRechargeVip.getVisibility());
        // An expired trial also opens the VIP recharge screen by itself.
        assertEquals(".activity.VipRechargeAct", started());

        media(2, "-short", 10000);
        UserManager.setVipTime(1000);
        VideoDetailAct clip = open(2, 2);
        await(() -> clip.isPlayStarted);
        idle(4);
        // Four seconds into the 10 s clip, 6 or 7 s remain, and 7 more seconds reach its end.
        assertTrue(clip.tvLastTime.getText().toString().matches("00:0[67]"));
        idle(7);
        assertEquals(View.VISIBLE, clip.groupRechargeVip.getVisibility());
        assertEquals(View.GONE, clip.cvVideo.getStartButton().getVisibility());
        // When this clip ends, the start button is hidden and the combined VIP/SVIP recharge
        // screen opens instead of the VIP one.
        assertEquals(".activity.VipSvipRechargeAct", started());
    }

    @Test
    public void commentsPageReloadAndSend() throws Exception {
        VideoDetailAct empty = open(2, 2);
        // Video 2 has no comments, so the list shows its empty view.
        await(() -> empty.commentAdapter.hasEmptyView());
        // A new login yields a new user for the second screen, so it does not reuse the first
        // screen's user.
        loginNewUser();
        for (int i = 1; i <= 12; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", 100 + i);
            comment.addProperty("videoId", 1);
            comment.addProperty("content", "评论" + i);
            server.data.getAsJsonArray("comments").add(comment);
        }
        VideoDetailAct act = open(1, 1);
        await(() -> act.commentAdapter.getData().size() == 10);
        // The first page holds 10 of the 12 comments, newest first, and each one also becomes a
        // danmaku item.
        assertEquals("评论12", act.commentAdapter.getData().get(0).getContent());
        assertEquals(10, act.danmuView.items.size());
        idle(1);
        act.refreshLayout.autoLoadMore();
        idle(1);
        await(() -> act.commentAdapter.getData().size() == 12);
        idle(1);
        act.refreshLayout.autoLoadMore();
        idle(1);
        // commentPage is the next page to request: 2 after the first page, 3 after the second, and
        // 4 after a third page that came back empty, with the list still at 12.
        await(() -> act.commentPage == 4);
        assertEquals(12, act.commentAdapter.getData().size());
        idle(1);
        act.refreshLayout.autoRefresh();
        idle(1);
        // A refresh reloads page 1 and sets the counter back to 2, with 10 items.
        await(() -> act.commentPage == 2);
        assertEquals(10, act.commentAdapter.getData().size());

        click(act.findViewById(R.id.tv_input));
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_content)).setText("新评论");
        click(input.findViewById(R.id.tv_send));
        // The comment just sent appears at the head of the list.
        await(() -> "新评论".equals(act.commentAdapter.getData().get(0).getContent()));
    }

    @Test
    public void recommendationOpensAsTypeTwoAndAdsFollowTheList() throws Exception {
        VideoDetailAct act = open(1, 1);
        // Recommendations are fetched as type 2, and the ad frame shows once the ad list has
        // arrived.
        await(() -> server.calls.contains("/api/detail?type=2") && act.fraAd.getVisibility() == View.VISIBLE);
        assertEquals(2, act.recommendAdapter.getData().get(0).getId());
        idle(1);
        click(act.listRecommend.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(2, next.getLongExtra("key_video_id", 0));
        // A tapped recommendation reopens the detail screen with entry type 2 and finishes the
        // current one.
        assertEquals(2, next.getIntExtra("enter_type", 0));
        assertTrue(act.isFinishing());

        // An empty ads array on the server leaves the ad frame hidden.
        server.data.add("ads", new com.google.gson.JsonArray());
        VideoDetailAct noAds = open(1, 1);
        await(() -> noAds.fraAd.getVisibility() == View.GONE);
        serverDown();
        // launch is used rather than open because with the server down the title never loads. The
        // ad frame still ends up hidden.
        VideoDetailAct failed = launch(2, 1);
        await(() -> failed.fraAd.getVisibility() == View.GONE);
    }

    @Test
    public void fullscreenBackPauseResumeAndMembershipEvents() throws Exception {
        media(1, "", 120000);
        UserManager.setVipTime(1000);
        VideoDetailAct act = open(1, 1);
        await(() -> act.isPlayStarted);
        // Each pass leaves fullscreen a different way: the system back key, the fullscreen
        // player's back button, then its fullscreen toggle. Each way must restore portrait, the
        // back arrow and a null full-window player.
        for (int way = 0; way < 3; way++) {
            click(act.cvVideo.getFullscreenButton());
            GSYVideoPlayer full = act.cvVideo.getFullWindowPlayer();
            assertEquals(View.GONE, act.ivBack.getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
            if (way == 0) act.onBackPressed();
            else click(way == 1 ? full.getBackButton() : full.getFullscreenButton());
            assertNull(act.cvVideo.getFullWindowPlayer());
            assertEquals(View.VISIBLE, act.ivBack.getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        }
        // Back pressed while fullscreen only leaves fullscreen and does not close the screen.
        assertFalse(act.isFinishing());

        int from = act.cvVideo.getCurrentPositionWhenPlaying();
        idle(5);
        // Five seconds on, 114 or 115 s of the 120 s clip remain.
        assertTrue(act.tvLastTime.getText().toString().matches("00:11[45]"));
        controller.pause();
        // Pausing saves the playback position, within 100 ms of five seconds past the reading
        // taken before the idle.
        assertEquals(from + 5000, act.seekPosition, 100);
        controller.resume();
        idle(0);
        // idle(0) runs the tasks queued by resume, and playback then continues from the saved
        // position.
        assertEquals(act.seekPosition, act.cvVideo.getCurrentPositionWhenPlaying(), 100);
        click(act.cvVideo.getBackButton());
        assertTrue(act.isFinishing());

        UserManager.setVipTime(0);
        UserManager.useTrial();
        UserManager.useTrial();
        // Three trials are used up, so video 2 opens locked.
        UserManager.useTrial();
        VideoDetailAct locked = open(2, 1);
        assertEquals(View.GONE, locked.cvVideo.getVisibility());
        EventBus.getDefault().post(new SVipStatusChangeEvent());
        // An SVIP change does not unlock content opened with entry type 1. A VIP change after VIP
        // time is set shows the player and hides the recharge group.
        assertEquals(View.GONE, locked.cvVideo.getVisibility());
        UserManager.setVipTime(1000);
        EventBus.getDefault().post(new VipStatusChangeEvent());
        assertEquals(View.VISIBLE, locked.cvVideo.getVisibility());
        assertEquals(View.GONE, locked.groupRechargeVip.getVisibility());
        click(locked.ivBack);
        assertTrue(locked.isFinishing());
    }
}
