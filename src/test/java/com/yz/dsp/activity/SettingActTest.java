/*
 * Tests the settings screen. It shows the version and the cache size, clears the cache after a
 * confirmation, and opens the user agreement. Logging out clears the task and returns to
 * registration.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.UserManager;
import util.ClickGuard;

public class SettingActTest extends ServerTestCase {

    @Test
    public void versionCacheLogoutAndAgreement() throws Exception {
        loginNewUser();
        // The 2048 bytes are written before the screen opens so its label reads "2.00KB", since
        // 2048 / 1024 = 2.00.
        try (FileOutputStream out = new FileOutputStream(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "x"))) {
            out.write(new byte[2048]);
        }
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertEquals("1.1.5", act.tvVersion.getText().toString());
        assertEquals("2.00KB", act.tvClearSize.getText().toString());
        click(act.findViewById(R.id.cl_clear));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "缓存清理成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the label is refreshed to the new size.
        assertEquals("0B", act.tvClearSize.getText().toString());

        // Each click comes within 500 ms of the one before, so ClickGuard.lastClick is reset
        // first.
        ClickGuard.lastClick = 0;
        click(act.findViewById(R.id.cl_agreement));
        assertEquals(UserAgreementAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        ClickGuard.lastClick = 0;
        click(act.findViewById(R.id.btn_logout));
        Intent registration = shadowOf(act).getNextStartedActivity();
        assertEquals(RegisterInfoAct.class.getName(), registration.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK leaves registration as the only screen in the task.
        assertTrue((registration.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserManager.isLoggedIn());
    }
}
