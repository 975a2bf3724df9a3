/*
 * Tests the registration screen. Its agreement link opens the user agreement. Enter works only
 * with the agreement checked, and then it registers a user and opens the main screen. A server
 * failure leaves the screen open, logged out, with Enter usable again.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yz.dsp.MainAct;
import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.UserManager;
import util.ClickGuard;

public class RegisterInfoActTest extends ServerTestCase {

    @Test
    public void agreementLinkOpensAgreement() {
        RegisterInfoAct act = Robolectric.buildActivity(RegisterInfoAct.class).setup().get();
        Spanned text = (Spanned) act.tvAgreement.getText();
        // Calling the first clickable span's onClick acts as a tap on the link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(act.tvAgreement);
        assertEquals(UserAgreementAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        UserAgreementAct agreement = Robolectric.buildActivity(UserAgreementAct.class).setup().get();
        assertEquals("用户协议", agreement.tvTitle.getText().toString());
        // The agreement text sits in the first child of a ScrollView, which is the first child of
        // fl_content.
        ScrollView content = (ScrollView) ((android.view.ViewGroup) agreement.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(agreement.getString(R.string.user_agreement), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void enterNeedsTheAgreementThenRegisters() throws Exception {
        RegisterInfoAct act = Robolectric.buildActivity(RegisterInfoAct.class).setup().get();
        // The user count lets the test check that registering adds exactly one user.
        int users = server.data.getAsJsonArray("users").size();
        click(act.tvRegister);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        // Without the agreement no loading dialog opens and the button stays enabled.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(act.tvRegister.isEnabled());

        // The two clicks come within 500 ms of each other, so without this reset ClickGuard would
        // drop the second one.
        ClickGuard.lastClick = 0;
        act.cbAgreement.setChecked(true);
        click(act.tvRegister);
        await(act::isFinishing);
        assertEquals(MainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(users + 1, server.data.getAsJsonArray("users").size());
        assertTrue(UserManager.isLoggedIn());
        // By the time the screen finishes, the loading dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverErrorDismissesLoadingAndReenablesEnter() throws Exception {
        serverDown();
        RegisterInfoAct act = Robolectric.buildActivity(RegisterInfoAct.class).setup().get();
        act.cbAgreement.setChecked(true);
        click(act.tvRegister);
        // The button turns enabled again only after the failed request has been handled, so the
        // test waits on it.
        await(() -> act.tvRegister.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(act.isFinishing());
    }
}
