/*
 * Draws a horizontally scrolling histogram of sport distances, with one RecyclerView item per
 * period, each holding a vertical ColorfulBar, a date label and a value label. The caller supplies
 * two parallel lists. SportQueryResult entries give the item count, each item's time label and the
 * per-type totals that set the common scale. HistogramSportList entries give the individual
 * sports, which getSportValue sums into a seven-slot distance array. On each bind, setBar turns
 * that array into stacked bar entries and stores the item's value and the period maximum in fields
 * that the rest of onBindViewHolder then reads. setDateCycle must run before
 * setHistogramCountsAndItemNum and before any bind, since both switch on the date cycle.
 */
package com.quarinor.link.ui.widgets.histogram;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportQueryDistance;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.ui.training.SportDataAbsFragment;
import com.quarinor.link.ui.widgets.ColorfulBar;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;

import java.util.ArrayList;
import java.util.List;

public class SportAdapter extends RecyclerView.Adapter<SportAdapter.ViewHolder> {
    private static final String TAG = "SportAdapter";
    private LayoutInflater mInflater;
    private LoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;

    /**
     * View-type constants; getItemViewType returns ITEM_DATA_NORMAL for every position, and
     * onCreateViewHolder ignores the type.
     */
    private final int ITEM_NO_DATA_LEFT = 1;
    private final int ITEM_NO_DATA_RIGHT = 2;
    private final int  ITEM_DATA_NORMAL = 3;
    /**
     * Distance total and period maximum of the item most recently passed through setBar;
     * onBindViewHolder reads them right after calling setBar, so they describe the current item
     * only during that bind.
     */
    private float mSportValue;
    private float mMaxSportValue;

    /**
     * Pixel height of a full-scale bar, reloaded in setBar on every bind from the full-screen or
     * normal dimension resource.
     */
    private int barHeight;

    private OnItemSelectListener mSelectListener;
    private OnItemClickListener mListener;
    /**
     * Compared with the bound position to set the item view's selected state; its starting value
     * of -1 matches no position.
     */
    private int highLightIndex = -1;
    private List<Integer> heights;
    boolean mIsFullScreen;
    private SportDataAbsFragment.DateCycle mDateCycle;
    private List<SportQueryResult> mSportSumResults = new ArrayList<SportQueryResult>();
    protected List<HistogramSportList> mRunDataList = new ArrayList<>();
    /**
     * Offset subtracted from adapter positions to get list indexes and added twice in
     * getItemCount; it starts at 3, but every branch of setHistogramCountsAndItemNum sets it to 0,
     * after which positions equal indexes.
     */
    private int histogramCounts = 3;
    /**
     * Number of items sharing the RecyclerView width; getItemStdWidth divides by it, so it must
     * stay above 0.
     */
    private int itemNum = 7;
    /**
     * Sport type to chart: 0 to 6 chart one type or pair, and any other value stacks all types;
     * the initial 100 also makes getMaxDistance use total distances, since it is above 7.
     */
    private int mSportType = 100;

    public void setDateCycle(SportDataAbsFragment.DateCycle dateCycle){
        mDateCycle = dateCycle;
    }
    /**
     * All three date cycles give the same result: histogramCounts 0, and 12 items per width in
     * full screen or 7 otherwise, e.g. a 1080 px list gives 90 px items in full screen and 154 px
     * otherwise. mIsFullScreen also picks the layout for holders created afterwards.
     */
    public void setHistogramCountsAndItemNum(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        // mDateCycle must already be set; a switch on a null enum throws NullPointerException.
        switch (mDateCycle){

            case WEEK:
                histogramCounts = 0;
                if (isFullScreen) {
                    itemNum = 12;
                } else {
                    itemNum = 7;
                }
                break;

            case MONTH:
                histogramCounts = 0;
                if (isFullScreen) {
                    itemNum = 12;

                } else {
                    itemNum = 7;
                }
                break;

            default:
                    histogramCounts = 0;
                    if (isFullScreen) {
                        itemNum = 12;
                    } else {
                        itemNum = 7;
                    }
                    break;
            }
    }

    /**
     * A null dataSet leaves everything unchanged, including sportList and sportType. A null
     * sportList makes every bind stop after sizing the item. Both lists are kept by reference.
     */
    public void setDataSet(List<SportQueryResult> dataSet, List<HistogramSportList> sportList, int sportType) {
        if (dataSet != null) {
            mSportSumResults = dataSet;
            mRunDataList = sportList;
            mSportType = sportType;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current result list in place via mergerSportSum; mRunDataList is not extended
     * here, yet onBindViewHolder reads it at the same index, so it must already cover the new
     * indexes.
     */
    public void appendDataSet(List<SportQueryResult> data) {
        if (data != null) {
            mSportSumResults = mergerSportSum(mSportSumResults, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps both lists and the RecyclerView by reference; the RecyclerView is measured later for
     * item width and height, and mDateCycle stays null until setDateCycle.
     */
    public SportAdapter(Context ctx, RecyclerView recyclerView, List<SportQueryResult> sportSumResultList, List<HistogramSportList> runDataList) {
        mRecyclerView = recyclerView;
        mInflater = LayoutInflater.from(ctx);
        mSportSumResults = sportSumResultList;
        mRunDataList = runDataList;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.getLayoutManager();

    }

    @Override
    public int getItemViewType(int position) {
        // every item is a normal data item
        return  ITEM_DATA_NORMAL;
    }

    /**
     * The layout depends on mIsFullScreen at creation time; the width set here is set again on
     * every bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mIsFullScreen)
        {
            View view = mInflater.inflate(R.layout.item_histogram_land, parent, false);
            view.getLayoutParams().width = getItemStdWidth();
            return(initHolder(view));
        }
        else{
            // normal data item view
            View view = mInflater.inflate(R.layout.item_histogram, parent, false);
            view.getLayoutParams().width = getItemStdWidth();
            return(initHolder(view));
        }
    }

    /**
     * Both layouts must contain every id looked up here; the ColorfulBar is switched to vertical
     * once per holder, so binds only change its data and height.
     */
    public ViewHolder initHolder(View view){
        ViewHolder vh = new ViewHolder(view);
        vh.dateTv = (TextView) view.findViewById(R.id.date_prompt_view);
        vh.valueTv = (TextView) view.findViewById(R.id.sport_value_view);
        vh.mColorfulBar = (ColorfulBar) view.findViewById(R.id.cb_sport_type);
        vh.mColorfulBar.setOrientation(ColorfulBar.Orientation.VERTICAL);
        vh.blankLl = (LinearLayout) view.findViewById(R.id.ll_blank);
        vh.barLl = (LinearLayout) view.findViewById(R.id.ll_bar);
        Log.i(TAG, "end");
        return vh;
    }
    /**
     * Each item takes the full RecyclerView height and one itemNum-th of its width. setBar then
     * draws the bar and stores mSportValue and mMaxSportValue, which the label and bar-container
     * code below depend on, so setBar must stay ahead of them.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        param.height = mRecyclerView.getMeasuredHeight();
        param.width = getItemStdWidth();
        holder.itemView.setLayoutParams(param);
        holder.itemView.setSelected(highLightIndex == position);
        LogUtil2.d(TAG,  "param.height       " + param.height + "         params: width        " + param.width);
        // Both lists are read at position - histogramCounts, so mRunDataList needs an entry at
        // every index of mSportSumResults. On a null entry the bind returns with the recycled
        // holder still showing its previous bar and labels.
        if (mRunDataList == null || mRunDataList.get(position - histogramCounts) == null) {
            return;
        }
        SportQueryResult sportQueryResult = mSportSumResults.get(position - histogramCounts);
        setBar(holder, getSportValue(mRunDataList.get(position - histogramCounts)),mSportType);
        // Position 0 is labelled as the current week, month or day; other positions show their
        // time only at multiples of 3 (3, 6, 9 and so on) and are blank otherwise.
        if (position == 0) {
        switch (mDateCycle){
        case WEEK:
            holder.dateTv.setText(AppUtils.getResources().getText(R.string.current_week));
            break;
        case MONTH:
            holder.dateTv.setText(AppUtils.getResources().getText(R.string.current_month));
            break;
        default:
            holder.dateTv.setText(AppUtils.getResources().getText(R.string.today));
            break;
         }
        } else {
        if (position % 3 == 0) {
        holder.dateTv.setText(mSportSumResults.get(position - histogramCounts).getTime());
        // Outside the CN country locale, month items replace the raw time with SportUtils' month
        // abbreviation.
        if(mDateCycle == SportDataAbsFragment.DateCycle.MONTH && !AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")){
        holder.dateTv.setText(SportUtils.getMonthAbbreviation(mSportSumResults.get(position - histogramCounts).getTime()));
        }
        } else {
        holder.dateTv.setText("");
        }
        }
        // Hidden on every bind, so a recycled holder shows the value label only when this position
        // is the highlighted one.
        holder.valueTv.setVisibility(View.INVISIBLE);
        // Text size is 9 only for times shorter than 6 characters in the CN locale; every other
        // case uses 7.
        if((mSportSumResults.get(position - histogramCounts).getTime().length()<6) && AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")){
        holder.dateTv.setTextSize(9);
        }else {
        holder.dateTv.setTextSize(7);
        }
        // Only the item matching mHighlight, set by highlightItem, shows its value, and only in
        // the normal layout.
        if (isSelected(position)) {
        float sportValue = mSportValue;
        float maxValue=mMaxSportValue;
        if(!mIsFullScreen) {
        holder.valueTv.setVisibility(View.VISIBLE);
        // Uses the same divide-by-1000 step that getSportValue applies before
        // AppUtils.formatDistance.
        float v = sportValue / 1000;

        holder.valueTv.setText(AppUtils.formatDistance(v));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.valueTv.getLayoutParams();
        // An item value or maximum below 0.01 hides the label and resets its margin instead of
        // computing a height ratio.
        if(sportValue<0.01 || maxValue<0.01){
        holder.valueTv.setVisibility(View.INVISIBLE);
        layoutParams.setMargins(0, 0, 0, 0);
        }
        else{
        // The bottom margin puts the label 3 px above the bar top. With barHeight 300, a value of
        // 4500 and a scale of 9000 from roundUpToMultipleOf3(maxValue / 1000) * 1000, the margin
        // is 300 * 0.5 + 3 = 153 px.
        layoutParams.setMargins(0, 0, 0, (int) (barHeight * (sportValue / (SportUtils.roundUpToMultipleOf3(maxValue / 1000) * 1000)) + 3));
        }
        LogUtil2.d(TAG, "barheight: " + barHeight + "mSportValue: " + mSportValue + "mMaxSportValue: " + mMaxSportValue + "   v  " + sportValue);
        holder.valueTv.setLayoutParams(layoutParams);
        }
        }
        // The clickable bar container uses the multiple-of-3 scale plus 10 px, even in full
        // screen, where setBar scales the ColorfulBar by a multiple of 6. With a maximum of 0 the
        // container keeps its existing height.
        if (mMaxSportValue > 0) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.barLl.getLayoutParams();
        layoutParams.height = (int) (barHeight * (mSportValue / (SportUtils.roundUpToMultipleOf3(mMaxSportValue / 1000) * 1000))) + 10;
        holder.barLl.setLayoutParams(layoutParams);
        }
        holder.itemView.setFocusable(true);
        // The list index stored in the tag is read back by the focus listener.
        holder.itemView.setTag(position - histogramCounts);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        LogUtil2.d(TAG, "hasFocus : " + (position - histogramCounts) + "--" + hasFocus);
        if (hasFocus) {
        currentPosition = (Integer) holder.itemView.getTag();
        LogUtil2.d(TAG, "hasFocus   currentPosition: " + currentPosition);
        // mSelectListener is called without a null check, so setOnItemSelectListener must come
        // before items can take focus; it receives the list index minus 2.
        mSelectListener.onItemSelect(holder.itemView, currentPosition - 2);
        }
        }
    });
        // Click, long-click and touch listeners are installed only when an OnItemClickListener is
        // set at bind time; they report the holder's layout position, not the tagged list index.
        if (mListener != null) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
         }
    });
        holder.barLl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        LogUtil2.d(TAG, "onBarClick: ");
        mListener.onItemClick(v, holder.getLayoutPosition());
        }
    });
        holder.blankLl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        LogUtil2.d(TAG, "onBlankClick: ");
        mListener.onBlankClick(v, holder.getLayoutPosition());
        }
    });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
        LogUtil2.d(TAG, "onLongClick: ");
        mListener.onItemLongClick(v, holder.getLayoutPosition());
        // Returning false leaves the long click unconsumed.
        return false;
        }
    });

        // Down maps to onItemTouchDown, and both up and cancel map to onItemTouchUp, so a
        // cancelled gesture still ends the touch; returning false lets click and long-click
        // handling go on.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        LogUtil2.d(TAG, "motionEvent     ACTION_DOWN ");
        mListener.onItemTouchDown(v, holder.getLayoutPosition());
        break;
        case MotionEvent.ACTION_UP:
        LogUtil2.d(TAG, "motionEvent     ACTION_UP ");
        mListener.onItemTouchUp(v, holder.getLayoutPosition());
        break;
        case MotionEvent.ACTION_CANCEL:
        LogUtil2.d(TAG, "motionEvent     ACTION_CANCEL ");
        mListener.onItemTouchUp(v, holder.getLayoutPosition());
        break;
            default:
            break;
    }
        return false;
    }
    });

    }

    }

    /**
     * Each entry is added with the running total before its sport's distance is added, so entry
     * values are cumulative lower edges, and a final shadow-coloured entry carries the total. For
     * the full stack with item {2000,1000,500,0,3000,0,0} the entries are 0 running, 3000 cycling,
     * 6000 trekking, 6500 cross country, 6500 swimming, then 6500 shadow.
     */
    private void setBar(ViewHolder holder, Double[] item, int mSportType) {
    // The maximum is recomputed over all results on every bind, for the same sport type as the
    // bar.
    double maxValue = getMaxDistance(mSportSumResults, mSportType);
    if(mIsFullScreen){
        barHeight = AppUtils.getResources().getDimensionPixelOffset(R.dimen.sport_data_bar_height_full_screen);
        }
    else
        {
        barHeight = AppUtils.getResources().getDimensionPixelOffset(R.dimen.sport_data_bar_height);
        }
    ColorfulBar.BarData barData = new ColorfulBar.BarData();

    double sportValue = 0;
    switch (mSportType)
        {
            // Types 0 and 1 both sum slots 0 and 1 into one bar, and types 5 and 6 both sum slots
            // 5 and 6; types 2, 3 and 4 use their own slot.
            case 0:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.running)));
            sportValue = sportValue +item[0] + item[1];
            break;
            case 1:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.running)));
            sportValue = sportValue +item[0] + item[1];
            break;
            case 2:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.trekking)));
            sportValue = sportValue + item[2];
            break;
            case 3:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.cross_country)));
            sportValue = sportValue + item[3];
            break;
            case 4:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.cycling)));
            sportValue = sportValue + item[4];
            break;
            case 5:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.swimming)));
            sportValue = sportValue +item[5] + item[6];
            break;
            case 6:
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.swimming)));
            sportValue = sportValue +item[5] + item[6];
            break;
            // Any other type, including the initial 100, stacks all seven slots in the order
            // running, cycling, trekking, cross country, swimming.
            default:

        /**
         * add in y axle order
         */
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.running)));
            sportValue = sportValue +item[0] + item[1];
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.cycling)));
            sportValue = sportValue + item[4];
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.trekking)));
            sportValue = sportValue + item[2];
            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.cross_country)));
            sportValue = sportValue + item[3];

            barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.swimming)));
            sportValue = sportValue +item[5] + item[6];

            break;

        }
        barData.addEntry(new ColorfulBar.Entry(1, sportValue, AppUtils.getResources().getColor(R.color.text_shadow_color)));
        for (int i = 0; i < item.length; i++) {
            LogUtil2.d(TAG, "setBar sportValue  " + item[i]);
        }
        LogUtil2.d(TAG, "setBar     maxValue  " + maxValue);
        mSportValue = (float) sportValue;
        mMaxSportValue = (float) maxValue;
        // An item value or maximum below 0.01 gets a flat placeholder bar instead of a height
        // scaled against the maximum.
        if (maxValue < 0.01) {
        setNoValeueBar(holder,barData);
        }
        else if (sportValue < 0.01) {
        setNoValeueBar(holder,barData);
        }
        else if (mIsFullScreen) {
        // Full screen scales against roundUpToMultipleOf6(maxValue / 1000) * 1000, the normal view
        // against a multiple of 3. barHeight * (int) sportValue is integer multiplication, e.g.
        // 300 * 4500 = 1350000, which a scale of 9000 turns into 150 px.
        holder.mColorfulBar.setVerticalBarHeight(barHeight * (int) sportValue / (SportUtils.roundUpToMultipleOf6((maxValue) / 1000) * 1000));
        } else {
        holder.mColorfulBar.setVerticalBarHeight(barHeight * (int) sportValue / (SportUtils.roundUpToMultipleOf3((maxValue) / 1000) * 1000));
        }

        // Data is applied after the height in both the placeholder and the scaled case.
        holder.mColorfulBar.setData(barData);
    }

    /**
     * Adds a shadow-coloured entry valued 5 on top of the existing entries and fixes the bar at
     * 0.4 dp, rounded to whole pixels, so an empty period still shows a thin line.
     */
    private void setNoValeueBar(ViewHolder holder, ColorfulBar.BarData barData) {
        barData.addEntry(new ColorfulBar.Entry(1, 5,   AppUtils.getResources().getColor(R.color.text_shadow_color)));
        int height = Math.round( AppUtils.dp2px(0.4f));
        holder.mColorfulBar.setVerticalBarHeight(height);
    }

    /**
     * Returns seven distances indexed by sport type 0 to 6; a null item or sport list gives all
     * zeros, and other types are ignored. Each distance is divided by 1000, formatted by
     * AppUtils.formatDistance, parsed back and multiplied by 1000, so it is summed at the
     * formatter's precision: at two decimals, 1234 becomes "1.23" and adds 1230.
     */
    public Double[] getSportValue(HistogramSportList hg) {
        Double[] sportValue = ( new Double[] { 0.0,0.0,0.0,0.0,0.0,0.0,0.0 });
        if ((hg == null) || (hg.mSportList == null)) {
        return sportValue;
        }
        List<Sport> sportList = hg.mSportList;
        for (int i = 0; i < sportList.size(); i++) {
            switch (sportList.get(i).getSportType()) {

                case 0:
                sportValue[0] += 1000 * Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0));
                break;
                case 1:
                sportValue[1] += Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0))*1000;
                break;
                case 2:
                sportValue[2] += Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0))*1000;
                break;
                case 3:
                sportValue[3] += Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0))*1000;
                break;
                case 4:
                sportValue[4] += Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0))*1000;
                break;
                case 5:
                sportValue[5] += Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0))*1000;
                break;
                case 6:
                sportValue[6] += Double.valueOf(AppUtils.formatDistance(sportList.get(i).getDistance() / 1000.0))*1000;
                break;
                default:
            }

        }
        for (int i = 0; i < sportValue.length; i++) {
            LogUtil2.d(TAG, "getSportValue      i :" + i + "    distance    " + sportValue[i]);
        }

        return sportValue;
    }


    /**
     * A null list gives 0. For types above 7 the maximum is the largest getTotalDistance over all
     * results. Otherwise each non-null result with a breakdown contributes its distance for the
     * chosen type or for the pair 0+1 or 5+6.
     */
    public double getMaxDistance(List<SportQueryResult> sportSumResults, int mSportType) {
        double maxValue = 0;
        if (sportSumResults == null) {
        return maxValue;
        }
        if (mSportType > 7) {
        for (int i = 0; i < sportSumResults.size(); i++) {
        if (maxValue < sportSumResults.get(i).getTotalDistance()) {
        maxValue = sportSumResults.get(i).getTotalDistance();
        }
        }
        } else {
        for (int i = 0; i < sportSumResults.size(); i++) {
        if (sportSumResults.get(i) == null) {
        continue;
        }
        List<SportQueryDistance> sportQueryDistanceList = sportSumResults.get(i).getResults();
        // A result with no breakdown is skipped, and the scan goes on with the next result.
        if (sportQueryDistanceList == null) {
        continue;
        }
        // Pairs are summed per result before comparing: a result with 0:2000 and 1:1500 gives
        // 3500, one with only 0:4000 gives 4000, so the maximum is 4000. A type listed twice in
        // one breakdown keeps its later value.
        if((mSportType ==1 )|| (mSportType ==0 )){
        double value1 = 0;
        double value2 = 0;
        for (int j = 0; j < sportQueryDistanceList.size(); j++) {
        if (sportQueryDistanceList.get(j).getSportType().equals(String.valueOf(1))) {
        value2 = Double.valueOf(sportQueryDistanceList.get(j).getDistance());
        }

        if (sportQueryDistanceList.get(j).getSportType().equals(String.valueOf(0))) {
        value1 = Double.valueOf(sportQueryDistanceList.get(j).getDistance());
        }

        }
        if (maxValue < (value1 + value2)) {
        maxValue = value1 + value2;
        }
        }else if((mSportType ==5 )|| (mSportType ==6 )){
        double value1 = 0;
        double value2 = 0;
        for (int j = 0; j < sportQueryDistanceList.size(); j++) {
        if (sportQueryDistanceList.get(j).getSportType().equals(String.valueOf(5))) {
        value2 = Double.valueOf(sportQueryDistanceList.get(j).getDistance());
        }

        if (sportQueryDistanceList.get(j).getSportType().equals(String.valueOf(6))) {
        value1 = Double.valueOf(sportQueryDistanceList.get(j).getDistance());
        }

        }
        if (maxValue < (value1 + value2)) {
        maxValue = value1 + value2;
        }
        }else {
        // Single types compare every matching entry directly, so a type listed twice keeps the
        // larger value.
        for (int j = 0; j < sportQueryDistanceList.size(); j++){
        if (sportQueryDistanceList.get(j).getSportType().equals(String.valueOf(mSportType))) {
        double value = Double.valueOf(sportQueryDistanceList.get(j).getDistance());
        if (maxValue < value) {
        maxValue = value;
        }
        }

        }
        }
        }
        }
        return maxValue;
    }

    /**
     * Parses a distance string and returns 0 when the text is not a number, after printing the
     * stack trace.
     */
    private double doubleValue(String stringDistance) {

        double value = 0;

        try {
        value = Double.valueOf(stringDistance);
        } catch (NumberFormatException e) {
        e.printStackTrace();
        }

        return value;
    }

    /**
     * The count comes only from mSportSumResults; histogramCounts adds that many extra items at
     * each end.
     */
    @Override
    public int getItemCount() {
        return mSportSumResults.size() + histogramCounts * 2;
    }

    /**
     * Fields are filled by initHolder, not by the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView valueTv, dateTv;
        ProgressBar outdoorTrekkingBar;
        ColorfulBar mColorfulBar;
        LinearLayout blankLl, barLl;

        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Positions passed to these callbacks are adapter layout positions.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onBlankClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemTouchDown(View view, int position);

        void onItemTouchUp(View view, int position);
    }

    /**
     * Receives the focused item's list index minus 2.
     */
    public interface OnItemSelectListener {
        void onItemSelect(View view, int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Appends into oldSportSum itself and returns it, so the list handed to the constructor or
     * setDataSet grows too; a null oldSportSum throws NullPointerException.
     */
    public List<SportQueryResult> mergerSportSum(List<SportQueryResult> oldSportSum, List<SportQueryResult> newSportSum) {
        oldSportSum.addAll(newSportSum);
        return oldSportSum;
    }

    /**
     * Position whose value label is shown; -1 matches none, since positions start at 0.
     */
    private int mHighlight = -1;
    private boolean isChangeItem = true;

    /**
     * Stores the position and rebinds every item. The loop runs itemNum / 2 * 2 + 1 times, e.g. 7
     * times for itemNum 7, and each pass calls notifyDataSetChanged for the whole list.
     */
    public void highlightItem(final int pos) {
        mHighlight = pos;
        int half = itemNum / 2;


        for (int i = pos-half; i <= pos+half; i++) {
                notifyDataSetChanged();
        }
    }


    /**
     * A pos that matches no bound item leaves every value label hidden.
     */
    public boolean isSelected(int pos){
        if (mHighlight == pos) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Integer division drops the remainder, e.g. 1080 / 7 = 154 with 2 px left over; before the
     * RecyclerView is measured its width is 0, which gives 0-wide items.
     */
    public int getItemStdWidth(){
        int width = mRecyclerView.getMeasuredWidth();
        LogUtil2.d(TAG, "getItemStdWidth measuredWidth: " + width);
        return width/itemNum;
    }
    /**
     * List index of the last focused item, written by the focus listener.
     */
    private int currentPosition;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mSelectListener = listener;
    }

    /**
     * Holders bound before this call get no click listeners until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }
}
