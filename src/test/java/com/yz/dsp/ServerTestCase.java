package com.yz.dsp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import api.AdService;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;
import common.UserManager;
import http.HttpClient;
import stub.AppServer;
import util.ClickGuard;

/**
 * Runs the app against the server replacement, started afresh from its data for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    public static AppServer server;

    @Before
    public void pointAtServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = AppServer.start(0);
        System.setProperty(HttpClient.SERVER_SETTING, "http://127.0.0.1:" + server.port());
        // each test's app, not the first one that utilcodex kept
        Utils.init(RuntimeEnvironment.getApplication());
        // a tap in one test is not a fast second tap in the next
        ClickGuard.lastClick = 0;
    }

    /** Registers a new device user on the server and stores it, as SplashAct does. */
    public static long loginNewUser() {
        RegisterRequestBean request = new RegisterRequestBean();
        request.setDeviceCode("");
        RegisterBean user = HttpClient.create(AdService.class).register(request).blockingFirst().data;
        UserManager.setUserId(user.getId());
        UserManager.setToken(user.getToken());
        return user.getId();
    }

    /** Points the app at a port where nothing answers. */
    public static void serverDown() {
        System.setProperty(HttpClient.SERVER_SETTING, "http://127.0.0.1:9");
    }

    /** Taps a view; the main looper then runs what the tap posted (ButterKnife re-enables taps so). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
