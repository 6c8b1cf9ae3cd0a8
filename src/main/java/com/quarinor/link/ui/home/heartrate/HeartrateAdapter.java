/*
 * RecyclerView adapter for heart-rate calendar rows, each holding a single date label. Because
 * getItemCount returns 0, a RecyclerView using it shows no rows and does not create or bind any
 * holders.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.link.R;

public class HeartrateAdapter extends RecyclerView.Adapter<HeartrateAdapter.HeartrateViewHolder> {

    private Context           mContext;
    private LayoutInflater    mLayoutInflater;

    public HeartrateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public HeartrateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout
                .heartrate_calendar_recycle_item, parent, false);
        // A row is at least as wide as the RecyclerView.
        view.setMinimumWidth(parent.getWidth());
        return new HeartrateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeartrateViewHolder holder, int position) {

        holder.dateText.setText("xx");
    }

    @Override
    public int getItemCount() {
        // With zero items, RecyclerView calls neither onCreateViewHolder nor onBindViewHolder.
        return 0;
    }

    class HeartrateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public HeartrateViewHolder(View itemView) {
            super(itemView);
            // Looks up the label by the tv_date id inside the inflated row.
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
