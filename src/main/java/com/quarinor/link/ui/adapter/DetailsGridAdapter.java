/*
 * Fills a grid in which each cell shows a value and a name, both taken from one string per item.
 * Every string is split on semicolons: the first part becomes the value and the second the name. A
 * holder kept in the cell's tag stores both TextViews, so reused cells skip the lookups.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinor.link.R;

import java.util.ArrayList;

public class DetailsGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> items;

    /**
     * Keeps the list by reference, so the caller's later edits show up on the next redraw.
     */
    public DetailsGridAdapter(Context context, ArrayList<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_details, null);

            holder = new DetailViewHolder();
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_detail_value);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_detail_name);

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        String item = (String) getItem(position);
        // Each item needs text after a semicolon. "72;bpm" shows "72" as the value and "bpm" as
        // the name. An item with no semicolon, or one ending in it like "72;", yields one part and
        // throws ArrayIndexOutOfBoundsException at arraysItem[1]. Parts after the second are
        // ignored.
        String[] arraysItem = item.split(";");
        holder.valueView.setText(arraysItem[0]);
        holder.nameView.setText(arraysItem[1]);

        return convertView;
    }

    class DetailViewHolder {
        TextView valueView;
        TextView nameView;
    }
}
