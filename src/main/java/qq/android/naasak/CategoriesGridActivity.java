/*
 * Fills CategoriesManager with one set of categories, shows their images in a grid and opens
 * CategoryPageActivity for the tapped cell. The adapter gets the list of image URLs. The click
 * handler looks the category up by the same position in GetCategories(). Both lists must therefore
 * come from the same load and keep the same order. Area and search extras are sent as the text
 * "null", meaning no filter.
 */
package qq.android.naasak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shows the categories as a grid of images. Cell i is category i of CategoriesManager.
 */
public class CategoriesGridActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_grid);

        // This runs before the adapter and the click handler read CategoriesManager's lists.
        CategoriesManager.AcquireCategoriesById(this, "117");
        GridView gridView = (GridView) findViewById(R.id.cat_grid);
        gridView.setAdapter(new CategoryGridAdapter(this, CategoriesManager.GetCategoriesImagesUrls()));
        gridView.setOnItemClickListener(this);
    }

    /**
     * Opens the tapped category's product page with the extras CategoriesListActivity sends.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryObj category = CategoriesManager.GetCategories().get(position);
        Intent intent = new Intent(getApplicationContext(), CategoryPageActivity.class);
        intent.putExtra("CatName", category.GetNameAr());
        intent.putExtra("CatId", category.GetId());
        intent.putExtra("CatRegionId", category.GetRegionId());
        intent.putExtra("AreaId", "null");
        intent.putExtra("SearchQuot", "null");
        startActivity(intent);
    }
}
