/*
 * Shows a horizontal strip of daily step cells, each with a progress bar toward that day's target
 * and a date label, with three invisible cells at each end. A data index is always the adapter
 * position minus blankItem, and getItemViewType, onBindViewHolder and getSelectedStep all rely on
 * that. selectedPos is shared state: setSelectedItem, or a click on a data cell, moves it and
 * rebinds the old and the new cell, so the selected colours move with it. Every click, on any
 * cell, is also passed to the listener given to setItemClickListener.
 */
package com.quarinor.link.ui.training.step;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.ui.widgets.PhiProgressBar;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StepDaysSelectorAdapter extends RecyclerView.Adapter<StepDaysSelectorAdapter.ViewHolder> {

    private String TAG = "StepDaysSelectorAdapter";

    private Context mContext;

    /**
     * Step list read at adapter position minus blankItem; setDatas replaces this reference and
     * addDatas appends to it.
     */
    private List<Step> mData = new ArrayList<>();

    /**
     * 记录选中的position
     */
    public int selectedPos = 0;

    /**
     * 空白块
     */
    private final int ITEM_NO_DATA_LEFT = 1;
    private final int ITEM_NO_DATA_RIGHT = 2;
    private final int ITEM_DATA_NORMAL = 3;
    /**
     * Number of blank cells before the data; getItemCount adds the same number after it.
     */
    int blankItem = 3;

    /**
     * Label format for days other than today.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
            "M/d");
    /**
     * Year-month-day format, used only to test whether a sample falls on the current calendar day.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat(
            "yyyy-MM-dd");


    public StepDaysSelectorAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.step_activity_days_item, parent, false);
        int rootWidth = parent.getMeasuredWidth();
        LogUtil2.d(TAG, "getItemStdWidth measuredWidth: " + rootWidth);
        // Each cell is one seventh of the parent's measured width, so seven cells fill the row,
        // and three blanks put the first data cell in the middle one when the list is at its
        // start. Example: a 1050 px parent gives 150 px cells.
        int firstItemW = rootWidth/7;
        ViewGroup.LayoutParams layoutParams  = itemView.getLayoutParams();
        layoutParams.width = firstItemW;
        itemView.setLayoutParams(layoutParams);

        ViewHolder viewHolder;
        if (itemView != null) {
            viewHolder = new ViewHolder(itemView);
            LogUtil2.d(TAG, "onCreateViewHolder index : " + (index ++));
        } else {
            viewHolder = null;
            LogUtil2.d(TAG, "itemView = null");
        }
        return viewHolder;
    }

    /**
     * Rebinds the previously selected position and the new one, so only those two cells redraw;
     * position is not range-checked.
     */
    public void setSelectedItem(int position) {
        this.notifyItemChanged(selectedPos);//不选中之前选中的，节约性能
        selectedPos = position;
        this.notifyItemChanged(selectedPos);//选中当前选中的
    }

    public Step getSelectedStep() {
        // Example: selectedPos 5 returns mData index 2; with selectedPos still at 0 the index is
        // -3 and get throws.
        return mData.get(selectedPos - blankItem);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 10 steps: positions 0-2 are left blanks, 3-12 are data, and 13-15, past 10
        // - 1 + 3 = 12, are right blanks.
        if (position < blankItem) {
            return ITEM_NO_DATA_LEFT;
        } else if (position > (mData.size() - 1 + blankItem)) {
            return ITEM_NO_DATA_RIGHT;
        } else {
            return ITEM_DATA_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setSelected(selectedPos == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPos != position) {
                    // Only data cells take the selection; clicks on blank cells still reach the
                    // listener below, which must be set before any click because it is called
                    // unconditionally.
                    if (position >= 3 && position < getItemCount() - 3) {
                        notifyItemChanged(selectedPos);
                        selectedPos = position;
                        notifyItemChanged(selectedPos);//选中当前选中的
                    }
                }
                itemClickListener.onItemClick(v, position);
                Log.d("devlog", mData.toString());
            }
        });
        try {
            switch (getItemViewType(position)) {
                case ITEM_DATA_NORMAL:
                    holder.itemView.setVisibility(View.VISIBLE);
                    Step step = mData.get(position - blankItem);
                    if (step != null) {
                        int stepTarget;
                        // A target of zero or below falls back to 8000, which also keeps the
                        // division below from dividing by zero.
                        if (step.getStepTarget() > 0) {
                            stepTarget = step.getStepTarget();
                        } else {
                            stepTarget = 8000;
                        }
                        // Multiplying as a long before dividing avoids int overflow; example: 6000
                        // steps of 8000 gives 600000 / 8000 = 75.
                        holder.progressBar.setProgress((int)(step.getDaySteps()*100L/stepTarget));
                        // sampleTime is in seconds, so it is scaled to milliseconds; both sides
                        // are reduced to year-month-day in the default time zone, so any time on
                        // the current day counts as today.
                        if (mSimpleDateFormat2.format(step.getSampleTime() * 1000L)
                                .equals(mSimpleDateFormat2.format(System.currentTimeMillis()))) {
                            holder.dateText.setText(mContext.getString(R.string.today));
                        } else {
                            holder.dateText.setText(mSimpleDateFormat.format(step.getSampleTime() * 1000L));
                        }
                    } else {
                        holder.progressBar.setProgress(0);
                        holder.dateText.setText("");
                    }
                    // Colours are set on every bind because a recycled holder keeps the colours of
                    // its previous position.
                    if (position == selectedPos) {
                        holder.progressBar.setProgressStartColor(mContext.getResources()
                                .getColor(R.color.swip_start_color));
                        holder.progressBar.setProgressEndColor(mContext.getResources()
                                .getColor(R.color.swip_stop_color));
                        holder.dateText.setTextColor(Color.parseColor("#E64538"));
                    } else {
                        holder.progressBar.setProgressStartColor(Color.parseColor("#E1E1E1"));
                        holder.progressBar.setProgressEndColor(Color.parseColor("#E1E1E1"));
                        holder.dateText.setTextColor(Color.parseColor("#727272"));
                    }


                    break;
                case ITEM_NO_DATA_LEFT:
                    // Blank cells keep their width for layout but are not drawn.
                    holder.itemView.setVisibility(View.INVISIBLE);
                    break;
                case ITEM_NO_DATA_RIGHT:
                    holder.itemView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tags the cell view with its Step when position - blankItem lies between 1 and
        // mData.size() - 1.
        if((position - blankItem)  > 0 && (position - blankItem) < mData.size())
        holder.itemView.setTag(mData.get(position - blankItem));
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener itemClickListener = null;

    @Override
    public int getItemCount() {

        // Three blank cells on each side of the data, matching blankItem; an empty list still
        // yields six blank cells.
        return mData.size() + 6;

    }

    public void setDatas(List<Step> datas) {
        // Stores the given list itself and does not notify the adapter, so callers must trigger a
        // refresh.
        mData = datas;
    }

    public List<Step> addDatas(List<Step> mData) {
        this.mData.addAll(mData);
        // After appending, marks the range from position 0 for mData.size() items as changed;
        // returns the adapter's own list.
        this.notifyItemRangeChanged(0, this.mData.size());
        return this.mData;
    }

    public List<Step> getData() {
        return mData;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public PhiProgressBar progressBar;
        public TextView dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = (PhiProgressBar) itemView.findViewById(R.id.progressbar);
            dateText = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>日志>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>//

    private int index = 0;

}
