/*
 * Draws a horizontal bar chart of step counts, one cell per day, week or month as chosen by
 * DateUnit, with invisible padding cells at both ends (6, 3 or 2 per side). The unit sets
 * blankItem in the constructor, the layout and cell width in onCreateViewHolder, the padding in
 * getItemCount and the label and bar width in onBindViewHolder, so these must stay in step. Each
 * bar's height is its daySteps relative to the largest daySteps in the list, scaled to
 * maxBarHeight dp. selectedPos marks the highlighted cell; clicks inside the data range move it,
 * and every click goes to the listener.
 */
package com.quarinor.link.ui.training.step;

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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StepDetailsAdapter extends RecyclerView.Adapter<StepDetailsAdapter.ViewHolder> {

    private String TAG = "RunningDetailsAdapter";

    /**
     * Span of time covered by one bar; it also sets how many padding cells and columns there are.
     */
    public enum DateUnit {
        DAY,//天
        WEEK,//周
        MONTH//月
    }

    private Context context;

    private List<Step> mData;

    /**
     * 记录选中的position
     */
    public int selectedPos = 0;
    private DateUnit dateUnit;
    private boolean mIsDay=false;
    private boolean isRunProgressBar= false;
    /**
     * Height in dp of the bar for the list's largest step count; other bars scale linearly below
     * it.
     */
    private int maxBarHeight= 130;

    /**
     * 空白块
     */
    private final int ITEM_NO_DATA_LEFT = 1;
    private final int ITEM_NO_DATA_RIGHT = 2;
    private final int ITEM_DATA_NORMAL = 3;
    /**
     * Padding cells before the data, set in the constructor from the unit; positions below it are
     * left blanks.
     */
    int blankItem = 0;

    public StepDetailsAdapter(Context context, List<Step> datas, DateUnit dateUnit) {
        mData = datas;
        this.context = context;
        this.dateUnit = dateUnit;
        // Each value is the padding on one side, so 6, 3 and 2 give rows of 13, 7 and 5 cells with
        // one data cell in the centre, matching the column counts in onCreateViewHolder.
        switch (dateUnit){
            case DAY:
                blankItem=6;
                break;
            case WEEK:
                blankItem=3;
                break;
            case MONTH:
                blankItem=2;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < blankItem) {
            return ITEM_NO_DATA_LEFT;
        } else if (position > (mData.size() - 1 + blankItem)) {
            return ITEM_NO_DATA_RIGHT;
        } else {
            return ITEM_DATA_NORMAL;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (dateUnit){
            case DAY:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_details_day, parent, false);
                ViewGroup.LayoutParams layoutParamsDay  = itemView.getLayoutParams();
                // Screen width minus a 22 dp margin, split into 13 columns; example: if dp2px(22)
                // is 66 px on a 1080 px screen, each cell is (1080 - 66) / 13 = 78 px.
                layoutParamsDay.width = (AppUtils.getScreenWidth(PhiLinkApp.getContext())-AppUtils.dp2px(22))/13;
                itemView.setLayoutParams(layoutParamsDay);
                break;
            case WEEK:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_details_week, parent, false);
                ViewGroup.LayoutParams layoutParamsWeek  = itemView.getLayoutParams();
                // Week cells: 38 dp margin, 7 columns.
                layoutParamsWeek.width = (AppUtils.getScreenWidth(PhiLinkApp.getContext())-AppUtils.dp2px(38))/7;
                itemView.setLayoutParams(layoutParamsWeek);
                break;
            case MONTH:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_details_month, parent, false);
                ViewGroup.LayoutParams layoutParamsMonth  = itemView.getLayoutParams();
                // Month cells: 30 dp margin, 5 columns.
                layoutParamsMonth.width = (AppUtils.getScreenWidth(PhiLinkApp.getContext())-AppUtils.dp2px(30))/5;
                itemView.setLayoutParams(layoutParamsMonth);
                break;
        }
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

    public void setSelectedItem(int position) {
        this.notifyItemChanged(selectedPos);//不选中之前选中的，节约性能
        selectedPos = position;
        this.notifyItemChanged(selectedPos);//选中当前选中的
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setSelected(selectedPos == position);
        TextView tvDateText= (TextView) holder.itemView.findViewById(R.id.date);
        View viewBar= (View) holder.itemView.findViewById(R.id.view_bar);
        int finalFirstItem;
        // Same padding per side as blankItem, used to bound selectable positions in the click
        // handler.
        if(dateUnit==DateUnit.DAY){
            finalFirstItem=6;
        }else if (dateUnit == DateUnit.WEEK){
            finalFirstItem=3;
        }else{
            finalFirstItem=2;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPos != position) {
                    // Only positions from the first data cell up to the count minus the padding
                    // take the selection; clicks on padding cells still reach the listener, which
                    // must be set before any click.
                    if (position >= finalFirstItem && position < getItemCount() - finalFirstItem) {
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
                    float widthDp=0.0f;
                    if(dateUnit==DateUnit.DAY){
                        DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
                        // Day samples carry a year-month-day string; one that fails to parse
                        // throws ParseException, caught below, and this cell's label and bar are
                        // left as they were.
                        Date date= dateFormat.parse(mData.get(position-blankItem).getSampleDate());
                        DateFormat dateFormat1= new SimpleDateFormat("M/d");
                        String tvDate= dateFormat1.format(date);
                        if("0".equals(String.valueOf(tvDate.charAt(0)))){//截掉前面的0
                            tvDate= tvDate.substring(1,tvDate.length());
                        }
                        // Position 6 is the first data cell (index 0), which gets the current-day
                        // label instead of a date; the week and month branches do the same at
                        // positions 3 and 2.
                        if(position==6){
                            tvDateText.setText(PhiLinkApp.getContext().getResources().getString(R.string.current_day));
                        }else{
                            tvDateText.setText(tvDate);
                        }
                        // Bar width in dp for day cells; week bars use 46.3 and month bars 65.
                        widthDp=25.0f;
                    }else if(dateUnit==DateUnit.MONTH){
                        long dateLong= mData.get(position - blankItem).getSampleTime();
                        Date date= new Date(dateLong*1000);
                        DateUtils.getDayOfMonth(date);
                        if(position==2){
                            tvDateText.setText(PhiLinkApp.getContext().getResources().getString(R.string.current_month));
                        }else{
                            // Month and week labels show the sample's date string as stored.
                            tvDateText.setText(mData.get(position-blankItem).getSampleDate());
                        }
                        widthDp=65.0f;
                    }else if (dateUnit == DateUnit.WEEK){
                        if(position==3){
                            tvDateText.setText(PhiLinkApp.getContext().getResources().getString(R.string.current_week));
                        }else{
                            tvDateText.setText(mData.get(position-blankItem).getSampleDate());
                        }
                        widthDp= 46.3f;
                    }
                    // Recomputed on every bind from the whole list, so the scale follows the
                    // current contents.
                    long maxSteps = getMaxDayStep(mData);
                    ViewGroup.LayoutParams layoutParams= viewBar.getLayoutParams();
                    // Example: 5000 steps against a maximum of 10000 gives 0.5 of dp2px(130); if
                    // every entry is 0, 0 / 0f is NaN, which casts to 0, so the bar has no height.
                    layoutParams.height= (int) ((mData.get(position-blankItem).getDaySteps()/(float)maxSteps)* AppUtils.dp2px(maxBarHeight));
                    layoutParams.width= AppUtils.dp2px(widthDp); // 宽度的dp值

                    viewBar.setLayoutParams(layoutParams);
                    // Colours are set on every bind because a recycled holder keeps its previous
                    // colour.
                    if(selectedPos==position){
                        viewBar.setBackgroundColor(Color.parseColor("#FF00ACFC"));
                    }else{
                        viewBar.setBackgroundColor(Color.parseColor("#FF4BC5FD"));
                    }
                    break;
                case ITEM_NO_DATA_LEFT:
                    // Padding cells hide the label and the bar but keep their width, so the first
                    // and last data cells can reach the centre.
                    tvDateText.setVisibility(View.INVISIBLE);
                    viewBar.setVisibility(View.INVISIBLE);
                    break;
                case ITEM_NO_DATA_RIGHT:
                    tvDateText.setVisibility(View.INVISIBLE);
                    viewBar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Tags the view with its Step when position - blankItem lies between 1 and mData.size() -
        // 1.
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
        int value = 0;
        switch (dateUnit){
            case DAY:
                value = 6;
                break;
            case WEEK:
                value = 3;
                break;
            case MONTH:
                value = 2;
        }

        // Example: 30 day samples give 30 + 6 * 2 = 42 cells; an empty list gives only the padding
        // cells.
        return mData.size() + value * 2;

    }

    public void setDatas(List<Step> datas) {
        // Replaces the list reference and does not notify, so callers must refresh the adapter.
        mData = datas;
    }

    public List<Step> addDatas(List<Step> mData) {
        this.mData.addAll(mData);
        // Positions of the items already present are marked changed and the new ones inserted
        // after them; example: 5 existing plus 3 new with blankItem 6 marks positions 6-10 changed
        // and inserts 3 at 11.
        this.notifyItemRangeChanged(blankItem, this.mData.size() - mData.size());
        this.notifyItemRangeInserted(blankItem + this.mData.size() - mData.size(), mData.size());
        return this.mData;
    }

    public List<Step> getData() {
        return mData;
    }

    public int getMaxTarget(List<Step> sampleList){
        // Copies each stepTarget, sorts ascending and returns the last, the largest; an empty list
        // throws IndexOutOfBoundsException.
        List<Integer> mlist= new ArrayList<>();
        for (Step entity : sampleList){
            mlist.add(entity.getStepTarget());
        }
        Collections.sort(mlist);
        return mlist.get(mlist.size()-1);
    }

    public long getMaxDayStep(List<Step> sampleList){
        // Same approach for daySteps as longs; onBindViewHolder only reaches it for a data cell,
        // which exists only when the list is non-empty.
        List<Long> mlist= new ArrayList<>();
        for (Step entity : sampleList){
            mlist.add(entity.getDaySteps());
        }
        Collections.sort(mlist);
        return mlist.get(mlist.size()-1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View bar;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            bar = (View) itemView.findViewById(R.id.view_bar);
        }

    }

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>日志>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>//

    private int index = 0;



    private void animationProgressBar(final ProgressBar progressBar,  final float currentProgress){
        // One hundredth of the target, so step i sets about i percent of it.
        final float unitValue= currentProgress/100;
        // Runs on a new thread and sets progress 101 times, 10 ms apart, so the fill takes about
        // one second.
        new Thread(){
            @Override
            public void run() {
                for (int i = 1; i <=101 ; i++) {
                    progressBar.setProgress((int) (i*unitValue));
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
