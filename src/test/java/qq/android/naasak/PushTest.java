/*
 * Checks device registration with the portal and the handling of push messages. registered()
 * builds the menu screen and polls shared preferences for up to about five seconds until a
 * registration id is stored, because the id is written asynchronously. push() broadcasts a receive
 * intent, checks that GcmIntentService was started, and runs its onHandleIntent synchronously. It
 * then returns the saved intent of the posted notification, or null when none was posted. The
 * registration id lives in preferences named after Activity's simple name.
 */
package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.Settings;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PushTest extends AppTest {

    @Before
    public void deviceHasANotificationSound() {
        // Registers media info for the default notification sound, so the shadow media player
        // accepts it when a notification sounds; an unregistered source makes the shadow player
        // fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
    }

    SharedPreferences gcmPrefs() {
        return app.getSharedPreferences(Activity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    static JSONObject devices() throws Exception {
        // Devices recorded by the portal, keyed by registration id.
        return portal("records").getJSONObject("r").getJSONObject("devices");
    }

    String registered() throws Exception {
        Robolectric.buildActivity(NasaakChoseActivity.class).setup();
        // Up to 50 tries of 100 ms each, stopping early once an id appears; an empty string is
        // returned if none arrives.
        for (int i = 0; i < 50 && gcmPrefs().getString(NasaakChoseActivity.PROPERTY_REG_ID, "").isEmpty(); i++) {
            Thread.sleep(100);
        }
        return gcmPrefs().getString(NasaakChoseActivity.PROPERTY_REG_ID, "");
    }

    @Test
    public void theDeviceRegistersWithThePortal() throws Exception {
        String id = registered();
        JSONObject device = devices().getJSONObject(id);
        // The registration carries region 117, the string "null" as uid and the device's
        // ANDROID_ID.
        assertEquals("117", device.getString("regionId"));
        assertEquals("null", device.getString("uid"));
        assertEquals("dev1", device.getString("androidId"));
        // The app version is stored alongside the id at registration.
        assertEquals(1, gcmPrefs().getInt("appVersion", 0));
    }

    @Test
    public void aDeviceWithoutAndroidIdRegistersByItsWifiAddress() throws Exception {
        // With ANDROID_ID cleared, the registered device id must end in "wifi" instead.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = registered();
        assertTrue(devices().getJSONObject(id).getString("androidId").endsWith("wifi"));
    }

    @Test
    public void anIdOfAnOlderVersionIsUnregistered() throws Exception {
        // Records oldid with the portal first, so its later removal can be observed.
        try (InputStream in = new URL("http://backend.example/api/AndroidUsers/oldid/117/null/dev1/null").openStream()) {
            in.readAllBytes();
        }
        // Storing the id with appVersion 0, older than the stored version of 1 seen elsewhere,
        // makes the app register again.
        gcmPrefs().edit().putString(NasaakChoseActivity.PROPERTY_REG_ID, "oldid").putInt("appVersion", 0).commit();
        String id = registered();
        assertTrue(!id.equals("oldid"));
        // Unregistration also finishes asynchronously, so it is polled the same way.
        for (int i = 0; i < 50 && devices().has("oldid"); i++) {
            Thread.sleep(100);
        }
        assertTrue(!devices().has("oldid"));
        assertTrue(devices().has(id));
    }

    /** Delivers a push message as the push service does and returns what its notification opens. */
    Intent push(String event, String title, String alert, String messageType) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("qq.android.naasak")
                .putExtra("EventId", event).putExtra("title", title).putExtra("alert", alert);
        // message_type is left out for ordinary messages; when set, it marks error or
        // deleted-message notices.
        if (messageType != null) {
            message.putExtra("message_type", messageType);
        }
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // onHandleIntent is invoked directly on the built service, so the work runs synchronously
        // on the calling thread.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        // null when nothing was posted under NOTIFICATION_ID.
        return notification == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aNewsEventOpensThatNews() {
        Intent intent = push("newsid:101", "الحي", null, null);
        assertEquals(NewsPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("افتتاح حديقة جديدة", intent.getStringExtra("NassakNewsTitle"));
        assertEquals("01 مايو 2014", intent.getStringExtra("NassakNewsDate"));
        assertEquals(2, intent.getStringArrayListExtra("NassakNewsImage").size());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(GcmIntentService.NOTIFICATION_ID);
        // The title is the news label, a colon, then the push title, e.g. label + ":" + the title
        // given to push.
        assertEquals(app.getString(R.string.notification_news_title) + ":الحي", shadowOf(notification).getContentTitle());
        assertEquals("افتتاح حديقة جديدة", shadowOf(notification).getContentText());
    }

    @Test
    public void productGeneralAndUpdateEventsOpenTheirScreens() {
        Intent product = push("productid:21", "عرض", "خصم", null);
        assertEquals(ProductPageActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("صيدلية الشفاء", product.getStringExtra("ProductName"));
        assertEquals("2", product.getStringExtra("CatId"));

        Intent general = push("general:5", "عرض خاص", "offer.png", null);
        assertEquals(GeneralNotificationPageActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("offer.png", general.getStringExtra("ImageName"));
        assertEquals("عرض خاص", general.getStringExtra("Title"));

        Intent update = push("update:2", "", "", null);
        // update:2 leads to the store details link, while update:1 posts nothing; the version
        // stored at registration is 1.
        assertEquals("market://details?id=qq.android.naasak", update.getDataString());
    }

    @Test
    public void testEventsOpenSignInOnlyOnThatDevice() {
        // The part after "test:" must equal this device's ANDROID_ID, dev1; any other id posts
        // nothing.
        assertNull(push("test:other", "", "", null));
        assertEquals(SignInActivity.class.getName(), push("test:dev1", "", "", null).getComponent().getClassName());
    }

    @Test
    public void eventsThatPostNothing() {
        assertNull(push("update:1", "", "", null));
        assertNull(push("foo:1", "", "", null));
        // The send_error and deleted_messages types post nothing even when the news id is valid.
        assertNull(push("newsid:101", "", "", "send_error"));
        assertNull(push("newsid:101", "", "", "deleted_messages"));
    }

    @Test
    public void resetRegisterIdClearsTheStoredId() {
        gcmPrefs().edit().putString(NasaakChoseActivity.PROPERTY_REG_ID, "abc").commit();
        // Another device's id leaves the stored id in place and posts nothing.
        assertNull(push("reset_registerid:other", "", "", null));
        assertEquals("abc", gcmPrefs().getString(NasaakChoseActivity.PROPERTY_REG_ID, ""));
        push("reset_registerid:dev1", "", "", null);
        // The default "none" tells the cases apart. After the dev1 reset the key holds an empty
        // string, and after "all" the key is removed, so the default comes back.
        assertEquals("", gcmPrefs().getString(NasaakChoseActivity.PROPERTY_REG_ID, "none"));
        gcmPrefs().edit().putString(NasaakChoseActivity.PROPERTY_REG_ID, "abc").commit();
        push("reset_registerid:all", "", "", null);
        assertEquals("none", gcmPrefs().getString(NasaakChoseActivity.PROPERTY_REG_ID, "none"));
    }
}
