/*
 * Generic list adapter that draws each item through a BaseHolder created by the subclass. Items
 * fall into two view types, String items and everything else, so a recycled row only comes from a
 * row of the same kind. setItems and addItem change the list and refresh it.
 */
package com.quarinor.link.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarinor.link.ui.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TypedListAdapter<T> extends BaseAdapter {
    protected int TYPE_TEXT = 0;
    protected int TYPE_OTHER = 1;
    private List<T> items = new ArrayList<>();

    public TypedListAdapter() {

    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up after a refresh.
     */
    public TypedListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        final T t = items.get(position);
        return (t instanceof String) ? TYPE_TEXT : TYPE_OTHER;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        // New rows get a holder from createHolder; a reused row is expected to carry that holder
        // as its tag.
        if (convertView == null) {
            holder = createHolder(position);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        holder.bindData(items.get(position));
        return holder.getView();
    }

    public abstract BaseHolder createHolder(int position);

    public void addItem(T article) {
        items.add(article);
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        // When the adapter's own list is passed in, the list is not cleared, because clearing
        // would empty the source before copying it.
        if (data == items) {
            notifyDataSetChanged();
            return;
        }
        items.clear();
        if (data != null) {
            for (T item : data) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
