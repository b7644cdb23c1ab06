/*
 * Feeds a list with places, building each row as a vertical pair of text views, title over
 * address, and reusing rows the list passes back. The public fields are read on each getView, so
 * rows drawn earlier keep their old look until the list redraws them.
 */
package com.uc.aloha.view.location;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.aloha.framework.data.LocationItem;

import java.util.ArrayList;

/**
 * Rows of the places list: the place's name over its address; the selected place is marked.
 */
public class LocationAdapter extends BaseAdapter {
    private final Context context;
    public ArrayList<LocationItem> locationData;
    public LocationItem selectedItem;
    public String keyword;

    public LocationAdapter(Context context, ArrayList<LocationItem> locationData) {
        this.context = context;
        this.locationData = locationData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem has no such check and is reached only for
        // positions below this count.
        return locationData == null ? 0 : locationData.size();
    }

    @Override
    public LocationItem getItem(int position) {
        return locationData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is assumed to be one built here, with the title at child 0 and the
        // address at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        LocationItem item = getItem(position);
        TextView title = (TextView) row.getChildAt(0);
        TextView address = (TextView) row.getChildAt(1);
        title.setText(item.title);
        // The match is by identity, not equality: only the very object held in selectedItem turns
        // pink (0xFFFF3868), and an equal copy stays white.
        title.setTextColor(item == selectedItem ? 0xFFFF3868 : 0xFFFFFFFF);
        address.setText(item.address);
        // An empty or null address hides its line with GONE, so the row shrinks to the title
        // alone.
        address.setVisibility(TextUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);
        return row;
    }
}
