/*
 * Shows a fixed array of labels in a grid, one text cell per entry. Each getView call inflates a
 * fresh cell instead of reusing convertView, so nothing is cached between binds.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinor.link.R;

public class StepsGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] labels;

    public StepsGridAdapter(Context context, String[] labels) {
        // Kept by reference, so the count always follows the array's length. A null array makes
        // getCount throw.
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.grid_item_steps, null);
        TextView item = (TextView) convertView.findViewById(R.id.griditem);
        item.setText(labels[position]);
        return convertView;
    }
}
