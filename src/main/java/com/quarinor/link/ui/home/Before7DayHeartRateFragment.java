/*
 * Shows the last seven days of heart rate as a line chart with max, resting and morning series,
 * plus three summary numbers. onCreateView builds the shared LineData and entry lists, and
 * initView wires the views and installs that LineData into the chart. update then reads the
 * repository on an IO thread and fills the entry lists, data sets and the average and maximum
 * fields. Back on the main thread it attaches the data sets and calls updateUI2 to rescale the
 * chart and fill the text views. The marker view reads the same entry lists to color the popup for
 * a touched point; x index 0 is six days ago and index 6 is today.
 */
package com.quarinor.link.ui.home;

import android.app.Fragment;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.presenter.home.RestingHeartRatePresenterImpl;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.ui.widgets.chart.DashLineXAxisRenderer;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.alertdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class Before7DayHeartRateFragment extends Fragment {

    private static final String TAG = Before7DayHeartRateFragment.class.getSimpleName();
    private static final String EMPTY_VALUE = "---";
    /**
     * Number of days on the x axis; indices run 0 to DAY_COUNT - 1, and both the date math in
     * update and the axis formatter treat index DAY_COUNT - 1 as today.
     */
    private static final int DAY_COUNT = 7;
    private RestingHeartRatePresenterImpl presenter;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private LineChart lineChart;
    private TextView morningPulseText;
    private TextView restingHeartRateText;
    private TextView maxHeartRateText;
    private LineData lineData;

    private LoadingDialog loadingDialog;
    private int morningColor;
    private int restingColor;
    private int maxColor;
    private DataRepository dataManager;
    /**
     * Summary values computed on the background thread in update and read by updateUI2; a value of
     * zero or less is shown as EMPTY_VALUE.
     */
    private int morningAverage = 0;
    private int restingAverage = 0;
    private int maxHeartRate = 0;
    private List<RestingHeartRate> restingHeartRates;
    private List<HeartRateTable> maxHeartRateTables;
    private RelativeLayout morningContent;
    private FrameLayout divider;
    /**
     * Entries of the last completed load, replaced as a whole in onCompleted; HeartRateMarkerView
     * compares touched points against them to pick the popup color.
     */
    List<Entry> maxEntries;
    List<Entry> restingEntries;
    List<Entry> morningEntries;

    public void setPresenter(RestingHeartRatePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * When set before onCreateView, the load started by update is added to this composite so the
     * owner can unsubscribe it; while it is null the load is simply not tracked.
     */
    public void setSubscription(rx.subscriptions.CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_before_7day_heart_rate, container, false);
        // lineData must exist before initView, because setupChart hands this same object to the
        // chart and update later adds the data sets to it.
        lineData = new LineData();
        dataManager = DataRepository.getInstance(getActivity());
        maxHeartRateTables = new ArrayList<>();
        maxEntries = new ArrayList<>();
        restingEntries = new ArrayList<>();
        morningEntries = new ArrayList<>();
        initView(view);
        update();
        return view;
    }

    private void initView(View view) {
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        setupChart(lineChart);
        morningPulseText = (TextView) view.findViewById(R.id.morning_pulse);
        restingHeartRateText = (TextView) view.findViewById(R.id.resting_heart_rate);
        maxHeartRateText = (TextView) view.findViewById(R.id.maximum_heart_rate);
        morningContent = (RelativeLayout) view.findViewById(R.id.moring_content);
        divider = (FrameLayout) view.findViewById(R.id.divider1);
        morningColor = getResources().getColor(R.color.heart_rate_moring);
        restingColor = getResources().getColor(R.color.heart_rate_resting);
        maxColor = getResources().getColor(R.color.heart_rate_max);

        // The loading dialog sits 130 dp below its default position, does not dim the screen
        // behind it and ignores outside touches; update shows it, and updateUI2 or onError
        // dismisses it.
        loadingDialog = new LoadingDialog(view.getContext(), false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = AppUtils.dp2px(130.0F);
        window.setAttributes(wl);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void update() {
        // Resets the previous results so a repeat call starts from zero; the running sums kept in
        // restingAverage and morningAverage depend on this.
        maxEntries.clear();
        restingEntries.clear();
        morningEntries.clear();
        maxHeartRateTables.clear();
        maxHeartRate = 0;
        restingAverage = 0;
        morningAverage = 0;
        loadingDialog.show();
        // The background work fills these local lists and only onCompleted publishes them to the
        // fields, so the marker never reads a list while it is being filled.
        final List<Entry> newMaxEntries = new ArrayList<>();
        final List<Entry> newRestingEntries = new ArrayList<>();
        final List<Entry> newMorningEntries = new ArrayList<>();
        final List<LineDataSet> dataSets = new ArrayList<>();
        Subscription subscription = Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                restingHeartRates = dataManager.getRecentRestingHeartRates();
                for (int i = 0; i < DAY_COUNT; i++) {
                    Calendar c = Calendar.getInstance();
                    // Offset of i - 6 days: i = 0 is six days ago and i = 6 is today, matching the
                    // x index of the entry added below.
                    c.add(Calendar.DATE, i - DAY_COUNT + 1);
                    HeartRateTable heartRateTable = dataManager.getHeartRateRange(DateUtils.getDayStartSeconds(c.getTime()), DateUtils.getDayEndSeconds(c.getTime()));
                    // Days with no record, or one that fails isLegal, get no max point, so the max
                    // line can have gaps; maxHeartRate keeps the highest value over the seven
                    // days.
                    if (heartRateTable != null && heartRateTable.isLegal()) {
                        newMaxEntries.add(new Entry(i, heartRateTable.getHeartRate()));
                        maxHeartRate = maxHeartRate < heartRateTable.getHeartRate() ?
                                heartRateTable.getHeartRate() : maxHeartRate;
                        maxHeartRateTables.add(heartRateTable);
                    }
                }
                LogUtil2.d(TAG, "update statisticData.size() = " + restingHeartRates.size());
                LogUtil2.d(TAG, "update maxHRData.size() = " + maxHeartRateTables.size());
                int morningCount = 0;
                int restingCount = 0;
                for (RestingHeartRate heartRate : restingHeartRates) {
                    if (heartRate != null) {
                        Date date = DateUtils.parseDate(heartRate.getSimpleDate());
                        // Whole days between now and the record's parsed date, rounded down.
                        // xValue = 6 - day, so a record from today gives 6, one from three days
                        // ago gives 3, and one seven or more days old gives a negative x and is
                        // skipped.
                        long day = (Calendar.getInstance().getTime().getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
                        int xValue = DAY_COUNT - 1 - (int) day;
                        if (xValue < 0) {
                            continue;
                        }
                        // Only readings strictly between 0 and 255 count toward the line and the
                        // average; morning readings also require device support.
                        if (heartRate.getRestingHr() > 0 && heartRate.getRestingHr() < 255) {
                            newRestingEntries.add(new Entry(xValue, heartRate.getRestingHr()));
                            restingAverage += heartRate.getRestingHr();
                            ++restingCount;
                        }
                        if (BluetoothConfig.isMorningHeartRateSupported() && heartRate.getMorningHr() > 0 && heartRate.getMorningHr() < 255) {
                            newMorningEntries.add(new Entry(xValue, heartRate.getMorningHr()));
                            morningAverage += heartRate.getMorningHr();
                            ++morningCount;
                        }
                    }
                }
                // Integer averages, zero when no readings were counted; e.g. resting values 62, 65
                // and 70 sum to 197 and give 65.
                morningAverage = morningCount == 0 ? 0 : morningAverage / morningCount;
                restingAverage = restingCount == 0 ? 0 : restingAverage / restingCount;
                LineDataSet maxData = new LineDataSet(newMaxEntries, "max");
                maxData.setCircleColor(maxColor);
                maxData.setDrawCircleHole(false);
                maxData.setColor(maxColor);
                maxData.setDrawHighlightIndicators(false);

                // setColors replaces the single color set just above with a list of three colors
                // for the max line.
                maxData.setColors(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark), ContextCompat.getColor(getActivity(), android.R.color.holo_orange_dark),
                        ContextCompat.getColor(getActivity(), android.R.color.black));

                LineDataSet restingData = new LineDataSet(newRestingEntries, "resting");
                restingData.setCircleColor(restingColor);
                restingData.setDrawCircleHole(false);
                restingData.setColor(restingColor);
                restingData.setDrawHighlightIndicators(false);

                LineDataSet morningData = new LineDataSet(newMorningEntries, "morning");
                morningData.setCircleColor(morningColor);
                morningData.setDrawCircleHole(false);
                morningData.setColor(morningColor);
                morningData.setDrawHighlightIndicators(false);

                // Two invisible single-point sets at x 6 and x 0 make the chart span the full
                // seven-day range even when real data is missing at either end. Their y of 70 also
                // takes part in the y range, so the data minimum is never above 70.
                List<Entry> rightEndEntries = new ArrayList<>();
                rightEndEntries.add(new Entry(6, 70));
                LineDataSet empty1 = new LineDataSet(rightEndEntries, "x");
                empty1.setHighlightEnabled(false);
                empty1.setDrawValues(false);
                empty1.setDrawCircles(false);

                List<Entry> leftEndEntries = new ArrayList<>();
                leftEndEntries.add(new Entry(0, 70));
                LineDataSet empty2 = new LineDataSet(leftEndEntries, "x");
                empty2.setDrawValues(false);
                empty2.setHighlightEnabled(false);
                empty2.setDrawCircles(false);

                dataSets.add(maxData);
                dataSets.add(restingData);
                dataSets.add(morningData);
                dataSets.add(empty1);
                dataSets.add(empty2);
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        maxEntries = newMaxEntries;
                        restingEntries = newRestingEntries;
                        morningEntries = newMorningEntries;
                        for (LineDataSet dataSet : dataSets) {
                            // The sets go into the LineData the chart already holds, and the
                            // notifyDataSetChanged call in updateUI2 makes the chart pick them up.
                            lineData.addDataSet(dataSet);
                        }
                        lineData.setDrawValues(false);
                        updateUI2();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed; the chart and labels keep whatever
                        // they showed before.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });

        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }


    private void updateUI2() {
        LogUtil2.d(TAG, "updateUI()");
        // The lower y bound is 10 below the lowest value over all sets, or 0 if that would be zero
        // or less. E.g. a minimum of 58 gives 48, and with only the anchor sets present the
        // minimum of 70 gives 60.
        float yMin = lineChart.getData().getYMin();
        lineChart.getAxisLeft().setAxisMinimum((yMin - 10 <= 0) || yMin > 255 ? 0 : yMin - 10);
        lineChart.notifyDataSetChanged();
        loadingDialog.dismiss();
        morningPulseText.setText(morningAverage <= 0 ? EMPTY_VALUE : String.valueOf(morningAverage));
        restingHeartRateText.setText(restingAverage <= 0 ? EMPTY_VALUE : String.valueOf(restingAverage));
        maxHeartRateText.setText(maxHeartRate <= 0 ? EMPTY_VALUE : String.valueOf(maxHeartRate));
        // The morning block and its divider are shown only when the device supports morning heart
        // rate, matching the filter in update.
        if (BluetoothConfig.isMorningHeartRateSupported()) {
            morningContent.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            morningContent.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }


    private void setupChart(final LineChart chart) {
        chart.setNoDataText("No statisticData");

        // Dash pattern of alternating on and off lengths, shared by the x-axis line and the
        // left-axis grid.
        float[] f = new float[]{8f, 2f, 8f, 35f};

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(6);
        // Turns an x index into a month/day label counted back from today. E.g. on March 10, x = 0
        // is six days back and shows 3/4, while x = 6 shows 3/10; Calendar months are zero-based,
        // hence the + 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, (int) value + 1 - DAY_COUNT);
                int day = c.get(Calendar.DAY_OF_MONTH);
                return (c.get(Calendar.MONTH) + 1 + "/" + day);
            }
        });
        xAxis.setAxisLineDashedLine(new DashPathEffect(f, 0));
        chart.setXAxisRenderer(new DashLineXAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawTopYLabelEntry(false);
        leftAxis.setGridDashedLine(new DashPathEffect(f, 0));
        // Of the two setDrawTopYLabelEntry calls, this later one is the one in effect.
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setGranularity(1);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        // The lineChart field is the same object as chart here, since initView assigns it before
        // calling setupChart.
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setScaleXEnabled(false);
        // Horizontal zoom is off and vertical zoom is capped at twice the default scale.
        lineChart.getViewPortHandler().setMaximumScaleY(2);
        lineChart.setMarker(new HeartRateMarkerView(getActivity(), R.layout.heart_rate_marker_view));
        lineChart.setData(lineData);
    }

    public class HeartRateMarkerView extends MarkerView {
        /**
         * These initializers run after the MarkerView constructor has inflated the layout, so
         * findViewById finds the marker's own views.
         */
        private TextView valueText = (TextView) findViewById(R.id.value);
        private View rootView = findViewById(R.id.root);

        public HeartRateMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            valueText.setText("" + Utils.formatNumber(e.getY(), 0, false));
            for (Entry entry : maxEntries) {
                if (entry.getX() == e.getX() && entry.getY() == e.getY()) {
                    valueText.setTextColor(maxColor);
                    rootView.setBackground(getResources().getDrawable(R.drawable.heartrate_img_box_red));
                }
            }
            for (Entry entry : restingEntries) {
                if (entry.getX() == e.getX() && entry.getY() == e.getY()) {
                    valueText.setTextColor(restingColor);
                    rootView.setBackground(getResources().getDrawable(R.drawable.heartrate_img_box_yellow));
                }
            }
            for (Entry entry : morningEntries) {
                if (entry.getX() == e.getX() && entry.getY() == e.getY()) {
                    valueText.setTextColor(morningColor);
                    rootView.setBackground(getResources().getDrawable(R.drawable.heartrate_img_box_blue));
                }
            }
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the popup horizontally over the point and lifts it by its own height plus a
            // fixed gap, so it sits above the point.
            return new MPPointF(-(getWidth() / 2), -getHeight() - getResources().getDimension(R.dimen.marker_view_tv_ofset));
        }
    }
}
