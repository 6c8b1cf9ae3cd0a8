/*
 * Shows a list of city names and marks the name equal to the selected city with a highlight color.
 * The constructor keeps the given list and selection only when the list is non-empty. Otherwise it
 * logs an error and keeps an empty list, with the selection left as the empty string. Each row
 * owns a ViewHolder stored in its tag, which remembers the text's default colors so that recycled
 * rows can be restored.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市热门adapter
 */

public class HotCityAdapter extends BaseAdapter {
    static final String TAG = HotCityAdapter.class.getSimpleName();
    LayoutInflater inflater;
    Context mContext;

    List<String> cities;

    private String selectedCity = "";

    public HotCityAdapter(Context context, List<String> cities, String selectedCity) {
        this.mContext = context;
        this.cities = new ArrayList<String>();
        inflater =  LayoutInflater.from(mContext);
        if (cities == null || cities.size() < 1) {
            Log.e(TAG, "data NULL");
        } else {
            // The caller's list is kept by reference, not copied.
            this.cities = cities;
            this.selectedCity = selectedCity;
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder inflates the row and tags it with itself, so getView can return
            // holder.itemView in both branches.
            holder = new ViewHolder(parent);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindCity(cities.get(position));
        return holder.itemView;
    }

    class ViewHolder {
        View itemView;
        TextView cityView;
        ColorStateList defaultColors;

        public ViewHolder(ViewGroup parent) {
            itemView = inflater.inflate(R.layout.item_hot_city_layout, parent, false);
            cityView = (TextView) itemView.findViewById(R.id.tv_hot_city);
            // Captured before any highlight is applied, so it holds the layout's own colors for
            // resetting recycled rows.
            defaultColors = cityView.getTextColors();
            itemView.setTag(this);
        }

        protected void bindCity(String city) {
            // An exact, case-sensitive match, called on city, so a null entry in the list cannot
            // be bound.
            if (city.equals(selectedCity)) {
                cityView.setTextColor(mContext.getResources().getColor(R.color.green_color));
            } else {
                cityView.setTextColor(defaultColors);
            }
            cityView.setText(city);
        }
    }
}
