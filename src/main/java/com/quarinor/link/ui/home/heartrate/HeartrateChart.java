/*
 * Draws one day of heart-rate data as filled line segments, with sport and sleep icons on the zero
 * baseline and a long-press marker that follows the finger. setData turns a HeartrateEnhanceBean
 * into chart data sets, converting timestamps to seconds since the start of currentDate, so
 * setCurrentDate must be called first or every x becomes -1. Sport and sleep periods are kept as
 * intervals in stateEntries, and each heart-rate sample is tagged with the interval it falls in.
 * onTouchEvent and LongPressRunnable share longPressed, mLastHighlighted and touchDownPoint, and
 * they drive highlighting through performHighlight because highlightValue is overridden to do
 * nothing. drawMarkers then draws the marker at the highlighted x.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;
import com.quarinor.link.R;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartrateChart extends LineChart {
    private static final String TAG = HeartrateChart.class.getSimpleName();
    private Context mContext;
    private YAxis leftAxis;
    /**
     * Position of the last ACTION_DOWN; horizontal travel from it is measured against touchSlop,
     * both to detect a long press and to decide whether the parent may take the gesture.
     */
    private PointF touchDownPoint = new PointF();
    HeartrateMarkerView markerView;
    /**
     * Activity intervals rebuilt on each setData: x is the start second of the day, y is the end
     * value, and data is the sport type, or 88 for sleep, so here y holds a time rather than a
     * heart rate.
     */
    List<Entry> stateEntries = new ArrayList<Entry>();
    /**
     * Y value given to every sport and sleep icon entry, which places the icons on the zero
     * baseline.
     */
    private int iconY = 0;
    private Date currentDate;
    /**
     * Set in the constructor to 5 dp in pixels; horizontal movement beyond it ends long-press
     * eligibility for the gesture.
     */
    private int touchSlop = 0;
    /**
     * Set by the delayed runnable or by a still MOVE more than 500 ms after down; while true, MOVE
     * events move the highlight instead of dragging, and UP or CANCEL clears it.
     */
    boolean longPressed = false;
    /**
     * Becomes false once the finger drifts past touchSlop and stays false until UP or CANCEL, so a
     * gesture that has moved can no longer turn into a long press through the MOVE check.
     */
    boolean isTouchStill = true;
    /**
     * Last highlight applied, compared before each performHighlight so that moves over the same
     * point do not highlight and redraw again.
     */
    Highlight mLastHighlighted = null;
    /**
     * Event time of the last automatic edge pan; zero means no pan has happened yet, which lets
     * the first pan run even when the chart is not zoomed.
     */
    long lastScrollTime = 0;
    LongPressRunnable longPressRunnable = new LongPressRunnable();

    public void setMarkerView(HeartrateMarkerView markerView) {
        this.markerView = markerView;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public HeartrateChart(Context context) {
        this(context, null);
    }

    public HeartrateChart(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public HeartrateChart(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mContext = context;
        // Pixel threshold used by the MOVE checks in onTouchEvent.
        touchSlop = AppUtils.dip2px(getContext(), 5);
    }

    /**
     * Sets fixed chart behaviour: horizontal-only zoom up to 4x, no double-tap zoom, dragging that
     * leaves the highlight in place, an x axis spanning one day in seconds, a left y axis from 0
     * with four labels, custom renderers, the marker and an x-only highlighter.
     */
    @Override
    protected void init() {
        super.init();
        // 设置描述不显示
        getDescription().setEnabled(false);
        // 设置Legend不显示
        getLegend().setEnabled(false);
        // 设置可拖动
        setDragEnabled(true);
        // 拖动时高亮点不跟随移动
        setHighlightPerDragEnabled(false);
        LogUtil2.debug(TAG, "init isHighlightPerDragEnabled=" + isHighlightPerDragEnabled());
        setScaleYEnabled(false);
        getViewPortHandler().setMaximumScaleX(4);
        setDoubleTapToZoomEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置X轴 0~24小时
        xAxis.setAxisMinimum(0);
        // 86400 seconds; getSecondOfDay gives values in this range for timestamps inside
        // currentDate.
        xAxis.setAxisMaximum(24 * 60 * 60);
        // Forcing four labels spaces them evenly over 0 to 86400, so ticks fall at 0, 28800, 57600
        // and 86400 seconds.
        xAxis.setLabelCount(4, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return DateUtils.formatHoursMinutes((long) value);
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextColor(getResources().getColor(R.color.heartrate_axis_font_color));
        // 获取左侧Y轴
        leftAxis = getAxisLeft();
        // 设置图表的最小值为0
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(4, 8, 0);
        leftAxis.setLabelCount(4, true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A blank label at zero keeps the baseline, where the icons sit, free of a "0".
                return value == 0 ? "" : String.valueOf((int) value);
            }
        });
        leftAxis.setTextColor(getResources().getColor(R.color.heartrate_axis_font_color));
        // 获取右侧Y轴
        YAxis rightAxis = getAxisRight();
        // 设置右侧Y轴不显示
        rightAxis.setEnabled(false);
        // Custom renderers replace the default x axis renderer and data renderer.
        mXAxisRenderer = new CenteredXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mRenderer = new ValueIconLineRenderer(this, mAnimator, mViewPortHandler);
        // The marker is created here, and setMarkerView and setMarker both receive this same
        // instance that drawMarkers later uses.
        markerView = new HeartrateMarkerView(getContext(), R.layout.heartrate_up_marker);
        setMarkerView(markerView);
        markerView.setChartView(this);
        setMarker(markerView);
        setHighlighter(new ChartHighlighter(this) {
            // Nearest-point search ignores y. For a touch at x 110, points at x 100 and x 130 give
            // distances 10 and 20 whatever their heights, so the point at 100 is chosen.
            @Override
            protected float getDistance(float x1, float y1, float x2, float y2) {
                // 对距离计算进行处理。修改后距离的计算方式只有x轴起作用。
                return Math.abs(x1 - x2);
            }
        });
    }

    // 绘制标识view
    @Override
    public void drawMarkers(Canvas canvas) {
        // 如果没有设置标识View或者没有高亮的值
        if (markerView == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }

        // performHighlight stores a one-element array, but the loop handles any number of
        // highlights in the same way.
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            // 获取第i个高亮点
            Highlight highlight = mIndicesToHighlight[i];
            int dataSetIndex = highlight.getDataSetIndex();
            IDataSet dataSet = mData.getDataSetByIndex(dataSetIndex);
            // 根据mIndicesToHighlight中保存的数据还原出在当前Chart中的第几个数据集，在第几个点
            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            int dataSetEntryIndex = dataSet.getEntryIndex(e);
            // 无用值
            if (e == null || dataSetEntryIndex > dataSet.getEntryCount() * mAnimator.getPhaseX())
                continue;

            // 找到marker的位置(返回第一个值为MarkerView的x坐标，第二个值为MarkerView的y坐标)
            float[] pos = getMarkerPosition(highlight);

            // 检查给定的点是否在视图显示的边界内
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;
            // 给MarkerView赋值(设置需要显示的文本和日期，根据不同类型可以不同处理)
            markerView.refreshContent(e, highlight);
            // 绘制MarkerView(这里y值为0，只用来控制x轴移动)
            markerView.draw(canvas, pos[0], 0f);
        }
    }

    /**
     * Builds every series from the bean and replaces the chart data. If any step throws, the
     * exception is logged and setData(lineData) at the end is never reached, so the chart keeps
     * its previous data.
     */
    public void setData(HeartrateEnhanceBean bean) {
        LineData lineData = new LineData();
        // 设置描述不显示
        getDescription().setEnabled(false);
        // 设置Legend不显示
        getLegend().setEnabled(false);
        // 设置可拖动
        setDragEnabled(true);
        setHighlightPerDragEnabled(false);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);
        try {
            // 添加运动图标
            stateEntries.clear();
            // Only the sport list is null-checked; a null sleep result or heart-rate list throws,
            // and the catch block handles it.
            List<Sport> listSports = bean.getSports();
            if (listSports != null) {
                LogUtil2.debug(TAG, "sports size:" + listSports.size());
                // Groups icon entries by sport type; because every entry becomes its own data set
                // below, the grouping only affects data set order and labels.
                Map<Integer, List<Entry>> mSportEntryMap = new HashMap<Integer, List<Entry>>();
                for (int i = 0; i < listSports.size(); i++) {
                    Sport sport = listSports.get(i);
                    LogUtil2.debug(TAG, "运动类型为：" + (int) listSports.get(i).getSportType());
                    List<Entry> sportEntries = mSportEntryMap.get((int) sport.getSportType());
                    if (sportEntries == null) {
                        sportEntries = new ArrayList<Entry>();
                        mSportEntryMap.put((int) sport.getSportType(), sportEntries);
                    }
                    // 以开始时间为x轴刻度
                    Entry startEntry = new Entry(getSecondOfDay(sport.getStartTime()), iconY);
                    // With type 0, getSportIcon returns the start icon for this sport code.
                    startEntry.setIcon(getSportIcon(sport.getSportType(), 0));
                    Entry endEntry = new Entry(getSecondOfDay(sport.getEndTime()), iconY);
                    // 根据结束点运动类型选择icon
                    endEntry.setIcon(getSportIcon(sport.getSportType(), 1));
                    // A sport that ends within currentDate stores its end second as the interval
                    // end; a later end takes the else branch with the day-end value.
                    if (sport.getEndTime() <= DateUtils.getDayEndSeconds(currentDate)) {// 运动类型公用今日运动状态
                        stateEntries.add(new Entry(getSecondOfDay(sport.getStartTime()), getSecondOfDay(sport.getEndTime()), Integer.valueOf(sport.getSportType())));
                    } else {
                        // 取当天结束时间24:00:00
                        stateEntries.add(new Entry(getSecondOfDay(sport.getStartTime()), DateUtils.getDayEndSeconds(currentDate), Integer.valueOf(sport.getSportType())));
                    }
                    LogUtil2.debug(TAG, "存入的状态entry个数：" + stateEntries.size());
                    sportEntries.add(startEntry);
                    sportEntries.add(endEntry);
                }
                LogUtil2.debug(TAG, "所有运动状态 存入的entry个数：" + stateEntries.size());
                for (Map.Entry<Integer, List<Entry>> entry : mSportEntryMap.entrySet()) {
                    if (!entry.getValue().isEmpty()) {
                        for (Entry e : entry.getValue()) {
                            // One data set per icon entry means a single point per set, so no line
                            // is drawn between a sport's start and end icons.
                            LineDataSet lineDataSet = new LineDataSet(null, "sport" + entry.getKey());
                            lineDataSet.addEntry(e);
                            styleSportDataSet(lineDataSet, entry.getKey());
                            lineData.addDataSet(lineDataSet);
                        }
                    }
                }

            }
            //添加当天的睡眠数据
            long previousSleepOff = bean.getSleepQueryResult().getEndTime() - bean.getSleepQueryResult().getStartTime();
            LogUtil2.debug(TAG, "睡眠差值:" + (bean.getSleepQueryResult().getEndTime() - bean.getSleepQueryResult().getStartTime()));
            if (previousSleepOff > 0) {
                LogUtil2.debug(TAG, "" + getSecondOfDay(bean.getSleepQueryResult().getStartTime()));
                // The bedtime icon and the interval from bedtime to wake time are added only when
                // bedtime falls within currentDate; samples in that interval are tagged 88.
                if (isWithinToday(bean.getSleepQueryResult().getStartTime())) {
                    LineDataSet lineDataSet = new LineDataSet(null, "gotoBed");// 每日睡眠唯一
                    lineDataSet.setHighlightEnabled(false);
                    lineDataSet.addEntry(new Entry(getSecondOfDay(bean.getSleepQueryResult().getStartTime()), iconY, getResources().getDrawable(R.drawable.heartrate_sleep)));
                    styleSleepDataSet(lineDataSet, 0);
                    lineData.addDataSet(lineDataSet);
                    // 记录睡眠状态区间
                    stateEntries.add(new Entry(getSecondOfDay(bean.getSleepQueryResult().getStartTime()), getSecondOfDay(bean.getSleepQueryResult().getEndTime()), 88));
                }
                LogUtil2.debug(TAG, "" + getSecondOfDay(bean.getSleepQueryResult().getEndTime()));
                // A wake time inside the day adds a getup icon and an interval from second 0,
                // since getSecondOfDay of the day start is 0, up to the wake second.
                if (isWithinToday(bean.getSleepQueryResult().getEndTime())) {
                    // 起床数据唯一
                    LineDataSet weakUpDataSet = new LineDataSet(null, "weakup");
                    weakUpDataSet.setHighlightEnabled(false);
                    weakUpDataSet.addEntry(new Entry(getSecondOfDay(bean.getSleepQueryResult().getEndTime()), iconY, getResources().getDrawable(R.drawable.heartrate_getup)));
                    styleSleepDataSet(weakUpDataSet, 1);
                    lineData.addDataSet(weakUpDataSet);
                    // 记录0点到起床的睡眠状态区间
                    stateEntries.add(new Entry(getSecondOfDay(DateUtils.getDayStartSeconds(currentDate)), getSecondOfDay(bean.getSleepQueryResult().getEndTime()), 88));
                }
            }
            LogUtil2.debug(TAG, "所有运动和当天睡眠的状态 存入的entry个数：" + stateEntries.size());
            //下一天的睡眠数据
            long sleepOff = bean.getSleepQueryResultNext().getEndTime() - bean.getSleepQueryResultNext().getStartTime();
            if (sleepOff > 0) {
                LogUtil2.debug(TAG, "sleep设置，下一天的:" + getSecondOfDay(bean.getSleepQueryResultNext().getStartTime()));
                if (isWithinToday(bean.getSleepQueryResultNext().getStartTime())) {
                    LineDataSet lineDataSet = new LineDataSet(null, "gotoBed_nextday");// 每日睡眠唯一
                    lineDataSet.setHighlightEnabled(false);
                    lineDataSet.addEntry(new Entry(getSecondOfDay(bean.getSleepQueryResultNext().getStartTime()), iconY, getResources().getDrawable(R.drawable.heartrate_sleep)));
                    styleSleepDataSet(lineDataSet, 0);
                    lineData.addDataSet(lineDataSet);
                    // 记录入睡到当天结束的睡眠状态区间
                    stateEntries.add(new Entry(getSecondOfDay(bean.getSleepQueryResultNext().getStartTime()), getSecondOfDay(DateUtils.getDayEndSeconds(currentDate)), 88));
                }
                LogUtil2.debug(TAG, "sleep设置，下一天的:" + getSecondOfDay(bean.getSleepQueryResultNext().getEndTime()));
                if (isWithinToday(bean.getSleepQueryResultNext().getEndTime())) {
                    // 起床数据唯一
                    LineDataSet weakUpDataSet = new LineDataSet(null, "weakup_nextday");
                    weakUpDataSet.setHighlightEnabled(false);
                    weakUpDataSet.addEntry(new Entry(getSecondOfDay(bean.getSleepQueryResultNext().getEndTime()), iconY, getResources().getDrawable(R.drawable.heartrate_getup)));
                    styleSleepDataSet(weakUpDataSet, 1);
                    lineData.addDataSet(weakUpDataSet);
                    stateEntries.add(new Entry(getSecondOfDay(bean.getSleepQueryResultNext().getStartTime()), DateUtils.getDayEndSeconds(currentDate), 88));

                }
            }
            LogUtil2.debug(TAG, "所有运动和睡眠的状态 存入的entry个数：" + stateEntries.size());
            List<HeartRateTable> heartRateTables = bean.getHeartrates();
            // 添加心率数据
            // 将心率数据分成多段
            List<List<Entry>> heartrateEntriesList = new ArrayList<>();
            // 最新的上一个Entry的X坐标值
            float lastEntryX = 0;
            LogUtil2.debug(TAG, "heartRateTables.size()=" + heartRateTables.size());
            // sportTag carries a match from the inner search to the branch below and is reset
            // after use; stateEntry keeps the last match but is read only when sportTag is 1.
            int sportTag = 0;
            Entry stateEntry = null;
            // Walks the samples from the last list element to the first; the gap check below
            // splits a segment only when x grows by more than 1800 between consecutive visited
            // samples.
            for (int i = heartRateTables.size() - 1; i >= 0; i--) {
                // 将时间戳转成在一天的秒
                float entryX = getSecondOfDay(heartRateTables.get(i).getSampleTime());
                float entryY = heartRateTables.get(i).getHeartRate();
                String deviceType = heartRateTables.get(i).getDeviceDataType();
                HeartRateEntryData entryData = new HeartRateEntryData(-1, null);
                entryData.setDeviceType(getDeviceName(deviceType));
                // The first interval containing the sample wins, with both bounds inclusive. A
                // sample at second 30000 inside an interval from 29000 to 32000 gets that
                // interval's tag, while a sample outside every interval keeps sportType -1.
                for (Entry e : stateEntries) {
                    if (entryX >= e.getX() && entryX <= e.getY()) {
                        sportTag = 1;
                        stateEntry = e;
                        break;
                    }
                }

                Entry e;
                if (1 == sportTag) {
                    entryData.setSportType((Integer) stateEntry.getData());
                    e = new Entry(entryX, entryY, entryData);
                    sportTag = 0;
                } else {
                    e = new Entry(entryX, entryY, entryData);
                }
                // 如果是第一个点或者与上一个数据的时间间隔大于30分钟，则新建一个列表
                if (heartrateEntriesList.isEmpty() || (entryX - lastEntryX > 30 * 60)) {
                    heartrateEntriesList.add(new ArrayList<Entry>());
                }

                // 取出列表当中最后一个列表，将现在的数据添加到该列表中
                List<Entry> heartRateEntries = heartrateEntriesList.get(heartrateEntriesList.size() - 1);
                // 如果现在的点是非法值则不添加
                if (e.getY() > 0 && e.getY() < 255) {
                    heartRateEntries.add(e);
                }
                //将前一个值改成当前值
                lastEntryX = entryX;
            }

            LogUtil2.debug(TAG, "heartrateEntriesList.size()=" + heartrateEntriesList.size());
            for (int i = 0; i < heartrateEntriesList.size(); i++) {
                LogUtil2.debug(TAG, "heartrateEntriesList.get(i).size()=" + heartrateEntriesList.get(i).size());
                // Empty segments get no data set, but the index in the label still counts them, so
                // labels can skip numbers.
                if (!heartrateEntriesList.get(i).isEmpty()) {
                    LineDataSet lineDataSet = new LineDataSet(heartrateEntriesList.get(i), "heartrate" + i);
                    setupHeartrateDataSet(lineDataSet);
                    // 将数据添加到lineData集合
                    lineData.addDataSet(lineDataSet);
                }
            }
            // 设置数据
            LogUtil2.debug(TAG, "lineData.getYMax()=" + lineData.getYMax());

            // The axis stays at 150 unless a value is higher. Above 150 it rounds up with
            // headroom: 163 gives 10 * (16 + 2) = 180, and an exact 170 gives (17 + 1) * 10 = 180.
            if (lineData.getYMax() <= 150) {
                leftAxis.setAxisMaximum(150);
            } else {
                leftAxis.setAxisMaximum(
                        lineData.getYMax() % 10 != 0 ? 10 * ((int) (lineData.getYMax() / 10) + 2) : (lineData.getYMax() / 10 + 1) * 10);
            }

            // Calls the library's LineData overload, replacing all existing series with the ones
            // built above.
            setData(lineData);

        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // 判断是否是在当天
    private boolean isWithinToday(long currentTimeStamp) {
        // Half-open range, with the day start inclusive and the day end exclusive, in the same
        // seconds units as DateUtils.
        return currentTimeStamp >= DateUtils.getDayStartSeconds(currentDate) && currentTimeStamp < DateUtils.getDayEndSeconds(currentDate);
    }

    @SuppressWarnings("deprecation")
    private Drawable getSportIcon(int sportType, int type) {
        Drawable icon = null;
        if (type == 0) {
            if (sportType == 0) {
                icon = getResources().getDrawable(R.drawable.heartrate_indoor_running);
            } else if (1 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_run);
            } else if (2 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_outdoor_trekking);
            } else if (3 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_cross_country);
            } else if (4 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_ride);
            } else if (5 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_swimming);
            } else if (6 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_swimming_indoor);
            } else if (7 == sportType) {
                // 类型7不显示图标
            } else if (100 == sportType) {
                icon = getResources().getDrawable(R.drawable.heartrate_run);
            }
        }
        return icon;
    }

    // 获取当前时间转成一天中的秒
    private long getSecondOfDay(long timeStamp) {
        if (currentDate == null) {
            LogUtil2.debug(TAG, "currentDate is null");
            return -1;
        }
        // Seconds since the start of currentDate, so a timestamp 3600 after the day start gives
        // 3600; times before or after the day give values below 0 or above 86400.
        return timeStamp - DateUtils.getDayStartSeconds(currentDate);
    }

    // 将数据集的数据设置成心率的样式
    private void setupHeartrateDataSet(LineDataSet lineDataSet) {
        // A white line of zero width plus a fill turns each segment into a filled area;
        // highlighting is a vertical dashed line only.
        lineDataSet.setColor(Color.WHITE);
        lineDataSet.setLineWidth(0);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.enableDashedHighlightLine(10, 3, 0);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.air_polltion_bg_150_200));
        // The library supports fill drawables from API 18; older devices get a solid fill colour.
        if (Utils.getSDKInt() >= 18) {
            // 渐变范围
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.heartrate_chart_gradient));
        } else {
            lineDataSet.setFillColor(Color.BLACK);
        }
        // A one-point segment has no area to fill, so a small solid circle keeps it visible.
        if (lineDataSet.getValues().size() == 1) {
            lineDataSet.setDrawCircles(true);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setCircleRadius(1);
            lineDataSet.setCircleColor(Color.parseColor("#FFFED634"));
        }
    }

    // 将数据集的数据设置成运动的样式
    private void styleSportDataSet(LineDataSet lineDataSet, int type) {
        // Icon-only styling: no circles, values or highlight, so these entries show only their
        // drawable.
        lineDataSet.setColor(Color.WHITE);
        lineDataSet.setLineWidth(0);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawIcons(true);
        lineDataSet.setHighlightEnabled(false);
    }

    // 将数据集的数据设置成睡眠的样式
    private void styleSleepDataSet(LineDataSet lineDataSet, int type) {
        // Same as the sport styling but with fill explicitly off, leaving only the sleep or getup
        // icon.
        lineDataSet.setColor(Color.WHITE);
        lineDataSet.setLineWidth(0);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawIcons(true);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(false);
    }

    /**
     * Turns a press held for 500 ms into highlight scrubbing and pans the view near its edges;
     * otherwise it manages whether the parent may intercept, then passes the event to the base
     * chart for dragging and zooming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拖动时高亮点不跟随移动
        setHighlightPerDragEnabled(false);
        LogUtil2.debug(TAG, "onTouchEvent isHighlightPerDragEnabled=" + isHighlightPerDragEnabled());
        // 请求其它view不要处理本次事件流
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = event.getX();
                touchDownPoint.y = event.getY();
                longPressRunnable.setEvent(event);
                // The long press fires after 500 ms unless a MOVE, UP or CANCEL removes the
                // callback first.
                postDelayed(longPressRunnable, 500);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                performHighlight(null, false);
                mLastHighlighted = null;
                longPressed = false;
                isTouchStill = true;
                // 请求其它view可以处理本次事件流
                getParent().requestDisallowInterceptTouchEvent(false);
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // Any MOVE cancels the pending runnable, so a long press during small movements is
                // detected by the test below instead: more than 500 ms since down, under touchSlop
                // horizontally, and no earlier drift.
                removeCallbacks(longPressRunnable);
                if (event.getEventTime() - event.getDownTime() > 500 && Math.abs(event.getX() - touchDownPoint.x) < touchSlop && isTouchStill) {
                    longPressed = true;
                }
                if (Math.abs(event.getX() - touchDownPoint.x) > touchSlop) {
                    isTouchStill = false;
                }
                // Returning true here keeps the base touch listener from dragging the chart while
                // the finger moves the highlight.
                if (longPressed) {
                    // 通过px坐标找到最接近该坐标的点
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mLastHighlighted)) {
                        mLastHighlighted = h;
                        performHighlight(h, false);
                        LogUtil2.debug(TAG, "mLastHighlighted = " + mLastHighlighted);
                    }
                    // 坐标转换，点击坐标转换成选中线位置坐标
                    MPPointD touchPoint = getValuesByTouchPoint(event.getX(), event.getY(), YAxis.AxisDependency.LEFT);
                    // 获取当前可见界面区域的1/12
                    float axisX = Math.abs(getHighestVisibleX() - getLowestVisibleX()) / 12;
                    // 触点靠近可见区域边缘时平移图表
                    if (lastScrollTime == 0 || (event.getEventTime() - lastScrollTime > 500 && getScaleX() > 1f)) {
                        if (Math.abs(getHighestVisibleX() - touchPoint.x) < axisX) {
                            ((BarLineChartTouchListener) getOnTouchListener()).getMatrix().postTranslate(-getWidth() / 12, 0);
                            getViewPortHandler().refresh(((BarLineChartTouchListener) getOnTouchListener()).getMatrix(), HeartrateChart.this, true);
                            lastScrollTime = event.getEventTime();
                        }
                        if (Math.abs(getLowestVisibleX() - touchPoint.x) < axisX) {
                            ((BarLineChartTouchListener) getOnTouchListener()).getMatrix().postTranslate(getWidth() / 12, 0);
                            getViewPortHandler().refresh(((BarLineChartTouchListener) getOnTouchListener()).getMatrix(), HeartrateChart.this, true);
                            lastScrollTime = event.getEventTime();
                        }
                    }
                    return true;
                }
                // Outside a long press, the chart keeps the gesture only when it is zoomed and
                // more than 1 second from the axis end it would scroll toward; otherwise the
                // parent may intercept.
                if (event.getX() > touchDownPoint.x) {
                    if (getScaleX() > 1f && (Math.abs(getLowestVisibleX() - getXAxis().getAxisMinimum()) > 1)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (getScaleX() > 1f && (Math.abs(getHighestVisibleX() - getXAxis().getAxisMaximum()) > 1)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;

        }
        // Drag and pinch zoom are left to the base chart here.
        return super.onTouchEvent(event);
    }

    // 屏蔽默认的高亮处理
    @Override
    public void highlightValue(Highlight highlight, boolean callListener) {
    }

    /**
     * Follows the library's highlight steps: a null or unmatched highlight clears
     * mIndicesToHighlight, otherwise a one-element array is stored. setLastHighlighted then
     * updates the touch listener's record, the listener is told only when callListener is true,
     * and the view redraws.
     */
    public void performHighlight(Highlight highlight, boolean callListener) {
        Entry e = null;
        if (highlight == null)
            mIndicesToHighlight = null;
        else {
            if (mLogEnabled)
                Log.i("MPAndroidChart", "Highlighted: " + highlight.toString());

            e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                mIndicesToHighlight = null;
                highlight = null;
            } else {

                // set the indices to highlight
                mIndicesToHighlight = new Highlight[] { highlight };
            }

        }
        setLastHighlighted(mIndicesToHighlight);
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else
                mSelectionListener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    /**
     * Holds the ACTION_DOWN event; when run after the delay it turns on long-press mode and
     * highlights the sample nearest the down position.
     */
    class LongPressRunnable implements Runnable {
        MotionEvent e;

        public LongPressRunnable() {
            super();
        }

        public MotionEvent getEvent() {
            return e;
        }

        public void setEvent(MotionEvent e) {
            this.e = e;
        }

        @Override
        public void run() {
            LogUtil2.debug(TAG, "LongPressRunnable run");
            longPressed = true;
            Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
            if (h != null && !h.equalTo(mLastHighlighted)) {
                mLastHighlighted = h;
                performHighlight(h, false);
            }

        }
    }

    /**
     * Payload attached to each heart-rate entry: sportType is -1 unless the sample fell in a state
     * interval, where it takes that interval's code, 88 for sleep, and deviceType holds the
     * display name from getDeviceName.
     */
    class HeartRateEntryData {
        // 运动类型
        private int sportType;
        // 设备类型
        private String deviceType;

        public HeartRateEntryData(int sportType, String deviceType) {
            super();
            this.sportType = sportType;
            this.deviceType = deviceType;
        }

        public int getSportType() {
            return sportType;
        }

        public void setSportType(int sportType) {
            this.sportType = sportType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }

    /**
     * 获取设备名称
     */
    public String getDeviceName(String deviceType) {

        // Unrecognized codes keep the default name. A null code throws NullPointerException from
        // equals, and inside setData that ends in the catch block and cancels the whole update.
        String deviceName = "未知设备";
        if (deviceType.equals("w1")) {
            deviceName = "智能手环W1";
        } else if (deviceType.equals("w2")) {
            deviceName = "智能手表W2";
        } else if (deviceType.equals("w3")) {
            deviceName = "智能手环W3";
        }
        return deviceName;
    }
}
