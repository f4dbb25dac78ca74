/*
 * Lists the products of the category named in the launching intent and opens a product's detail
 * page when one is tapped. Products are fetched from ProductService for region 117, using the
 * category id, area id and search text read from the intent extras. Each list row carries its
 * ProductObj, and the list is built in vector order, so a tapped position indexes prodVector
 * directly.
 */
package qq.android.naasak;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class CategoryPageActivity extends Activity implements AdapterView.OnItemClickListener {

    public Vector<ProductObj> prodVector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_list);

        Intent intent = getIntent();

        String catName = intent.getStringExtra("CatName");
        String catId = intent.getStringExtra("CatId");
        // May hold the text "null" when launched from the categories list.
        String areaId = intent.getStringExtra("AreaId");
        String sq = intent.getStringExtra("SearchQuot");

        ActionBar ab = getActionBar();
        ab.setTitle(catName);

        ProductService ps = new ProductService(this);

        // Starts empty, so if the fetch throws, the size check below sees zero and shows the
        // no-products toast.
        prodVector = new Vector<>();

        try {
            // Waits for the fetch to finish; the region id is fixed here.
            prodVector = ps.GetProductByCatId("117", catId, areaId, sq);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        ArrayList<EnhancesListObj> list = new ArrayList<>();

        if (prodVector.size() != 0) {
            for (int i = 0; i < prodVector.size(); i++) {
                // Side texts are empty; the product is attached to the row for the adapter.
                EnhancesListObj obj = new EnhancesListObj(prodVector.get(i).GetNameAr(), "", "", prodVector.get(i));
                list.add(obj);
            }

            // The list view gets an adapter and click handling only when products exist.
            ListView l = (ListView) findViewById(R.id.prodlist);
            l.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            ProductListAdapter a = new ProductListAdapter(this, R.layout.prod_list_item, list);
            l.setAdapter(a);
            l.setOnItemClickListener(this);
        } else
            Toast.makeText(getApplicationContext(), getString(R.string.alert_products_no), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent in = new Intent(getApplicationContext(), ProductPageActivity.class);
        in.putExtra("ProductName", prodVector.get(position).GetNameAr());

        in.putExtra("ProductDesc", prodVector.get(position).GetDescrAr().toString());
        in.putExtra("ProductId", prodVector.get(position).GetId());

        // The rating and rating count are passed as they are held on the product, without
        // conversion.
        in.putExtra("AverageRating", prodVector.get(position).AverageRating);

        in.putExtra("RateCount", prodVector.get(position).ratingCount);

        in.putExtra("CatId", prodVector.get(position).GetCatId());
        in.putExtra("ProdImage", prodVector.get(position).GetPromImage());
        in.putExtra("FaceBook", prodVector.get(position).facebook);
        in.putExtra("WebSite", prodVector.get(position).GetWeb());

        startActivity(in);
    }

}
