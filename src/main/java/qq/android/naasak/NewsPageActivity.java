/*
 * Fills the news screen from intent extras alone, with no network call for the text. Title, date,
 * source and details go into four text views set in the bundled Kufi font. Each image URL becomes
 * a new ImageView that Picasso loads. The video view either opens the video link in a viewer or is
 * hidden. A notification id in the intent also clears that notification.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the news sent in the intent extras by NewsListActivity or a news notification.
 */
public class NewsPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_page);

		Intent intent = getIntent();
		// A non-zero id means the page was opened from a notification, which is then dismissed.
		int notificationId = intent.getIntExtra("NotificationId", 0);
		if(notificationId != 0){
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(notificationId);
		}

		Typeface font = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
		// The two arrays are parallel: view i gets the string extra named at index i, so they must
		// keep the same length and order.
		int[] textViews = {R.id.news_title, R.id.news_date, R.id.news_source, R.id.news_details};
		String[] extras = {"NassakNewsTitle", "NassakNewsDate", "NassakNewsSource", "NassakNewsDetails"};
		for(int i=0; i < textViews.length; i++){
			TextView textView = (TextView) findViewById(textViews[i]);
			textView.setTypeface(font);
			textView.setText(intent.getStringExtra(extras[i]));
		}

		LinearLayout photos = (LinearLayout) findViewById(R.id.news_photos);
		ArrayList<String> images = intent.getStringArrayListExtra("NassakNewsImage");
		// Without an image list in the intent, the photo strip stays empty instead of failing.
		if(images != null){
			for(int i=0; i < images.size(); i++){
				ImageView photo = new ImageView(this);
				photos.addView(photo);
				// Picasso shows the loading drawable until each download lands in its view. The
				// views are added at once in list order, so the photos keep the service's order
				// whatever finishes first.
				Picasso.with(this).load(images.get(i)).placeholder(R.drawable.loading).into(photo);
			}
		}

		// The service sends the text "null" when the news has no video.
		final String video = intent.getStringExtra("NassakNewsVedio");
		View videoV = findViewById(R.id.news_video);
		if(video == null || video.equals("null")){
			videoV.setVisibility(View.GONE);
		}else{
			videoV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video)));
				}
			});
		}
	}
}
