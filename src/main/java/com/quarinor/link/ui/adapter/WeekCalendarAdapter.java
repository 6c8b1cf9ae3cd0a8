/*
 * Feeds a RecyclerView with twenty buttons titled item1 to item20, whose titles are built in the
 * constructor. onCreateViewHolder makes a bare wrap-content Button for any view type, and
 * onBindViewHolder sets that button's title from the array by position.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quarinor.link.PhiLinkApp;

public class WeekCalendarAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private String[] mTitles = null;

    public WeekCalendarAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mTitles = new String[20];
        // Titles are 1-based: index 0 holds item1 and index 19 holds item20.
        for (int i = 0; i < 20; i++) {
            mTitles[i] = "item" + (i + 1);

        }
    }

    public WeekCalendarAdapter.ViewHolder createButtonHolder(ViewGroup parent, int viewType) {
        // Uses the context returned by PhiLinkApp.getContext rather than the parent's context;
        // viewType is not consulted.
        Button button = new Button(PhiLinkApp.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        return new ViewHolder(button);
    }

    public void bindButtonHolder(ViewHolder holder, int pos) {
        holder.button.setText(mTitles[pos]);
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindButtonHolder((WeekCalendarAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createButtonHolder(parent, viewType);
    }

    /*
    * viewHolder
    * */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item view must itself be a Button; createButtonHolder always passes one.
            button = (Button) itemView;
        }
    }
}
