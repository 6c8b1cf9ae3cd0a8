/*
 * Shows a horizontal strip of per-day sleep bars and, for the focused bar, its fall-asleep, middle
 * and get-up times along with the neighbouring dates. The presenter is created in onAttach, and
 * the first request goes out in onActivityCreated. Each result reaches showBars, which appends the
 * bars to the adapter. When the loader asks for more through onLoading, the day before the given
 * bar is requested. When a bar gains focus, its holder fills the labels, the date strip and
 * dateText, then passes the SleepInfo to the host SleepSecondActivity, which must be the attaching
 * activity.
 */
package com.quarinor.link.ui.training.sleep;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.presenter.training.SleepContract;
import com.quarinor.link.presenter.training.SleepPresenter;
import com.quarinor.link.ui.BaseFragment;
import com.quarinor.link.ui.widgets.ColorfulBar;
import com.quarinor.link.ui.widgets.dynamicloader.DynamicLoadingView;
import com.quarinor.link.ui.widgets.dynamicloader.LoadingViewAdapter;
import com.quarinor.link.ui.widgets.dynamicloader.LoadingViewHolder;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sleep detail fragment showing one day's sleep bar and times.
 */
public class FragmentSecondSleepDetail extends BaseFragment
    implements View.OnClickListener, SleepContract.SleepView, DynamicLoadingView.OnLoadingListener {
    private static final String TAG = "FragmentSecondSleepDetail";
    private LoadingViewAdapter adapter;
    private DynamicLoadingView loadingView;
    private TextView sleepTimeLabel;
    private TextView middleTimeLabel;
    private TextView getupTimeLabel;
    private TextView prevDateView;
    private TextView currentDateView;
    private TextView nextDateView;
    protected SleepContract.SleepPresenter presenter;
    /**
     * Year, month and day joined with Chinese date characters; it starts as today and is rewritten
     * whenever a bar gains focus, and getDateText hands it out for the share header.
     */
    private String dateText;
    /**
     * Set true once the list is wired up, and cleared at the end of every showBars call whatever
     * the status.
     */
    private boolean isLoading;
    private boolean isYesterday = false;
    private SleepSecondActivity sleepActivity;

    @Override
    public void onLoading(Object object) {
        // The loader passes the bar to load before, or null; the cast assumes the loader only ever
        // hands over BarData.
        loadPreviousData((ColorfulBar.BarData) object);
    }

    /**
     * The flag travels in the arguments Bundle, so Android restores it when it recreates the
     * fragment; onCreate reads it back under the same "yesterday" key.
     */
    public static FragmentSecondSleepDetail newInstance(boolean isYesterday) {
        LogUtil2.debug(TAG, "isYes=" + isYesterday);
        FragmentSecondSleepDetail f = new FragmentSecondSleepDetail();
        Bundle args = new Bundle();
        args.putBoolean("yesterday", isYesterday);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built by newInstance; a bare
        // constructor would make this line throw.
        isYesterday = getArguments().getBoolean("yesterday");
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtil2.debug(TAG, "onAttach");
        super.onAttach(activity);
        // Throws ClassCastException if any other activity hosts this fragment; the holder later
        // calls updateSleepInfo on it.
        sleepActivity = (SleepSecondActivity) activity;
        // Created here so the presenter exists before onActivityCreated issues the first load.
        presenter = new SleepPresenter(this);
        presenter.setSubscription(subscriptions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_sleep_detail, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        prevDateView = (TextView) view.findViewById(R.id.sleep_prev_date);
        prevDateView.setOnClickListener(this);

        currentDateView = (TextView) view.findViewById(R.id.sleep_current_date);

        nextDateView = (TextView) view.findViewById(R.id.sleep_next_date);
        nextDateView.setOnClickListener(this);

        sleepTimeLabel = (TextView) view.findViewById(R.id.sleep_time_label);
        middleTimeLabel = (TextView) view.findViewById(R.id.middle_time_label);
        getupTimeLabel = (TextView) view.findViewById(R.id.getup_time_label);

        loadingView = (DynamicLoadingView) view.findViewById(R.id.sleep_recycler_view);
        loadingView.setItemSpace(12.0f);
        loadingView.setOnLoadingListener(this);
        loadingView.setFlingEnabled(false);
        loadingView.setScaledViewSwitch(0.3f);
        // Every item is a ColorfulBar sized to fill its slot with separated horizontal segments,
        // wrapped in a BarViewHolder that draws the data and reacts to focus.
        adapter = new LoadingViewAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createBarHolder(parent, viewType);
            }

            public LoadingViewHolder<ColorfulBar.BarData> createBarHolder(ViewGroup parent,
                                                                          int viewType) {
                ViewGroup.LayoutParams param =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ColorfulBar colorfulBar = new ColorfulBar(getActivity());
                colorfulBar.setHorizontalBarSeparated(true);
                colorfulBar.setLayoutParams(param);
                return new BarViewHolder(colorfulBar);
            }
        };
        // Until a bar takes focus, the strip shows today and yesterday, and dateText holds today,
        // so sharing early still has a date.
        currentDateView.setText(formatMonthDay(new Date().getTime()));

        updateDateText(new Date().getTime());

        prevDateView.setText(formatMonthDay(DateUtils.getDateDaysAgo(1).getTime()));

        loadingView.setAdapter(adapter);
        loadingView.setAutoFocused(true);
        isLoading = true;

        LogUtil2.debug(TAG, "init, isYesterday = " + isYesterday);

        // Position 1 is the second bar; loads go back one day at a time, so it is the day before
        // the first bar.
        if (isYesterday) {
            loadingView.scrollToPosition(1);
            loadingView.setShowPosition(1);
        } else {
            loadingView.setShowPosition(0);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null date leaves the choice of day to the presenter; loadPreviousData sends the same
        // request when it gets no bar.
        presenter.loadDataByDate(SleepContract.DataType.DAY_DETAIL, null);
    }

    /**
     * With a bar, it takes that bar's SleepInfo date in millis, moves it back one day and requests
     * that day as a yyyy-MM-dd string.
     */
    public void loadPreviousData(ColorfulBar.BarData barData) {
        if (barData == null) {
            presenter.loadDataByDate(SleepContract.DataType.DAY_DETAIL, null);
        } else {
            // The bar's extra must be a SleepInfo, or this cast fails.
            long date = ((SleepInfo) barData.getExtra()).getDate();
            date = DateUtils.shiftDays(date, -1);

            String dateStr = DateUtils.formatMillis(date, "yyyy-MM-dd");
            presenter.loadDataByDate(SleepContract.DataType.DAY_DETAIL, dateStr);
            LogUtil2.debug(TAG, "onLoading ..." + dateStr);
        }
    }

    /**
     * barDataList is only read in the final branch, so for statuses 3 and 1 it may be null. Every
     * status still refreshes the adapter and clears isLoading.
     */
    @Override
    public void showBars(int status, List<ColorfulBar.BarData> barDataList) {
        // 3: no more data, 1: download error
        if (status == 3) {
            // The no-more-data toast only appears when the user already sits on the last bar, so
            // background loads stay silent.
            if (loadingView.isLastItemFocused()) {
                ToastHelper.showToastRes(R.string.no_more_data);
            }
        } else if (status == 1) {
            // ignore
        } else {
            LogUtil2.debug(TAG, "onDataLoaded ..." + barDataList.toString());
            for (ColorfulBar.BarData wrapData : barDataList) {
                adapter.addItem(wrapData);
            }
        }
        LogUtil2.error(TAG, "FragmentSecondDetail,onDataLoaded...");
        adapter.notifyDataSetChanged();

        isLoading = false;
    }

    @Override
    public boolean hasData() {
        // Returns true when no adapter exists yet or it holds no bars.
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void onClick(View view) {

        // The arrows only move focus one bar; the holder's focus callback then redraws the labels
        // and dates.
        switch (view.getId()) {
            case R.id.sleep_prev_date:
                loadingView.focusPreviousItem();
                break;

            case R.id.sleep_next_date:
                loadingView.focusNextItem();
                break;

            default:
                break;
        }
    }

    private String formatMonthDay(long data) {
        // Integer.valueOf strips leading zeros before the parts fill the resource format, e.g. a
        // month part "09" becomes "9".
        String[] monthDay = DateUtils.formatMillis(data, "MM-dd").split("-");
        return getResources().getString(R.string.month_day_format_slash, "" + Integer.valueOf(monthDay[0]),
            "" + Integer.valueOf(monthDay[1]));
    }

    private void updateDateText(long time) {
        // The "M" and "d" patterns already drop leading zeros, so the split parts are used as they
        // are.
        String[] date = DateUtils.formatMillis(time, "yyyy-M-d").split("-");
        dateText = date[0] + "年" + date[1] + "月" + date[2] + "日";
    }

    public String getDateText() {
        return dateText;
    }

    /**
     * The item view must be a ColorfulBar. Alpha marks focus: 0.7 when unfocused, 1.0 when
     * focused.
     */
    class BarViewHolder extends LoadingViewHolder {
        private ColorfulBar mColorfulBar;

        @Override
        public void updateView(Object object) {
            setBarData((ColorfulBar.BarData) object);
        }

        public BarViewHolder(View itemView) {
            super(itemView);
            mColorfulBar = (ColorfulBar) itemView;
            mColorfulBar.setOrientation(ColorfulBar.Orientation.HORIZONTAL);
            itemView.setAlpha(0.7f);
        }

        public void setBarData(ColorfulBar.BarData objData) {
            mColorfulBar.setData(objData);

        }

        @Override
        public void onFocusChanged(boolean hasFocused) {
            if (hasFocused) {
                itemView.setAlpha(1.0f);
                // Focus is the only trigger for the detail labels, the date strip and the
                // activity's summary.
                updateDetailUI();
            } else {
                itemView.setAlpha(0.7f);
            }
        }

        private void updateDetailUI() {
            LogUtil2.debug(TAG, "FragmentSecondDetail,updateUI...");
            // Assumes setData has already given this bar a BarData whose extra is a SleepInfo.
            SleepInfo sleep = (SleepInfo) mColorfulBar.getData().getExtra();
            // Resource defaults stay in place when the data is not valid; the date strip is still
            // updated below.
            String sleepTime = getResources().getString(R.string.default_sleep_time_begin);
            String middleTime = getResources().getString(R.string.default_sleep_time_middle);
            String getUpTime = getResources().getString(R.string.default_sleep_time_end);
            if (sleep.isDataValidate()) {

                // calculate middle time
                long middleSecond = (sleep.getEndTime() + sleep.getStartTime()) / 2;
                // Start and end are seconds, hence the ×1000. For example, start 82800 and end
                // 111600 give 97200 s, which formats as "03:00" in the default time zone and
                // becomes 180 minutes.
                long myMiddleTime = middleSecond;
                String myTime = new SimpleDateFormat("HH:mm").format(new java.util.Date(myMiddleTime * 1000));
                String[] myTimeStr = myTime.split(":");
                long myHourMin = Long.valueOf(myTimeStr[0]) * 60 + Long.valueOf(myTimeStr[1]);
                LogUtil2.debug(TAG, "StartTime=" + sleep.getStartTime() + ", EndTime=" + sleep.getEndTime() + ","
                    + "middle=" + myMiddleTime + ", middleTime=" + myTime);

                sleepTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(sleep.getStartTime() *
                    1000L));
                LogUtil2.debug(TAG, "StartTime str=" + sleepTime);
                // %2d pads the hour with a space, so 180 minutes prints as " 3:00".
                middleTime = String.format("%2d:%02d", myHourMin / 60, myHourMin % 60);

                // The get-up value is taken as minutes of the day, e.g. 450 gives " 7:30".
                getUpTime = String.format("%2d:%02d", sleep.getGetupTime() / 60, sleep.getGetupTime() % 60);
            }
            sleepTimeLabel.setText(sleepTime + getResources().getString(R.string.fall_asleep));
            middleTimeLabel.setText(middleTime);
            getupTimeLabel.setText(getUpTime + getResources().getString(R.string.get_up));

            currentDateView.setText(formatMonthDay(sleep.getDate()));
            updateDateText(sleep.getDate());
            currentDateView.setTextColor(getResources().getColor(R.color.sleep_current_date));
            prevDateView.setText(formatMonthDay(DateUtils.shiftDays(sleep.getDate(), -1)));
            // No later day is offered once the focused day is today, so the next label is blanked.
            if (DateUtils.isSameDay(sleep.getDate(), (new Date()).getTime())) {
                nextDateView.setText("");
            } else {
                nextDateView.setText(formatMonthDay(DateUtils.shiftDays(sleep.getDate(), 1)));
            }
            // Lets the activity switch between its summary and empty views and remember which one
            // to capture when sharing.
            sleepActivity.updateSleepInfo(sleep);

        }
    }


}
