/*
 * Tests for the VR tab, the fragment at index 2 of MainAct. open logs in, builds MainAct and waits
 * until page reaches 2, which means the first page has loaded. tap taps the first row; when a
 * dialog shows, it accepts the dialog and returns its message joined to the started activity's
 * short name, otherwise null. The tests cover the footer link, paging and the empty list, and the
 * gate order: VIP first, then enough coins, then a server-side charge.
 */
package com.yz.dsp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.UserManager;
import util.ClickGuard;

public class VideoFgTest extends ServerTestCase {

    MainAct main;

    VideoFg open() throws Exception {
        loginNewUser();
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        VideoFg vr = (VideoFg) main.fragments.get(2);
        // page counts the next page to fetch, so 2 means the first page has arrived.
        await(() -> vr.page == 2);
        shadowOf(Looper.getMainLooper()).idle();
        return vr;
    }

    String tap(VideoFg vr) {
        ClickGuard.lastClick = 0;
        click(vr.rvData.findViewHolderForAdapterPosition(0).itemView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No dialog means the tap went straight on to the charge, which the caller waits for.
        if (dialog == null || !dialog.isShowing()) return null;
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The result reads "message -> .activity.Name", so one string checks both the prompt and
        // where its button leads.
        return message + " -> " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void vrPagesFooterAndEmptyList() throws Exception {
        VideoFg vr = open();
        assertEquals(1, vr.adapter.getData().size());
        TextView footer = vr.adapter.getFooterLayout().findViewById(R.id.tvContent);
        assertEquals("立即开通VIP，即可享受更多大片！", footer.getText().toString());
        // The footer link opens the VIP recharge screen.
        footer.performClick();
        assertEquals(".activity.VipRechargeAct", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        vr.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> vr.page == 3);
        // Loading more moves page to 3 but adds no row.
        assertEquals(1, vr.adapter.getData().size());

        // Without the video at index 2 of the server list, the tab is empty and shows its empty
        // view.
        server.data.getAsJsonArray("videos").remove(2);
        VideoFg none = open();
        assertEquals(0, none.adapter.getData().size());
        assertEquals(true, none.adapter.hasEmptyView());
    }

    @Test
    public void tapAsksMembershipThenCoinsThenCharges() throws Exception {
        VideoFg vr = open();
        assertEquals("VR视频，仅限VIP会员观看 -> .activity.VipRechargeAct", tap(vr));
        UserManager.setVipTime(1000);
        // Once VIP, the gate moves to coins: 5 are needed and the new user has none.
        assertEquals("观看此VR视频，需消耗5VR币，您的VR币不足。 -> .activity.VipVrRechargeAct", tap(vr));

        UserManager.setVrCoin(10);
        // Index 0 is the only user this test has logged in, so coins are set both locally and on
        // the server.
        JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("vrCoin", 10);
        tap(vr);
        // A tap with 10 coins charges 5 on the server and then opens the detail screen for video 3
        // with entry type 1.
        await(() -> user.get("vrCoin").getAsInt() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(3, detail.getLongExtra("key_video_id", 0));
        assertEquals(1, detail.getIntExtra("enter_type", 0));

        // Server coins drop to 0 while the local count is not reset, so the tap passes the local
        // check and the server charge fails.
        user.addProperty("vrCoin", 0);
        tap(vr);
        await(() -> "扣费失败".equals(ShadowToast.getTextOfLatestToast()) || "VR币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, ShadowToast.showedToast("扣费失败"));
    }
}
