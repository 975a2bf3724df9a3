/*
 * Tests for the Me tab, the fragment at index 3 of MainAct. openMe logs in a new user and writes
 * VIP and SVIP expiry times, in seconds from now, and a coin count onto that user's server record.
 * It then builds MainAct, selects the tab and waits until the nickname shows and a fresh ad-info
 * call has been made. row taps one entry and returns the short class name of the activity it
 * starts. The tests cover the remaining-days labels, the permanent-member case, refreshes driven
 * by events, the paid ad block, every row's target, feedback and clearing the cache.
 */
package com.yz.dsp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.yz.baselib.event.GetSettingsEvent;
import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;
import com.yz.dsp.activity.CustomerbackActivity;
import com.yz.dsp.activity.DisclaimerActivity;
import com.yz.dsp.activity.FeedbackActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.SettingsHelper;
import event.RechargeSuccessEvent;
import storage.SpHelper;
import util.ClickGuard;

public class MeFgTest extends ServerTestCase {

    MainAct main;

    /** The Me tab for a new user whose VIP, SVIP (seconds from now) and coins the server holds. */
    MeFg openMe(long vipSeconds, long svipSeconds, int coins) throws Exception {
        loginNewUser();
        // The user just created is the last entry of the server's users array.
        JsonObject user = server.data.getAsJsonArray("users").get(server.data.getAsJsonArray("users").size() - 1).getAsJsonObject();
        // Expiry fields are in epoch seconds, so milliseconds are divided by 1000 before adding
        // the offsets.
        long now = System.currentTimeMillis() / 1000;
        user.addProperty("vipExpire", now + vipSeconds);
        user.addProperty("svipExpire", now + svipSeconds);
        user.addProperty("vrCoin", coins);
        // Calls made before this build are skipped, so the wait only accepts an ad-info request
        // from this screen.
        int calls = server.calls.size();
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.rgTab.check(main.rgTab.getChildAt(3).getId());
        MeFg me = (MeFg) main.fragments.get(3);
        await(() -> me.tvNickname.length() > 0 && server.calls.subList(calls, server.calls.size()).contains("/api/ad/info"));
        return me;
    }

    String row(MeFg me, int id) {
        // The guard's last-click time is cleared so consecutive row taps all go through.
        ClickGuard.lastClick = 0;
        click(me.getView().findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void userInfoMembershipDaysAndCoins() throws Exception {
        // 259200 s is 3 days; with 30 s extra the label reads 3 days, and with no coins the coin
        // label is hidden.
        MeFg me = openMe(259200 + 30, 0, 0);
        assertEquals("ID：1", me.tvId.getText().toString());
        assertEquals("用户1", me.tvNickname.getText().toString());
        assertEquals("VIP剩余3天", me.tvVipTime.getText().toString());
        assertEquals(View.GONE, me.recharge_vr_coin_left.getVisibility());

        // 3 days and 3 hours read as 4 days, while 20 days and 60 s of SVIP read as 20 days.
        me = openMe(259200 + 3 * 3600, 20 * 86400 + 60, 7);
        assertEquals("VIP剩余4天", me.tvVipTime.getText().toString());
        assertEquals("您的SVIP将在20天后到期", me.tvVipContent.getText().toString());
        assertEquals("剩余VR币：7", me.recharge_vr_coin_left.getText().toString());

        // An expiry 3300 days away shows as a permanent member, stores the isShowDialog flag and
        // opens a dialog.
        MeFg forever = openMe(3300L * 86400, 0, 0);
        assertEquals("永久会员", forever.tvVipTime.getText().toString());
        assertTrue(SpHelper.getPrefs().getBoolean("isShowDialog", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        int calls = server.calls.size();
        // Index 2 is the third user created in this test, the one the last Me tab belongs to.
        server.data.getAsJsonArray("users").get(2).getAsJsonObject().addProperty("nickname", "小明");
        EventBus.getDefault().post(new RechargeSuccessEvent());
        await(() -> forever.tvNickname.getText().toString().equals("小明"));
        // A recharge event makes the fragment request user info first, which brings in the new
        // nickname and leaves the dialog closed.
        assertEquals("/api/user/info", server.calls.get(calls));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        SettingsHelper.setKefuPhone("400-000-0000");
        // A settings event copies the stored service phone into its label.
        EventBus.getDefault().post(new GetSettingsEvent());
        assertEquals("400-000-0000", forever.tvKeFuPhone.getText().toString());
    }

    @Test
    public void adBlockShowsWhenOnAndPaid() throws Exception {
        MeFg me = openMe(0, 0, 0);
        // With the server's default ad info, the VIP group shows and the ad image stays hidden.
        assertEquals(View.VISIBLE, me.showVipGroup.getVisibility());
        assertEquals(View.GONE, me.ivMeAd.getVisibility());
        server.data.getAsJsonObject("adInfo").addProperty("show", true);
        server.data.getAsJsonObject("adInfo").addProperty("pay", true);
        MeFg ad = openMe(0, 0, 0);
        // Once ads are switched on and marked paid, the VIP group becomes INVISIBLE rather than
        // GONE, and tapping the ad opens its link with ACTION_VIEW.
        await(() -> ad.showVipGroup.getVisibility() == View.INVISIBLE);
        ad.ivMeAd.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://ad.example/me", link.getDataString());
    }

    @Test
    public void rowsOpenTheirPagesAndClearCache() throws Exception {
        MeFg me = openMe(0, 0, 0);
        assertEquals(".activity.PayHistoryActivity", row(me, R.id.cl_watch_record));
        assertEquals(".activity.VipSvipRechargeAct", row(me, R.id.cl_recharge_svip));
        assertEquals(".activity.VipVrRechargeAct", row(me, R.id.cl_recharge_vr));
        assertEquals(".activity.SettingAct", row(me, R.id.cl_setting));
        assertEquals(".activity.CustomerbackActivity", row(me, R.id.cl_kefu_phone));
        assertEquals("客服电话：400-800-1234", Robolectric.buildActivity(CustomerbackActivity.class).setup().get().tvText.getText().toString());
        assertEquals(".activity.DisclaimerActivity", row(me, R.id.cl_mzsm));
        assertEquals(main.getString(R.string.disclaimer), Robolectric.buildActivity(DisclaimerActivity.class).setup().get().tvText.getText().toString());
        assertEquals(".activity.VipRechargeAct", row(me, R.id.iv_vip_bg));
        ClickGuard.lastClick = 0;
        click(me.getView().findViewById(R.id.cl_yjfk));
        Intent feedback = shadowOf(main).getNextStartedActivity();
        // The feedback row passes flag 1 to the feedback page.
        assertEquals(1, feedback.getIntExtra("flag", 0));

        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        click(page.findViewById(R.id.tv_submit));
        // An empty submission is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        page.etContent.setText("希望多更新");
        click(page.findViewById(R.id.tv_submit));
        await(page::isFinishing);
        // The server stores the feedback with the user id, the text and the flag passed in.
        assertEquals("{\"userId\":1,\"content\":\"希望多更新\",\"flag\":1}", server.data.getAsJsonArray("feedback").get(0).toString());

        ClickGuard.lastClick = 0;
        click(me.getView().findViewById(R.id.cl_qlhc));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "缓存清理成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After the confirmed clear, the cache size label reads "0B".
        assertEquals("0B", me.tvClearSize.getText().toString());
    }
}
