package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuButtonsOpenTheirScreens() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        NasaakChoseActivity menu = Robolectric.buildActivity(NasaakChoseActivity.class).setup().get();
        menu.findViewById(R.id.news_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(NewsListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void regionsComeFromThePortal() throws Exception {
        Vector<RegionObj> regions = new RegionService().getRegions();
        assertEquals(2, regions.size());
        assertEquals("117", regions.get(0).getId());
        assertEquals("Maadi", regions.get(0).getNameEn());
    }
}
