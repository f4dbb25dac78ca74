/*
 * Feeds a grid with one image cell per URL, loading each image through Picasso. The URL list is
 * held by reference, so changes to it show up in the count on the next layout pass.
 */
package qq.android.naasak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {
    private final ArrayList<String> CatImagesUrl;
    private Context context;

    public CategoryGridAdapter(Context context, ArrayList<String> CatImageUrlsList) {
        this.context = context;
        CatImagesUrl = CatImageUrlsList;
    }

    @Override
    public int getCount() {
        return CatImagesUrl.size();
    }

    @Override
    public Object getItem(int position) {
        // Items have no object or id; callers must use the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Recycled cells are reused rather than inflated again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.cat_grid_item, parent, false);

        }

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.grid_item_image);

        // Picasso shows the placeholder until the download completes, and it cancels any earlier
        // request on the same recycled ImageView, so a scrolled cell never ends up showing a stale
        // image.
        Picasso.with(context).load(CatImagesUrl.get(position)).placeholder(R.drawable.placeholder).into(imageView);

        return convertView;
    }

}
