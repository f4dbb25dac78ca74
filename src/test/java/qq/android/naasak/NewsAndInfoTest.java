/*
 * Checks the news and region-information screens end to end. A list is built from the region's
 * data, a tapped row starts a detail page whose intent carries that row's fields, and the detail
 * page renders those extras. text and row are shared helpers that ProductsTest also imports.
 */
package qq.android.naasak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsAndInfoTest extends AppTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh row for the given position
        // instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    NewsListActivity newsList() {
        // selectedRegion is the only extra the list screen is given; it is the same region id that
        // MenuTest expects as the first portal region.
        Intent intent = new Intent(app, NewsListActivity.class).putExtra("selectedRegion", "117");
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }

    @Test
    public void newsListShowsTheRegionsNewsAndATapOpensThePageWithPhotos() {
        NewsListActivity activity = newsList();
        ListView list = activity.findViewById(R.id.newslist);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("افتتاح حديقة جديدة", text(row, R.id.mainTextview));
        assertEquals("01 مايو 2014", text(row, R.id.subLeftTextview));
        assertEquals("جريدة الحي", text(row, R.id.subRightTextview));
        // Checking the second row's date confirms the date formatting applies to every row, not
        // just the first.
        assertEquals("15 مارس 2014", text(row(list, 1), R.id.subLeftTextview));

        // performItemClick goes through the list's item-click listener, so the started intent
        // shows what that listener copies from row 0 into extras.
        list.performItemClick(row, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Arrays.asList("http://www.portal.example/images/News/park1.png",
                "http://www.portal.example/images/News/park2.png"), page.getStringArrayListExtra("NassakNewsImage"));
        // Compared after trim, so whitespace around the carried details text does not matter.
        assertEquals("افتتحت الحديقة اليوم.", page.getStringExtra("NassakNewsDetails").trim());

        NewsPageActivity news = Robolectric.buildActivity(NewsPageActivity.class, page).setup().get();
        assertEquals("افتتاح حديقة جديدة", text(news.getWindow().getDecorView(), R.id.news_title));
        assertEquals("01 مايو 2014", text(news.getWindow().getDecorView(), R.id.news_date));
        assertEquals("جريدة الحي", text(news.getWindow().getDecorView(), R.id.news_source));
        // One photo view per image URL carried in the intent's list.
        assertEquals(2, ((LinearLayout) news.findViewById(R.id.news_photos)).getChildCount());
        news.findViewById(R.id.news_video).performClick();
        Intent video = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://video.example/watch?v=park", video.getDataString());
    }

    @Test
    public void newsWithoutVideoOffersNone() {
        // The string "null", not an absent extra, marks a news item without a video; the video
        // button must then be gone.
        Intent intent = new Intent(app, NewsPageActivity.class).putExtra("NassakNewsVedio", "null");
        NewsPageActivity news = Robolectric.buildActivity(NewsPageActivity.class, intent).setup().get();
        assertEquals(View.GONE, news.findViewById(R.id.news_video).getVisibility());
    }

    @Test
    public void offlineTheNewsListOpensEmptyAndSaysSo() {
        offline();
        NewsListActivity activity = newsList();
        // Offline, the list still gets an adapter, just with zero rows, and the popup carries the
        // not-connected message.
        assertEquals(0, ((ListView) activity.findViewById(R.id.newslist)).getAdapter().getCount());
        assertEquals(app.getString(R.string.you_are_not_connected_text), popupText());
    }

    @Test
    public void regionInformationListsFaqCategoriesAndATapShowsQuestionsAndAnswers() {
        RegionInformationActivity activity = Robolectric.buildActivity(RegionInformationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.faqlist);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("المواصلات", text(row(list, 0), R.id.mainTextview));
        assertEquals("كيف تتنقل في الحي", text(row(list, 0), R.id.subRightTextview));

        list.performItemClick(row(list, 0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RegionInfoPageActivity page = Robolectric.buildActivity(RegionInfoPageActivity.class, intent).setup().get();
        assertEquals("المواصلات", text(page.getWindow().getDecorView(), R.id.faqName));
        String details = text(page.getWindow().getDecorView(), R.id.faqContents);
        // Each question is followed by \r\n, a space, then its answer, and the spacing inside an
        // answer is expected unchanged.
        assertTrue(details, details.startsWith("أين محطة المترو؟\r\n في ميدان المحطة."));
        assertTrue(details, details.contains("هل توجد حافلات؟\r\n نعم،   كل ربع ساعة."));
    }

    @Test
    public void generalNotificationPageShowsTitleAndThePortalsImage() {
        Intent intent = new Intent(app, GeneralNotificationPageActivity.class)
                .putExtra("ImageName", "offer.png").putExtra("Title", "عرض خاص");
        GeneralNotificationPageActivity page = Robolectric.buildActivity(GeneralNotificationPageActivity.class, intent).setup().get();
        assertEquals("عرض خاص", page.getActionBar().getTitle());
        // settle() is called before the drawable is read, and a 32-pixel-wide bitmap confirms a
        // decoded image is in place rather than any other drawable.
        settle();
        ImageView image = page.findViewById(R.id.general_notification);
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void webViewGalleryOpensItsLayout() {
        WebViewGalleryActivity gallery = Robolectric.buildActivity(WebViewGalleryActivity.class).setup().get();
        // Exactly one child in the content frame shows the gallery layout was set as the content
        // view.
        assertEquals(1, ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildCount());
    }
}
