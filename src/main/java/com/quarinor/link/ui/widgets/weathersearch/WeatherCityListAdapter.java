package com.quarinor.link.ui.widgets.weathersearch;

import android.widget.BaseAdapter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion list of the weather city search. Subclasses draw the rows and supply the filter
 * that fills the list through setData.
 */
public abstract class WeatherCityListAdapter extends BaseAdapter implements Filterable {

    private List<Object> data;

    public WeatherCityListAdapter(List<Object> data) {
        this.data = data != null ? data : new ArrayList<Object>();
    }

    public void setData(List<Object> data) {
        this.data = data != null ? data : new ArrayList<Object>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
