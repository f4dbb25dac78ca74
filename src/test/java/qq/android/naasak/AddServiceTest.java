/*
 * Tests the add-service form. With a location fix and a name, it posts the form to the portal and
 * returns to the main menu. Without a fix or without a name, it toasts the problem and posts
 * nothing. It must also stop location updates when destroyed. Posts are read back from the
 * portal's records.
 */
package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class AddServiceTest extends AppTest {

    /**
     * Grants location permissions and can feed one GPS fix of 30.05, 31.24 stamped now. It then
     * fills the four fields and presses the location and register buttons in that order, so the
     * fix is captured before submitting.
     */
    AddServiceActivity form(String name, boolean located) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (located) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.05);
            fix.setLongitude(31.24);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        AddServiceActivity activity = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        int[] fields = {R.id.serviceName, R.id.servicePhone, R.id.serviceAddress, R.id.serviceDescribtion};
        String[] values = {name, "0225551234", "شارع 9", "مخبز بلدي"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.serviceLocation).performClick();
        activity.findViewById(R.id.RegisterButton).performClick();
        return activity;
    }

    static JSONArray posts() throws Exception {
        return portal("records").getJSONObject("r").getJSONArray("forms");
    }

    @Test
    public void theFormIsPostedWithTheLocation() throws Exception {
        AddServiceActivity activity = form("مخبز الحي", true);
        // The post goes out on a background thread, so the test polls up to 50 times at 100 ms,
        // five seconds in all.
        for (int i = 0; i < 50 && posts().length() == 0; i++) {
            Thread.sleep(100);
        }
        // The values show which entry key carries which input; the fix's longitude and latitude
        // are sent as text.
        JSONObject fields = posts().getJSONObject(0).getJSONObject("fields");
        assertEquals("مخبز الحي", fields.getString("entry.1240539049"));
        assertEquals("مخبز بلدي", fields.getString("entry.222707518"));
        assertEquals("0225551234", fields.getString("entry.2084014187"));
        assertEquals("شارع 9", fields.getString("entry.533589029"));
        assertEquals("31.24", fields.getString("entry.82077013"));
        assertEquals("30.05", fields.getString("entry.1503791917"));
        assertEquals("تم التسجيل بنجاح", ShadowToast.getTextOfLatestToast());
        // A successful post clears the name field and starts the main menu.
        assertEquals("", ((TextView) activity.findViewById(R.id.serviceName)).getText().toString());
        assertEquals(NasaakChoseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noLocationOrNoNameIsToldAndNothingPosted() throws Exception {
        form("مخبز الحي", false);
        // With no fix the location error is toasted; with a fix but an empty name, the name error
        // is.
        assertEquals("Location doesn't set!\n", ShadowToast.getTextOfLatestToast());
        AddServiceActivity nameless = form("", true);
        assertEquals("أسم الخدمه غير موجود\n", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nameless).getNextStartedActivity());
        // Gives any stray background post time to arrive before checking that none was recorded.
        Thread.sleep(300);
        assertEquals(0, posts().length());
    }

    @Test
    public void closingTheFormStopsTheLocationUpdates() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<AddServiceActivity> form = Robolectric.buildActivity(AddServiceActivity.class).setup();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Creating the form registers exactly one location listener, and destroying it must
        // unregister it.
        assertEquals(1, locations.getRequestLocationUpdateListeners().size());
        form.pause().stop().destroy();
        assertEquals(0, locations.getRequestLocationUpdateListeners().size());
    }
}
