/*
 * Shows the categories of region 117 as a right-aligned list and opens a category's product page
 * when a row is tapped. When the network is reported available, the categories come from a static
 * cache filled on first use by CategoryService. The cache's order is the list's order, so a tapped
 * position indexes straight back into the cached vector.
 */
package qq.android.naasak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class CategoriesListActivity extends Activity implements AdapterView.OnItemClickListener {
    String response = null;
    /**
     * Static, so it outlives this screen; every later instance reuses the first successful fetch.
     */
    static Vector<CategoryObj> catVector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_list);

        CategoryService categoryService = new CategoryService(this);

        if (isOnline()) {
            // Fetches only while the cache is empty; a thrown exception leaves it null, so the
            // next creation tries again.
            if (catVector == null) {
                try {
                    // Waits for the web request to finish before the list is built.
                    catVector = categoryService.GetCategoriesById("117");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            ArrayList<EnhancesListObj> list = new ArrayList<>();
            // A failed or empty fetch still shows the list, just with no rows.
            if (catVector != null && catVector.size() != 0) {
                for (int i = 0; i < catVector.size(); i++) {
                    String nameAr = catVector.get(i).GetNameAr();
                    // No image URI is given, so only the Arabic name is shown.
                    EnhancesListObj obj = new EnhancesListObj(nameAr, null);
                    list.add(obj);
                }
            }
            ListView listView = (ListView) findViewById(R.id.catlist);


            listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            EnhancesListAdapter adapter = new EnhancesListAdapter(this, R.layout.categories_list_item, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

        } else
            Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG)
                    .show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getApplicationContext(), CategoryPageActivity.class);
        intent.putExtra("CatName", catVector.get(position).GetNameAr());

        intent.putExtra("CatId", catVector.get(position).GetId());
        intent.putExtra("CatRegionId", catVector.get(position).GetRegionId());

        // The literal text "null" is passed, not a null reference, and is forwarded unchanged by
        // the product page.
        intent.putExtra("AreaId", "null");

        intent.putExtra("SearchQuot", "null");

        startActivity(intent);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
