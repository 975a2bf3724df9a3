/*
 * Tests the splash screen. On a fresh install it stores the ANDROID_ID as the device code, shows
 * progress, registers a user, stores the fetched server address and opens MainAct. A second launch
 * reuses the stored code and user. An unreachable server ends with the splash's own serverUrl
 * stored after three tries.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.yz.dsp.MainAct;
import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import common.UserManager;
import storage.SpHelper;

public class SplashActTest extends ServerTestCase {

    @Test
    public void freshInstallMakesDeviceCodeRegistersAndOpensMain() throws Exception {
        // Set before launch, so the device code the splash stores must equal this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertEquals("a1b2c3", UserManager.getDeviceCode());
        // Running 500 ms of main-looper time must move the progress bar above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.progressBar.getProgress() > 0);

        await(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
        // The server address the splash fetched is what getMobileToken now returns.
        assertEquals("http://api-two.example:8085", UserManager.getMobileToken());
        assertTrue(UserManager.isLoggedIn());
        assertTrue(SpHelper.getPrefs().getBoolean("agreed", false));

        // a second launch keeps the code and, with the user stored, goes straight to MainAct
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // Counting users shows that the second launch registers no one.
        int users = server.data.getAsJsonArray("users").size();
        SplashAct again = Robolectric.buildActivity(SplashAct.class).setup().get();
        await(() -> again.isFinishing());
        assertEquals(MainAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("a1b2c3", UserManager.getDeviceCode());
        assertEquals(users, server.data.getAsJsonArray("users").size());
    }

    @Test
    public void serverAddressFallsBackToDefaultAfterThreeTries() throws Exception {
        serverDown();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // With nothing answering, the wait ends once the splash's own serverUrl is the stored
        // address.
        await(() -> splash.serverUrl.equals(UserManager.getMobileToken()));
        // The count of three tries must be reached, and no user is logged in while the server is
        // down.
        assertEquals(3, splash.retryCount);
        assertFalse(UserManager.isLoggedIn());
    }
}
