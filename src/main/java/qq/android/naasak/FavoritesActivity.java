/*
 * Lists the products already cached in FavoriteService.prodV and opens the product page for the
 * one tapped. Nothing is loaded here, so the list shows only what an earlier getFavorits or
 * addToFav left in prodV. A toast appears instead when the cache is empty.
 */
package qq.android.naasak;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FavoritesActivity extends Activity implements AdapterView.OnItemClickListener {

	Activity activity									= FavoritesActivity.this;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.activity_favorites);
		ArrayList<EnhancesListObj> list 				= new ArrayList<EnhancesListObj>();
		// Gives FavoriteService this activity so that its later connectivity checks have a context
		// to use.
		FavoriteService.setActivity(activity);
		if(FavoriteService.prodV != null)
		{
			if(FavoriteService.prodV.size()!=0)
			{
				for(int i=0;i< FavoriteService.prodV.size();i++)
				{
					// Each row carries the product itself, with two empty text fields beside its
					// Arabic name.
					EnhancesListObj temObj = new EnhancesListObj(FavoriteService.prodV.get(i).GetNameAr(),"","",FavoriteService.prodV.get(i));
					list.add(temObj);
				}
				ListView listView 					= (ListView) findViewById(R.id.favslist);
				// setVerticalScrollbarPosition needs API 11, which is why onCreate is marked for
				// Honeycomb.
				listView.setVerticalScrollbarPosition(ListView.SCROLLBAR_POSITION_LEFT);
				ProductListAdapter adapter			= new ProductListAdapter(this,R.layout.prod_list_item,list);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);		
			}
			else{
				Toast.makeText(getApplicationContext(), getString(R.string.alert_favorites_no), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.error_favorites_no), Toast.LENGTH_LONG).show();
		
		}
				
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(getApplicationContext(), ProductPageActivity.class);
		intent.putExtra("ProductName", FavoriteService.prodV.get(position).GetNameAr());
		intent.putExtra("ProductDesc", FavoriteService.prodV.get(position).GetDescrAr().toString());
		intent.putExtra("ProductId", FavoriteService.prodV.get(position).GetId());
		intent.putExtra("AverageRating", FavoriteService.prodV.get(position).AverageRating);
		intent.putExtra("RateCount", FavoriteService.prodV.get(position).ratingCount);
		intent.putExtra("CatId", FavoriteService.prodV.get(position).GetCatId());
		intent.putExtra("ProdImage", FavoriteService.prodV.get(position).GetPromImage());
		intent.putExtra("FaceBook", FavoriteService.prodV.get(position).facebook);
		intent.putExtra("WebSite", FavoriteService.prodV.get(position).GetWeb());
		
		this.startActivity(intent);		
	}
		
}
