/*
 * Tests the album detail screen against the test server. Opening the screen loads four pictures
 * and leaves a record on the server. Swipes move the pager and its "n/total" indicator. A back
 * swipe on the first picture closes the screen. Past the free pictures, a dialog leads to VIP
 * recharge until a VIP time is stored.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.dsp.ServerTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.UserManager;

public class AlbumDetailActTest extends ServerTestCase {

    /**
     * Registers a new user on each call, then starts the screen from a throwaway UserAgreementAct
     * so the intent carries the id and description exactly as AlbumDetailAct.start builds them.
     */
    AlbumDetailAct open(long id) throws Exception {
        loginNewUser();
        UserAgreementAct host = Robolectric.buildActivity(UserAgreementAct.class).setup().get();
        int calls = server.calls.size();
        AlbumDetailAct.start(host, id, "花园里的春天");
        AlbumDetailAct act = Robolectric.buildActivity(AlbumDetailAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The call count taken before the start means the wait ends only after at least two new
        // requests have reached the server.
        await(() -> server.calls.size() > calls + 1);
        return act;
    }

    /** A finger's drag across the pager, toward the end (forward) or the start (back). */
    static void swipe(AlbumDetailAct act, boolean forward) {
        long t = SystemClock.uptimeMillis();
        // A forward swipe drags leftward from x 250 to 50 in steps of 50, and a back swipe drags
        // rightward from 50 to 250, all at y 100.
        float from = forward ? 250 : 50, step = forward ? -50 : 50;
        for (int i = 0; i <= 4; i++) {
            // Event 0 is DOWN, event 4 is UP and events 1 to 3 are MOVE, each 10 ms after the one
            // before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            act.vpPic.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, from + i * step, 100, 0));
        }
        // the pager settles as it draws: step its scroll as frames would
        for (int frame = 0; frame < 60; frame++) {
            // Sixty frames of 16 ms give the pager close to a second to finish settling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            act.vpPic.computeScroll();
        }
    }

    @Test
    public void albumShowsDescriptionAndPosition() throws Exception {
        AlbumDetailAct act = open(1);
        await(() -> act.picList.size() == 4);
        // Opening album 1 left a server record of type 1 with id 1.
        assertTrue(server.data.getAsJsonArray("records").toString().contains("\"type\":1,\"id\":1}"));
        assertEquals("花园里的春天", act.tvDesc.getText().toString());
        assertEquals("1/4", act.tvIndicator.getText().toString());
        swipe(act, true);
        assertEquals("2/4", act.tvIndicator.getText().toString());
        act.vpPic.getChildAt(0).performClick();
        assertEquals(View.GONE, act.tvDesc.getVisibility());
        act.vpPic.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, act.tvDesc.getVisibility());
        int calls = server.calls.size();
        // A VIP status change makes the screen reload, and the first new request must be the
        // detail for album 1.
        EventBus.getDefault().post(new VipStatusChangeEvent());
        await(() -> server.calls.size() > calls + 1);
        assertTrue(server.calls.get(calls).startsWith("/api/album/detail?id=1"));

        // Album 2 opens with the pager and indicator hidden.
        AlbumDetailAct empty = open(2);
        assertEquals(View.GONE, empty.vpPic.getVisibility());
        assertEquals(View.GONE, empty.tvIndicator.getVisibility());
    }

    @Test
    public void freePicturesEndAndEdgesOfTheAlbum() throws Exception {
        AlbumDetailAct act = open(1);
        await(() -> act.picList.size() == 4);
        // A back swipe on the first picture closes the screen instead of moving the pager.
        swipe(act, false);
        assertTrue(act.isFinishing());

        AlbumDetailAct free = open(1);
        await(() -> free.picList.size() == 4);
        swipe(free, true);
        swipe(free, true);
        // The second forward swipe is refused: the position stays at 1 and the recharge dialog is
        // shown instead.
        assertEquals(1, free.currentPosition);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(VipRechargeAct.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        // Once UserManager.setVipTime(1000) is set the swipes are no longer stopped. They end at
        // the last picture, index 3, with an end-of-album toast, and the screen stays open.
        UserManager.setVipTime(1000);
        for (int i = 0; i < 4; i++) swipe(free, true);
        assertEquals(3, free.currentPosition);
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        assertFalse(free.isFinishing());
    }
}
