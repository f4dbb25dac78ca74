/*
 * Renders EnhancesListObj rows into a supplied layout, showing a main text in an Arabic font and
 * two side texts. The list is held by reference, and position indexes it directly.
 */
package qq.android.naasak;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EnhancesListAdapter extends BaseAdapter {
    public int layout;
    public Activity activity;
    public ArrayList<EnhancesListObj> list;

    public EnhancesListAdapter(Activity callingActivity, int layout, ArrayList<EnhancesListObj> value) {
        activity = callingActivity;
        list = value;
        this.layout = layout;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click handlers must go by position.
        return 0;
    }

    public View getView(int position, View rowView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh row is inflated on every call; the recycled view passed in is ignored.
        rowView = inflater.inflate(layout, parent, false);
        // The holder is never stored on the row, so it serves only within this call.
        ViewHolder holder = new ViewHolder();

        // The layout must contain all three text view ids, or the setText calls below fail.
        holder.mainString = (TextView) rowView.findViewById(R.id.mainTextview);
        holder.subStringLeft = (TextView) rowView.findViewById(R.id.subLeftTextview);
        holder.subStringRight = (TextView) rowView.findViewById(R.id.subRightTextview);

        holder.mainString.setText(list.get(position).mainString);
        // The font is loaded from the assets on every row.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "DroidKufi-Regular.ttf");
        holder.mainString.setTypeface(font);
        // For rows built with the two-argument EnhancesListObj constructor, both side texts are
        // null.
        holder.subStringLeft.setText(list.get(position).subStringLeft);

        holder.subStringRight.setText(list.get(position).subStringRight);

        return rowView;
    }

    private class ViewHolder {
        TextView mainString;
        TextView subStringLeft;
        TextView subStringRight;
    }
}
