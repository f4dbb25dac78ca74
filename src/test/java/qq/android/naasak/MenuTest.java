/*
 * Drives the main menu screen under Robolectric. Each menu button is clicked in turn, and the
 * activity it starts is checked against a parallel table of screen classes. The same buttons are
 * then clicked with the device offline, and the region list is read straight from the region
 * service. BUTTONS and SCREENS are index-aligned, so adding a button means adding its screen at
 * the same position.
 */
package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {
    static final int[] BUTTONS = {R.id.news_icon, R.id.ChoseSignIn, R.id.cat_icon, R.id.search_icon,
            R.id.chose_info, R.id.add_service};
    static final Class<?>[] SCREENS = {NewsListActivity.class, SignInActivity.class, CategoriesGridActivity.class,
            SearchActivity.class, RegionInformationActivity.class, AddServiceActivity.class};

    @Test
    public void menuButtonsOpenTheirScreens() {
        NasaakChoseActivity menu = Robolectric.buildActivity(NasaakChoseActivity.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            menu.findViewById(BUTTONS[i]).performClick();
            Class<?> screen = SCREENS[i];
            assertEquals(screen.getName(), nextStarted(menu).getComponent().getClassName());
            // Building the started screen from its intent runs that screen's creation path. A
            // screen that throws during setup fails this check, not only one whose class name
            // differs.
            Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class),
                    shadowOf(menu).peekNextStartedActivity()).setup();
        }
        // Checked only after the loop, once the categories screen has been created from its
        // intent.
        assertEquals(3, CategoriesManager.GetCategories().size());
        menu.findViewById(R.id.choseFavorites).performClick();
        assertEquals(app.getString(R.string.popup_msg_favorites), popupText());
    }

    @Test
    public void offlineButtonsSayNotConnected() {
        offline();
        NasaakChoseActivity menu = Robolectric.buildActivity(NasaakChoseActivity.class).setup().get();
        for (int id : BUTTONS) {
            // Toasts are reset for each button, so the assertion sees the toast from this click
            // alone and not one left by the previous button.
            ShadowToast.reset();
            menu.findViewById(id).performClick();
            assertEquals(app.getString(R.string.you_are_not_connected_text), ShadowToast.getTextOfLatestToast());
            // When offline, the toast is the only response and no activity may be started.
            assertNull(nextStarted(menu));
        }
    }

    @Test
    public void regionsComeFromThePortal() throws Exception {
        Vector<RegionObj> regions = new RegionService().getRegions();
        assertEquals(2, regions.size());
        assertEquals("117", regions.get(0).getId());
        assertEquals("المعادي", regions.get(0).getNameAr());
        // The inactive flag is compared as the string "false", not a boolean.
        assertEquals("false", regions.get(1).getIsActive());
    }
}
