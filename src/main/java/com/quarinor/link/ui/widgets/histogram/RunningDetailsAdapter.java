/*
 * Adapter for a bar chart of step counts, where each bar's height is its daily step count relative
 * to the largest in the list. The data is padded on both sides with invisible blank items: 6 for
 * DAY, 3 for WEEK and 2 for MONTH. Adapter position p maps to mData index p - blankItem.
 * selectedPos marks the highlighted bar and is changed by clicks or setSelectedItem, which rebind
 * the old and new items. addDatas appends data and notifies the rebinds and inserts.
 */
package com.quarinor.link.ui.widgets.histogram;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RunningDetailsAdapter extends RecyclerView.Adapter<RunningDetailsAdapter.ViewHolder> {
    private String TAG = "RunningDetailsAdapter";
    /**
     * Adapter position, counting the leading blanks. It starts at 0, which is a blank item, so no
     * bar is highlighted until a data position is selected.
     */
    public int selectedPos = 0;
    private Context context;
    private List<Step> mData;
    private boolean mIsDay = false;
    private boolean isRunProgressBar = false;
    /**
     * Height in dp given to the bar with the largest daily step count; the other bars scale down
     * from it.
     */
    private int maxBarHeight = 130;
    private RunningDetailsAdapter.DateUnit mDateUnit;

    public enum DateUnit {
        DAY, WEEK, MONTH
    }

    private final int ITEM_NO_DATA_LEFT = 1;
    private final int ITEM_NO_DATA_RIGHT = 2;
    private final int ITEM_DATA_NORMAL = 3;
    /**
     * Number of blank items before the data and again after it. It is set from the date unit in
     * the constructor and stays 0 if no case matches.
     */
    int blankItem = 0;

    @Override
    public int getItemViewType(int position) {
        // Example: DAY with 10 steps gives positions 0-5 left blank, 6-15 data and 16-21 right
        // blank, 22 items in all.
        if (position < blankItem) {
            return ITEM_NO_DATA_LEFT;
        } else if (position > blankItem + mData.size() - 1) {
            return ITEM_NO_DATA_RIGHT;
        } else {
            return ITEM_DATA_NORMAL;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public View bar;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            bar = itemView.findViewById(R.id.view_bar);
        }
    }

    public RunningDetailsAdapter(Context context, List<Step> data, RunningDetailsAdapter.DateUnit dateUnit) {
        this.mData = data;
        this.context = context;
        mDateUnit = dateUnit;
        switch (mDateUnit) {
            case DAY:
                blankItem = 6;
                break;
            case WEEK:
                blankItem = 3;
                break;
            case MONTH:
                blankItem = 2;
                break;
            default:
        }
    }

    @Override
    public RunningDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        RunningDetailsAdapter.ViewHolder holder = null;
        switch (mDateUnit) {
            case DAY:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_details_day, parent, false);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // The divisors 13, 7 and 5 each equal twice the unit's blank count plus one, so
                // one screen width, less a fixed dp margin, holds that many cells.
                layoutParams.width = (AppUtils.getScreenWidth(PhiLinkApp.getContext()) - AppUtils.dp2px(22.0F)) / 13;
                itemView.setLayoutParams(layoutParams);
                break;
            case WEEK:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_details_week, parent, false);
                layoutParams = itemView.getLayoutParams();
                layoutParams.width = (AppUtils.getScreenWidth(PhiLinkApp.getContext()) - AppUtils.dp2px(38.0F)) / 7;
                itemView.setLayoutParams(layoutParams);
                break;
            case MONTH:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_details_month, parent, false);
                layoutParams = itemView.getLayoutParams();
                layoutParams.width = (AppUtils.getScreenWidth(PhiLinkApp.getContext()) - AppUtils.dp2px(30.0F)) / 5;
                itemView.setLayoutParams(layoutParams);
                break;
        }
        // itemView stays null only when mDateUnit matches none of the cases; the null holder is
        // then returned as is.
        if (itemView != null) {
            holder = new RunningDetailsAdapter.ViewHolder(itemView);
            // index is the counter field declared further down; it only numbers these log lines.
            LogUtil2.debug(TAG, "onCreateViewHolder index : " + index++);
        } else {
            LogUtil2.debug(TAG, "itemView = null");
        }
        return holder;
    }

    /**
     * Notifies the old position before changing it and the new one after, so both items rebind
     * with the right colour. Unlike a click, any position is accepted.
     */
    public void setSelectedItem(int pos) {
        notifyItemChanged(selectedPos);
        selectedPos = pos;
        notifyItemChanged(selectedPos);
    }

    private int index = 0;

    @Override
    public void onBindViewHolder(final RunningDetailsAdapter.ViewHolder holder, int position) {
        holder.itemView.setSelected(selectedPos == position);
        TextView date = (TextView) holder.itemView.findViewById(R.id.date);
        View bar = holder.itemView.findViewById(R.id.view_bar);

        // Copied into final locals so the anonymous click listener can capture them.
        final int finalI = position;
        // Repeats the blank count per unit; the else branch also covers MONTH.
        int finalFirstItem = 0;
        if (mDateUnit == RunningDetailsAdapter.DateUnit.DAY) {
            finalFirstItem = 6;
        } else if (mDateUnit == RunningDetailsAdapter.DateUnit.WEEK) {
            finalFirstItem = 3;
        } else {
            finalFirstItem = 2;
        }
        final int finalFirstItem1 = finalFirstItem;
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection moves only for data positions, from the padding up to
                // getItemCount() minus the padding. For DAY with 10 steps that is 6-15. Blank
                // items and the current selection still reach the listener.
                if (selectedPos != finalI && finalI >= finalFirstItem1 && finalI < getItemCount() - finalFirstItem1) {
                    notifyItemChanged(selectedPos);
                    selectedPos = finalI;
                    notifyItemChanged(finalI);
                }
                // Called on every click, so a listener must be set before the list can be tapped.
                mOnItemClickListener.onItemClick(v, finalI);
                Log.d("dbg", mData.toString());
            }
        });
        try {
            switch (getItemViewType(position)) {
                case ITEM_NO_DATA_LEFT:
                    date.setVisibility(View.INVISIBLE);
                    bar.setVisibility(View.INVISIBLE);
                    break;
                case ITEM_NO_DATA_RIGHT:
                    date.setVisibility(View.INVISIBLE);
                    bar.setVisibility(View.INVISIBLE);
                    break;
                case ITEM_DATA_NORMAL:
                    float width = 0;
                    String text;
                    Date d;
                    if (mDateUnit == RunningDetailsAdapter.DateUnit.DAY) {
                        // The sample date string is parsed as year-month-day and shown as
                        // month/day.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        d = sf.parse(mData.get(position - blankItem).getSampleDate());
                        sf = new SimpleDateFormat("M/d");
                        text = sf.format(d);
                        if ("0".equals(String.valueOf(text.charAt(0)))) {
                            text = text.substring(1, text.length());
                        }
                        // Position 6 is the first data item for DAY. It shows the current-day
                        // string instead of its date, as positions 2 and 3 do for MONTH and WEEK.
                        if (position == 6) {
                            date.setText(PhiLinkApp.getContext().getResources().getString(R.string.current_day));
                        } else {
                            date.setText(text);
                        }
                        // Bar width in dp for this unit, converted to pixels below.
                        width = 25;
                    } else if (mDateUnit == RunningDetailsAdapter.DateUnit.MONTH) {
                        long sampleTime = mData.get(position - blankItem).getSampleTime();
                        // The sample time is multiplied by 1000 to get the milliseconds Date
                        // expects, so it is held in seconds.
                        d = new Date(sampleTime * 1000);
                        DateUtils.getDayOfMonth(d);
                        if (position == 2) {
                            date.setText(PhiLinkApp.getContext().getResources().getString(R.string.current_month));
                        } else {
                            date.setText(mData.get(position - blankItem).getSampleDate());
                        }
                        width = 65;
                    } else if (mDateUnit == RunningDetailsAdapter.DateUnit.WEEK) {
                        if (position == 3) {
                            date.setText(PhiLinkApp.getContext().getResources().getString(R.string.current_week));
                        } else {
                            date.setText(mData.get(position - blankItem).getSampleDate());
                        }
                        width = 46.3f;
                    }
                    // The maximum is recomputed over the whole list on every bind, so each bar
                    // scales against the current data.
                    long maxStep = getMaxDayStep(mData);
                    ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
                    // Example: a maximum of 10000 and 5000 steps gives half of dp2px(130). If
                    // every count is 0, 0f/0f is NaN, which the int cast turns into 0.
                    layoutParams.height = (int) ((float) mData.get(position - blankItem).getDaySteps() / (float) maxStep * AppUtils.dp2px(maxBarHeight));
                    layoutParams.width = AppUtils.dp2px(width);

                    bar.setLayoutParams(layoutParams);
                    // The selected bar gets the darker of the two blues.
                    if (selectedPos == position) {
                        bar.setBackgroundColor(Color.parseColor("#FF00ACFC"));
                    } else {
                        bar.setBackgroundColor(Color.parseColor("#FF4BC5FD"));
                    }
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // 关联数据
        if ((position - blankItem >= 0) && (position - blankItem < mData.size())) {
            holder.itemView.setTag(mData.get(position - blankItem));
        }
    }

    /**
     * RecyclerView的ItemClick监听接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 告诉Adapter它所包含的列表项的个数：前后各有空白项
    @Override
    public int getItemCount() {
        int firstItem = 0;
        switch (mDateUnit) {
            case DAY:
                firstItem = 6;
                break;
            case WEEK:
                firstItem = 3;
                break;
            case MONTH:
                firstItem = 2;
                break;
            default:
        }
        // The data count plus a blank run on each side. Example: WEEK with 4 items gives 2*3+4 =
        // 10.
        return 2 * firstItem + mData.size();
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method itself.
     */
    public void setDatas(List<Step> data) {
        this.mData = data;
    }

    /**
     * Rebinds the bars already shown, as the largest step count may change, and inserts the new
     * bars ahead of the trailing padding.
     */
    public List<Step> addDatas(List<Step> data) {
        // Appends to the list object held, which is the one given to the constructor or setDatas,
        // so that caller's list grows too.
        this.mData.addAll(data);
        // Example: 10 old items and 5 new for DAY rebind positions 6-15 and insert 5 at position
        // 16, ahead of the right padding.
        notifyItemRangeChanged(blankItem, mData.size() - data.size());
        notifyItemRangeInserted(blankItem + mData.size() - data.size(), data.size());
        return mData;
    }

    public List<Step> getData() {
        return mData;
    }

    /**
     * Sorts the targets in ascending order and takes the last one. An empty list makes get(-1)
     * throw IndexOutOfBoundsException.
     */
    public int getMaxTarget(List<Step> steps) {
        List<Integer> dateList = new ArrayList<>();
        for (Step step : steps) {
            dateList.add(step.getStepTarget());
        }
        Collections.sort(dateList);
        return dateList.get(dateList.size() - 1);
    }

    /**
     * Same method as getMaxTarget, applied to daily steps. It is called from onBindViewHolder, so
     * the data must not be empty there.
     */
    public long getMaxDayStep(List<Step> steps) {
        List<Long> dateList = new ArrayList<>();
        for (Step step : steps) {
            dateList.add(step.getDaySteps());
        }
        Collections.sort(dateList);
        return dateList.get(dateList.size() - 1);
    }

    private void animationProgressBar(final ProgressBar progressBar, float progress) {
        // Over about 101 steps 10 ms apart, the bar is set to i*progress/100, so it reaches
        // progress at i = 100, roughly one second in.
        final float speed = progress / 100;
        new Thread() {
            public void run() {
                int i = 0;
                while (i <= 100) {
                    i++;
                    progressBar.setProgress((int) (i * speed));
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
