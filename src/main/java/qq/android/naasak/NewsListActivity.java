/*
 * Loads news items for one region and shows each item's title, date in Arabic form and author in a
 * list. The region ID comes from the "selectedRegion" extra set by the main menu. Tapping a row
 * looks up that item's image URLs and starts NewsPageActivity with the item's fields as extras.
 */
package qq.android.naasak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

@SuppressLint("NewApi")
public class NewsListActivity extends Activity implements AdapterView.OnItemClickListener {

	String response=null;
	String regionId="117";
	Vector<NewsObj> newsVector;
	final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		 // Overwrites the default with the caller's extra, which is null if the intent carries
		 // none.
		 regionId = this.getIntent().getStringExtra("selectedRegion");
	
		// Starts as an empty vector so that, if the fetch below throws, the list shows no rows
		// instead of failing on a null vector.
		newsVector =new Vector<NewsObj>();
		NewsServices ns = new NewsServices(activity);
		try{
			// Requests items for the region with a count argument of "10"; the interrupted and
			// execution failures are only printed.
			newsVector = ns.GetNewsByRegionId(regionId,"10");
		}catch (InterruptedException e) {
			e.printStackTrace();
		}
		catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		ArrayList<EnhancesListObj> arrayList = new ArrayList<EnhancesListObj>();
		if(newsVector.size() !=0){
		// Rows are added in vector order, so a list position is also the index into newsVector
		// that onItemClick relies on.
		for (int i = 0; i < newsVector.size(); i++){
			String arDate = ArabicDateConverter.Convert(this.getApplicationContext(), newsVector.get(i).GetDate());
			EnhancesListObj nli = new EnhancesListObj(newsVector.get(i).GetTitleAr(), arDate,
					newsVector.get(i).GetAuthor()); 
			arrayList.add(nli);
		}}
		ListView newsLV=(ListView)findViewById(R.id.newslist);
		newsLV.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		EnhancesListAdapter adapter = 
				new EnhancesListAdapter(this, R.layout.news_list_item, arrayList);
		newsLV.setAdapter(adapter);
		newsLV.setOnItemClickListener(this);
	
	
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returning true with no inflated items gives an empty options menu.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent nassakpage = new Intent(getApplicationContext(), NewsPageActivity.class);
		nassakpage.putExtra("NassakNewsId",newsVector.get(position).GetId() );
		nassakpage.putExtra("NassakNewsTitle", newsVector.get(position).GetTitleAr());		
		// The Spanned details are flattened to plain text, so any formatting spans are lost in the
		// extra.
		nassakpage.putExtra("NassakNewsDetails", newsVector.get(position).GetDetails().toString());
		nassakpage.putExtra("NassakNewsSource",newsVector.get(position).GetAuthor());
		String arDate = ArabicDateConverter.Convert(this.getApplicationContext(), 
				newsVector.get(position).GetDate());
		nassakpage.putExtra("NassakNewsDate", arDate);
		nassakpage.putExtra("NassakNewsVedio", newsVector.get(position).GetYoutube());

		NewsServices ns = new NewsServices(this);
		try {
			// Image URLs are fetched only on tap; if this fails the item keeps its earlier list,
			// initially null, and that value is still sent.
			newsVector.get(position).SetImageURL(ns.GetNewsImageURLById(newsVector.get(position).GetId()));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e){
			e.printStackTrace();
		}

		nassakpage.putStringArrayListExtra("NassakNewsImage", newsVector.get(position).GetImageUrl());
		startActivity(nassakpage);
		
		
		
	}

	
	
}
