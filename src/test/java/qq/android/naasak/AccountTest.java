/*
 * Robolectric tests of the account flows against the test portal. They cover sign-in and sign-out
 * from the main menu, registration with a birthday picked in the date dialog, the favourites list,
 * the favourite star on the product page and on list rows, and rating. Helpers build activities
 * from the intents that real taps start, so each test walks the path a user would. AppTest resets
 * the portal and the static state before each test. signedIn writes the user id straight into the
 * preferences instead of going through the sign-in screen.
 */
package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qq.android.naasak.NewsAndInfoTest.row;
import static qq.android.naasak.NewsAndInfoTest.text;
import static qq.android.naasak.ProductsTest.drawable;
import static qq.android.naasak.ProductsTest.tap;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * This is the same private preferences file the app writes the user id and birthday to.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * signIn never reads its View, so null is passed for it.
     */
    SignInActivity signIn(String user, String password) throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.sign_in_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.sign_in_password)).setText(password);
        activity.signIn(null);
        return activity;
    }

    /**
     * Opens a category page with no area or search filter, taps the given row and builds the
     * product page from the intent that tap started.
     */
    ProductPageActivity productPage(String catId, int row) {
        Intent intent = new Intent(app, CategoryPageActivity.class).putExtra("CatId", catId)
                .putExtra("AreaId", "null").putExtra("SearchQuot", "null");
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        return Robolectric.buildActivity(ProductPageActivity.class,
                tap(page, (ListView) page.findViewById(R.id.prodlist), row)).setup().get();
    }

    @Test
    public void signInTurnsTheMenuToSignOutAndSignOutClearsTheUser() throws Exception {
        ActivityController<NasaakChoseActivity> controller = Robolectric.buildActivity(NasaakChoseActivity.class).setup();
        NasaakChoseActivity menu = controller.get();
        menu.findViewById(R.id.ChoseSignIn).performClick();
        // The menu's sign-in button must start SignInActivity before the sign-in itself is
        // checked.
        assertEquals(SignInActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // A finishing activity means the answer matched the quoted-digits form, and user 3's id is
        // stored with its quotes.
        assertTrue(signIn("ahmed", "secret1").isFinishing());
        assertEquals("\"3\"", prefs().getString(app.getString(R.string.UID_KEY), null));

        // Cycling the menu through restart and resume makes it redraw for a signed-in user:
        // sign-out text, logout icon, and the user's favourites loaded with product 11 first.
        controller.pause().stop().restart().start().resume();
        assertEquals(app.getString(R.string.signing_signout_text), text(menu.getWindow().getDecorView(), R.id.textView5));
        assertEquals(R.drawable.logout, drawable(menu.getWindow().getDecorView(), R.id.ChoseSignIn));
        assertEquals("11", FavoriteService.prodV.get(0).GetId());

        // Tapping the same button while signed in signs out. The id is removed, a toast confirms
        // it, the favourites empty and the sign-in look returns.
        menu.findViewById(R.id.ChoseSignIn).performClick();
        assertNull(prefs().getString(app.getString(R.string.UID_KEY), null));
        assertEquals(app.getString(R.string.signing_signout_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, FavoriteService.prodV.size());
        assertEquals(app.getString(R.string.signing_signin_text), text(menu.getWindow().getDecorView(), R.id.textView5));
        assertEquals(R.drawable.login, drawable(menu.getWindow().getDecorView(), R.id.ChoseSignIn));
    }

    @Test
    public void aWrongPasswordIsToldAndNothingStored() throws Exception {
        // The activity stays open, and the portal's quoted error appears word for word in the
        // popup.
        assertTrue(!signIn("ahmed", "wrong").isFinishing());
        assertEquals("\"اسم المستخدم أو كلمة المرور غير صحيحة\"", popupText());
        assertNull(prefs().getString(app.getString(R.string.UID_KEY), null));
    }

    /**
     * Opens registration the way the sign-in screen does and fills the six fields in order; the
     * email and names are fixed.
     */
    RegisterationActivity registration(String user, String password, String confirm) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.registerIntent(null);
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        RegisterationActivity activity = Robolectric.buildActivity(RegisterationActivity.class, intent).setup().get();
        int[] fields = {R.id.registeration_user_name, R.id.registeration_password, R.id.registeration_password_confirm,
                R.id.registeration_email, R.id.firstName, R.id.lastName};
        String[] values = {user, password, confirm, "sara@example.com", "Sara", "Ali"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        return activity;
    }

    /**
     * The dialog is shown through the main looper, so the looper is idled before and after. Month
     * 4 is May because DatePicker months count from 0.
     */
    void pickBirthday(RegisterationActivity activity) {
        activity.showDatePickerDialog(null);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(1990, 4, 17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationSendsTheFormAndTheNewUserCanSignIn() throws Exception {
        // A space in the user name and a slash in the password must survive the trip to the
        // portal, since the same values are used to sign in afterwards.
        RegisterationActivity activity = registration("sara ali", "pa/ss", "pa/ss");
        pickBirthday(activity);
        assertEquals("1990-05-17", text(activity.getWindow().getDecorView(), R.id.dateBirthView));
        activity.doRegister(null);
        assertEquals(app.getString(R.string.registeration_creationStatus_success), popupText());
        // Tapping the popup's image follows its intent back to the main menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_image).performClick();
        assertEquals(NasaakChoseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The new account can sign in at once and receives id 4.
        assertEquals("\"4\"", new SignInService().SignIn("sara ali", "pa/ss"));

        // Registering the same name again, even with another password, is refused by the portal.
        registration("sara ali", "other", "other").doRegister(null);
        assertEquals("\"اسم المستخدم مستخدم من قبل\"", popupText());
    }

    @Test
    public void registrationWithoutBirthdayOrMatchingPasswordsShowsTheErrors() throws Exception {
        // Makes sure no birthday is in the preferences, so the birthday error is triggered.
        prefs().edit().remove(app.getString(R.string.DATE_BIRTH)).commit();
        RegisterationActivity activity = registration("omar", "pass1", "pass2");
        activity.doRegister(null);
        // Both errors are joined into one popup message, birthday first.
        assertEquals(app.getString(R.string.registeration_creationStatus_err_birthday)
                + app.getString(R.string.registeration_creationStatus_password_notmatches), popupText());
        // The password field is cleared after a mismatch, and no account was created.
        assertEquals("", ((EditText) activity.findViewById(R.id.registeration_password)).getText().toString());
        assertEquals("\"اسم المستخدم أو كلمة المرور غير صحيحة\"", new SignInService().SignIn("omar", "pass1"));
    }

    @Test
    public void favouritesListTheUsersProductsAndATapOpensTheProduct() {
        // User 3 is signed in directly through the preferences.
        signedIn("\"3\"");
        NasaakChoseActivity menu = Robolectric.buildActivity(NasaakChoseActivity.class).setup().get();
        menu.findViewById(R.id.choseFavorites).performClick();
        Intent intent = nextStarted(menu);
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        ListView list = favorites.findViewById(R.id.favslist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("مطعم الواحة", text(row(list, 0), R.id.productName));
        assertEquals(R.drawable.fav_star_p, drawable(row(list, 0), R.id.fav_star));
        // The single favourite shows the filled star, and a tap sends its id 11 as ProductId.
        assertEquals("11", tap(favorites, list, 0).getStringExtra("ProductId"));
    }

    @Test
    public void noFavouritesGivesTheToast() {
        signedIn("\"3\"");
        // With favourites marked loaded and the list cleared in set-up, the screen finds none and
        // shows the toast.
        FavoriteService.favIsLoaded = true;
        Robolectric.buildActivity(FavoritesActivity.class).setup();
        assertEquals(app.getString(R.string.alert_favorites_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProductPageStarTogglesTheFavouriteAndTheFavouritesFollow() {
        signedIn("\"3\"");
        // Row 1 of category 1 is product 12, which the first star tap adds rather than removes.
        ProductPageActivity page = productPage("1", 1);
        View star = page.findViewById(R.id.pp_add_to_fav);
        // The first tap adds the product: a toast, the filled square icon, and product 12 as the
        // first entry of the favourites screen with its description.
        star.performClick();
        assertEquals(app.getString(R.string.msg_favorites_record_added), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_p_square, drawable(page.getWindow().getDecorView(), R.id.pp_add_to_fav));

        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        Intent product = tap(favorites, (ListView) favorites.findViewById(R.id.favslist), 0);
        assertEquals("12", product.getStringExtra("ProductId"));
        assertEquals("وجبات سريعة", product.getStringExtra("ProductDesc"));

        // A second tap on the same star removes it, and findFavProdById returns -1 for an id not
        // in the list.
        star.performClick();
        assertEquals(app.getString(R.string.msg_favorites_record_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_n_square, drawable(page.getWindow().getDecorView(), R.id.pp_add_to_fav));
        assertEquals(-1, FavoriteService.findFavProdById("12"));
    }

    @Test
    public void theRowStarTogglesTheFavourite() {
        signedIn("\"3\"");
        Intent intent = new Intent(app, CategoryPageActivity.class).putExtra("CatId", "2")
                .putExtra("AreaId", "null").putExtra("SearchQuot", "null");
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        // The first row of category 2 is product 21.
        View row = row((ListView) page.findViewById(R.id.prodlist), 0);
        row.findViewById(R.id.fav_star).performClick();
        assertEquals(R.drawable.fav_star_p, drawable(row, R.id.fav_star));
        // Index 0 shows product 21 is now the first favourite.
        assertEquals(0, FavoriteService.findFavProdById("21"));
    }

    @Test
    public void signedOutStarsAndFavouritesAskToSignIn() {
        // No user id is stored here, so both the favourite star and a rating star give a sign-in
        // prompt, and tapping the prompt opens SignInActivity.
        ProductPageActivity page = productPage("1", 0);
        page.findViewById(R.id.pp_add_to_fav).performClick();
        assertEquals(app.getString(R.string.popup_msg_favorites_add), popupText());
        page.findViewById(R.id.pp_rate_star_1).performClick();
        assertEquals(app.getString(R.string.popup_msg_rating), popupText());
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_image).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /**
     * Clicks a star to open the rating dialog, sets the given number of stars and submits. It then
     * reads product 11 again from the service and returns its average and count.
     */
    int[] rate(View star, int stars) throws Exception {
        star.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(stars);
        ((Button) dialog.findViewById(R.id.doRate)).performClick();
        assertEquals(app.getString(R.string.msg_rate_success), ShadowToast.getTextOfLatestToast());
        ProductObj product = new ProductService(null).GetProductByProdId("11");
        return new int[] {product.AverageRating, product.ratingCount};
    }

    @Test
    public void aRatingThatIsNotSentIsNotCalledDone() {
        signedIn("\"3\"");
        ProductPageActivity page = productPage("1", 0);
        Intent intent = new Intent(app, CategoryPageActivity.class).putExtra("CatId", "1")
                .putExtra("AreaId", "null").putExtra("SearchQuot", "null");
        CategoryPageActivity list = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        View row = row((ListView) list.findViewById(R.id.prodlist), 0);
        // With no active network the rating cannot be sent, and both the page star and the row
        // star must report failure instead of success.
        offline();
        for (View star : new View[] {page.findViewById(R.id.pp_rate_star_1), row.findViewById(R.id.product_rating_star01)}) {
            star.performClick();
            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.doRate)).performClick();
            assertEquals(app.getString(R.string.msg_rate_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void ratingsFromThePageAndTheRowChangeTheProductsAverageAndCount() throws Exception {
        signedIn("\"3\"");
        ProductPageActivity page = productPage("1", 0);
        // One star from the page leaves product 11 at average 3 over 3 ratings. Five stars from
        // the row then give average 4 with the count still 3, so user 3's second rating takes the
        // place of the first.
        assertEquals("[3, 3]", java.util.Arrays.toString(rate(page.findViewById(R.id.pp_rate_star_5), 1)));

        Intent intent = new Intent(app, CategoryPageActivity.class).putExtra("CatId", "1")
                .putExtra("AreaId", "null").putExtra("SearchQuot", "null");
        CategoryPageActivity list = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        View row = row((ListView) list.findViewById(R.id.prodlist), 0);
        assertEquals("[4, 3]", java.util.Arrays.toString(rate(row.findViewById(R.id.product_rating_star02), 5)));
    }
}
