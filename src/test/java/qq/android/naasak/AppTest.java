/*
 * Base class for all the app's Robolectric tests. Before each test it resets the portal, fixes the
 * device id and clears the app's static caches. It also routes Robolectric's paused AsyncTask
 * executor through a counter, so settle() can wait until all app tasks finish and then drain the
 * main looper. Helpers reach the portal, go offline, sign in through the preferences, and read the
 * next started activity or the latest popup.
 */
package qq.android.naasak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared set-up: the portal's data and the app's static state as on a fresh start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowPackageMonitor.class)
public abstract class AppTest {
    Application app;
    /**
     * Counts app tasks started but not yet finished. It is static because the executor lambda and
     * settle() share it.
     */
    static final AtomicInteger running = new AtomicInteger();

    @Before
    public void freshStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        portal("reset");
        // A fixed ANDROID_ID gives the app the same device id on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        FavoriteService.clearFavorites();
        FavoriteService.activity = null;
        CategoriesManager.catVector = new Vector<>();
        CategoriesListActivity.catVector = null;
        // The app's background tasks are counted, so that settle() can wait for them.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            // The decrement sits in finally, so a task that throws still lets settle() return.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    static JSONObject portal(String call) throws Exception {
        try (InputStream in = new URL("http://test.portal.example/_stand-in/" + call).openStream()) {
            // The body is wrapped as the value of r, so an answer that is an array or a bare value
            // still parses as an object.
            return new JSONObject("{\"r\":" + new String(in.readAllBytes(), StandardCharsets.UTF_8) + "}");
        }
    }

    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void signedIn(String uid) {
        app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.UID_KEY), uid).commit();
    }

    static Intent nextStarted(Activity activity) {
        // Idles the main looper for 300 ms of simulated time, so delayed starts posted by the app
        // run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the app's background tasks end and runs what they hand back to the screen. */
    static void settle() {
        while (running.get() > 0) {
            // Polls every 10 ms. Only after the count reaches zero is the looper idled, so results
            // posted by the tasks are run.
            LockSupport.parkNanos(10_000_000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String popupText() {
        settle();
        // It settles first because the popup may be shown from a task's result.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_content)).getText().toString();
    }

    /** Robolectric's package manager can't register the package monitor that a device's share menu registers. */
    @Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
    public static class ShadowPackageMonitor {
        @Implementation
        protected void register(Context context, Looper thread, UserHandle user, boolean externalStorage) {
        }
    }
}
