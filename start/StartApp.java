/*
 * Starts the server replacement and sets the HTTP client's server property before any activity
 * exists, then walks the app one screen at a time. Each screen is built from the intent the
 * previous one started, beginning with the launcher's, and polled until it starts another. It is
 * then drawn into a numbered PNG. The first screen that starts nothing within five seconds ends
 * the walk.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import http.HttpClient;
import stub.AppServer;

/**
 * The program's start: the server replacement, then the app from its launcher activity under
 * Robolectric, following each screen that opens the next; a PNG of each screen goes to the folder
 * -Dscreens names (target/screens by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 unless -Dport is given, which lets the system pick a free port; port() then
        // reports the one actually bound.
        AppServer server = AppServer.start(Integer.getInteger("port", 0));
        System.setProperty(HttpClient.SERVER_SETTING, "http://127.0.0.1:" + server.port());
        System.out.println("server replacement on port " + server.port());
        Utils.init(RuntimeEnvironment.getApplication());
        // A fixed ANDROID_ID, so every run shows the app the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its views are laid out before the wait and the drawing below.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = null;
            // Each step advances the paused main looper by 50 ms of virtual time and sleeps 50 ms
            // of real time, so that posted tasks and background threads both make progress. At
            // most about 100 steps fit in the five seconds.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            File png = new File(dir, n + "-" + screen.getSimpleName() + ".png");
            View root = activity.getWindow().getDecorView();
            // With the w360dp-h640dp-xhdpi qualifiers the decor view is 720 by 1280 pixels (360 by
            // 640 dp at twice the base density). Native graphics mode makes draw() paint real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + screen.getSimpleName() + " -> " + png);
        }
        server.stop();
    }
}
