/*
 * Exercises the category, product and search screens. Categories open product lists, product rows
 * and pages render rating stars, logos and links, and the call and location buttons open dialogs
 * whose lists dial a number or open a map. Static helpers drive the UI: dialogList clicks and
 * takes the newest dialog's list, tap clicks an item, drains the main looper and returns the
 * started intent, and drawable reads back the resource id an ImageView was filled from.
 * categoryPage uses "null" strings for unused filters, while productPage reaches a product page
 * only through a tapped row, so its extras come from the list's own click handler.
 */
package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qq.android.naasak.NewsAndInfoTest.row;
import static qq.android.naasak.NewsAndInfoTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductsTest extends AppTest {

    static int drawable(View view, int id) {
        // Only meaningful for drawables created from a resource id, such as stars and
        // placeholders; a bitmap fetched at runtime has no matching id to compare.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Relies on each item's toString, so it suits adapters of strings.
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /** Clicks the view and returns the list of the dialog it opens. */
    static ListView dialogList(View button, int listId) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is inspected, so each click must open its dialog before the next
        // one is made.
        return dialog.findViewById(listId);
    }

    static Intent tap(Activity activity, AdapterView<?> list, int position) {
        // No view is passed, so only listeners that work from the position alone can be driven
        // this way.
        list.performItemClick(null, position, 0);
        // Idling the main looper runs anything the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, which several checks below rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    CategoryPageActivity categoryPage(String catId) {
        Intent intent = new Intent(app, CategoryPageActivity.class).putExtra("CatName", "مطاعم")
                .putExtra("CatId", catId).putExtra("AreaId", "null").putExtra("SearchQuot", "null");
        return Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
    }

    ProductPageActivity productPage(int row) {
        // Category "1" holds two products, so row is 0 or 1.
        CategoryPageActivity page = categoryPage("1");
        Intent intent = tap(page, (ListView) page.findViewById(R.id.prodlist), row);
        return Robolectric.buildActivity(ProductPageActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesGridAndListShowThePortalsCategoriesAndATapOpensItsProducts() {
        CategoriesGridActivity grid = Robolectric.buildActivity(CategoriesGridActivity.class).setup().get();
        assertEquals(Arrays.asList("http://www.portal.example/images/Categories/restaurants.png",
                "http://www.portal.example/images/Categories/pharmacies.png",
                "http://www.portal.example/images/Categories/schools.png"), CategoriesManager.GetCategoriesImagesUrls());
        GridView cells = grid.findViewById(R.id.cat_grid);
        assertEquals(3, cells.getAdapter().getCount());
        // Tapping the second cell carries that category's id and name as extras to the category
        // page.
        Intent intent = tap(grid, cells, 1);
        assertEquals(CategoryPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("CatId"));
        assertEquals("صيدليات", intent.getStringExtra("CatName"));

        CategoriesListActivity list = Robolectric.buildActivity(CategoriesListActivity.class).setup().get();
        ListView names = list.findViewById(R.id.catlist);
        assertEquals("مدارس", text(row(names, 2), R.id.mainTextview));
        intent = tap(list, names, 0);
        assertEquals("1", intent.getStringExtra("CatId"));
        // The list screen passes "null" for the area, the same marker categoryPage uses.
        assertEquals("null", intent.getStringExtra("AreaId"));
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        assertEquals(2, ((ListView) page.findViewById(R.id.prodlist)).getAdapter().getCount());
    }

    @Test
    public void productRowsShowNameStarsCountAndLogo() {
        ListView list = categoryPage("1").findViewById(R.id.prodlist);
        View oasis = row(list, 0);
        assertEquals("مطعم الواحة", text(oasis, R.id.productName));
        assertEquals("فرع الميدان", text(oasis, R.id.newsSubScript));
        assertEquals("2", text(oasis, R.id.prod_rate_count));
        // This product shows a rating count of 2 with the fourth star full and the fifth empty.
        assertEquals(R.drawable.star_full, drawable(oasis, R.id.product_rating_star04));
        assertEquals(R.drawable.star_empty, drawable(oasis, R.id.product_rating_star05));
        View salam = row(list, 1);
        // The second product has an empty subtitle, the no_image logo and an empty first star,
        // since it lacks a branch, a logo and a rating.
        assertEquals("", text(salam, R.id.newsSubScript));
        assertEquals(R.drawable.no_image, drawable(salam, R.id.product_logo));
        assertEquals(R.drawable.star_empty, drawable(salam, R.id.product_rating_star01));

        FavoriteService.getFavorits("3");
        // Reusing row 0's view as convertView for row 1 checks that the favourite star is set for
        // the new row and not carried over from the recycled one.
        View recycled = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals(R.drawable.fav_star_n, drawable(recycled, R.id.fav_star));
    }

    @Test
    public void contactsOutsideTheAreasAreLeftOutAndNoContactsGiveTheNoPhonesLine() {
        // Favourites for "5" are requested before the favourites screen is built.
        FavoriteService.getFavorits("5");
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = favorites.findViewById(R.id.favslist);
        ListView addresses = dialogList(row(list, 0).findViewById(R.id.ProductLocation), R.id.address_list);
        // Only one address is listed for this favourite, so entries outside the known areas are
        // left out.
        assertEquals(Arrays.asList("1 الحي الأول الجزيرة"), items(addresses.getAdapter()));
        // Only the part before '?' is compared, leaving the label and zoom query out.
        assertEquals("geo:30.06,31.22", tap(favorites, addresses, 0).getDataString().split("\\?")[0]);
        ListView phones = dialogList(row(list, 1).findViewById(R.id.ProductCall), R.id.phones_list);
        // A product with no contacts yields a single no-phones message line rather than an empty
        // list.
        assertEquals(Arrays.asList(app.getString(R.string.msg_product_no_phones)), items(phones.getAdapter()));

        // The same address filtering and no-phones line must also hold on the product pages opened
        // from these favourites, not only in the row dialogs.
        ProductPageActivity club = Robolectric.buildActivity(ProductPageActivity.class, tap(favorites, list, 0)).setup().get();
        addresses = dialogList(club.findViewById(R.id.pp_location), R.id.address_list);
        assertEquals(Arrays.asList("1 الحي الأول الجزيرة"), items(addresses.getAdapter()));
        assertEquals("geo:30.06,31.22", tap(club, addresses, 0).getDataString().split("\\?")[0]);
        ProductPageActivity noContacts = Robolectric.buildActivity(ProductPageActivity.class, tap(favorites, list, 1)).setup().get();
        phones = dialogList(noContacts.findViewById(R.id.pp_call), R.id.phones_list);
        assertEquals(Arrays.asList(app.getString(R.string.msg_product_no_phones)), items(phones.getAdapter()));
    }

    @Test
    public void rowCallDialogListsThePhonesAndATapDials() {
        CategoryPageActivity page = categoryPage("1");
        ListView list = page.findViewById(R.id.prodlist);
        ListView phones = dialogList(row(list, 0).findViewById(R.id.ProductCall), R.id.phones_list);
        // Phones appear in the order given. A tap uses ACTION_DIAL, which opens the dialer with
        // the number without placing the call.
        assertEquals(Arrays.asList("0223456789", "0123456789"), items(phones.getAdapter()));
        Intent dial = tap(page, phones, 0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0223456789", dial.getDataString());

        phones = dialogList(row(list, 1).findViewById(R.id.ProductCall), R.id.phones_list);
        // The second product's phone text yields a short "02" entry before the full number, so
        // short entries are kept.
        assertEquals(Arrays.asList("02", "0223456789"), items(phones.getAdapter()));
    }

    @Test
    public void rowLocationDialogListsAddressesWithAreasAndOpensTheMap() {
        CategoryPageActivity page = categoryPage("1");
        ListView addresses = dialogList(row((ListView) page.findViewById(R.id.prodlist), 0)
                .findViewById(R.id.ProductLocation), R.id.address_list);
        // The second address has no leading number, so its line begins with a space; number, area
        // and street are joined with spaces even when a part is empty.
        assertEquals(Arrays.asList("12 الحي الأول شارع النصر", " الحي السادس عشر ميدان الحرية"),
                items(addresses.getAdapter()));
        Intent map = tap(page, addresses, 0);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Uri.decode turns the encoded query back into text. The label is name and branch joined
        // by '-', followed by zoom 16.
        assertEquals("geo:30.05,31.24?q=30.05,31.24(مطعم الواحة-فرع الميدان)&z=16", Uri.decode(map.getDataString()));
        tap(page, addresses, 1);
        // Tapping an address without a location shows this toast instead of starting a map.
        assertEquals(app.getString(R.string.error_location_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryWithoutProductsSaysSo() {
        categoryPage("3");
        // A category with no products opens its page and reports the emptiness with a toast.
        assertEquals(app.getString(R.string.alert_products_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productPageShowsTheProductAndItsLinks() throws Exception {
        ProductPageActivity page = productPage(0);
        View screen = page.getWindow().getDecorView();
        assertEquals("مطعم الواحة-فرع الميدان", text(screen, R.id.product_name));
        assertEquals("أشهى المأكولات توصيل للمنازل", text(screen, R.id.productDescribtion).trim());
        assertEquals("2", text(screen, R.id.pp_rate_count));
        assertEquals(R.drawable.star_full, drawable(screen, R.id.pp_rate_star_4));
        // settle() is called before the logo's bitmap is read, as in the notification page check.
        settle();
        assertEquals(32, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.pp_logo)).getDrawable()).getBitmap().getWidth());

        // For a product with photos, the price tag opens a dialog whose gallery has one item per
        // photo.
        page.findViewById(R.id.price_tag).performClick();
        Gallery gallery = ShadowDialog.getLatestDialog().findViewById(R.id.product_gallary);
        assertEquals(2, gallery.getAdapter().getCount());
        page.findViewById(R.id.pp_facebook).performClick();
        assertEquals("http://facebook.example/oasis", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.pp_website).performClick();
        assertEquals("http://oasis.example", shadowOf(page).getNextStartedActivity().getDataString());

        ListView phones = dialogList(page.findViewById(R.id.pp_call), R.id.phones_list);
        assertEquals(Arrays.asList("0223456789", "0123456789"), items(phones.getAdapter()));
        ListView addresses = dialogList(page.findViewById(R.id.pp_location), R.id.address_list);
        assertEquals("12 الحي الأول شارع النصر", addresses.getAdapter().getItem(0));

        // The share intent is read through reflection. The provider's history file name identifies
        // the ActivityChooserModel that holds the intent set on it.
        java.lang.reflect.Field provider = ProductPageActivity.class.getDeclaredField("mShareActionProvider");
        provider.setAccessible(true);
        java.lang.reflect.Field history = ShareActionProvider.class.getDeclaredField("mShareHistoryFileName");
        history.setAccessible(true);
        Intent sent = ActivityChooserModel.get(page, (String) history.get(provider.get(page))).getIntent();
        // The shared text is a shop link carrying the product's id.
        assertEquals("http://shop.example/ar/Categories.aspx?proId=11", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void productPageWithoutLinksOrPhotosSaysSo() {
        ProductPageActivity page = productPage(1);
        productPage(0); // another page, with photos, opened after it
        // The first page must keep the no-photos price tag drawable, even though a page with
        // photos was set up after it.
        assertEquals(R.drawable.price_tags_square_n, drawable(page.getWindow().getDecorView(), R.id.price_tag));
        int[] buttons = {R.id.price_tag, R.id.pp_facebook, R.id.pp_website};
        int[] messages = {R.string.msg_product_no_photos, R.string.msg_product_no_facebook, R.string.msg_product_no_website};
        // Each missing link shows its own message, matched by index between buttons and messages.
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // None of the three clicks may start an activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // phone text that begins with a separator
        ListView phones = dialogList(page.findViewById(R.id.pp_call), R.id.phones_list);
        assertEquals(Arrays.asList("02", "0223456789"), items(phones.getAdapter()));
    }

    @Test
    public void phoneTextWithoutDigitsGivesTheNoPhonesLine() {
        // No CatName extra is given here; the page must still build.
        Intent intent = new Intent(app, CategoryPageActivity.class).putExtra("CatId", "2")
                .putExtra("AreaId", "null").putExtra("SearchQuot", "null");
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        ListView phones = dialogList(row((ListView) page.findViewById(R.id.prodlist), 0).findViewById(R.id.ProductCall), R.id.phones_list);
        assertEquals(Arrays.asList(app.getString(R.string.msg_product_no_phones)), items(phones.getAdapter()));
        // Tapping the no-phones line starts nothing.
        assertEquals(null, tap(page, phones, 0));
    }

    List<String> search(int area, int cat, String words) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((Spinner) search.findViewById(R.id.search_area)).setSelection(area);
        ((Spinner) search.findViewById(R.id.search_cat)).setSelection(cat);
        ((EditText) search.findViewById(R.id.search_text)).setText(words);
        // Idling runs any posted spinner-selection handling before searchResult reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        // Called directly with null in place of the clicked view.
        search.searchResult(null);
        Intent intent = shadowOf(search).getNextStartedActivity();
        // No started intent means the search opened no page, which searchWithNothingChosenSaysSo
        // expects.
        if (intent == null) {
            return null;
        }
        CategoryPageActivity page = Robolectric.buildActivity(CategoryPageActivity.class, intent).setup().get();
        List<String> names = new ArrayList<>();
        // Names are read from the page's prodVector, the products it loaded, in order.
        for (int i = 0; i < page.prodVector.size(); i++) {
            names.add(page.prodVector.get(i).GetNameAr());
        }
        return names;
    }

    @Test
    public void searchNarrowsByAreaCategoryAndWords() {
        // Index 0 in each spinner applies no filter. Area 1 alone, or category 2 alone, narrows
        // the results to one product.
        assertEquals(Arrays.asList("مطعم الواحة-فرع الميدان"), search(1, 0, ""));
        assertEquals(Arrays.asList("صيدلية الشفاء"), search(0, 2, ""));
        assertEquals(Arrays.asList("مطعم الواحة-فرع الميدان", "مطعم السلام"), search(0, 0, "مطعم"));
        assertEquals(Arrays.asList("مطعم السلام"), search(0, 1, "مطعم السلام"));
        // Area 16 with category 2 matches nothing, yet a page still opens and yields an empty
        // list, not null.
        assertEquals(Arrays.asList(), search(16, 2, ""));
    }

    @Test
    public void searchWithNothingChosenSaysSo() {
        assertEquals(null, search(0, 0, ""));
        // With no area, category or words chosen, a toast explains and no page opens.
        assertEquals(app.getString(R.string.error_search_nosearchwords), ShadowToast.getTextOfLatestToast());
    }
}
