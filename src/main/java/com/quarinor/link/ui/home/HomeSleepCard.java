/*
 * Home-screen card showing average sleep length, bed and wake times, a quality grade, and a pie of
 * deep, light and awake shares. Data arrives from update, which queries on an io thread, builds
 * the chart map there and refreshes the views on the main thread, or from setSleep, which does
 * both on the caller's thread. Database change notifications post a delayed update message, and
 * birthday-change events re-run update so the age used for grading is recomputed. updateChartData
 * and refreshView are synchronized on the card, so the background rebuild of chartData and the
 * main-thread copy of it cannot overlap.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.model.BirthdayChangedMessageEvent;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.ui.training.sleep.SleepSecondActivity;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeSleepCard extends HomeBaseCard {
    private static final String TAG = HomeSleepCard.class.getSimpleName();

    private HomeSleepBarChart barChart;
    private TextView hourText;
    private TextView hourLabel;
    private TextView minuteText;
    private TextView bedTimeText;
    private TextView wakeTimeText;
    private TextView tipText;
    private TextView emptyText;
    private RelativeLayout overView;
    /**
     * Age in years; it stays 30 until a birthday parses, and it picks the band in getQualityLevel.
     */
    private int age = 30;

    /**
     * Grade codes from best to worst; getQualityLevel returns them and getQualityText maps them to
     * strings.
     */
    private static final int QUALITY_A = 0;
    private static final int QUALITY_B = 1;
    private static final int QUALITY_C = 2;

    /**
     * Insertion order is deep, light, awake. updateChartData rebuilds it, and it only ever leaves
     * this class as a copy.
     */
    private Map<String, SleepBarChartEntry> chartData = new LinkedHashMap<>();
    SleepDataListener sleepListener = new SleepDataListener();
    /**
     * Written by the io thread in update or by setSleep, and read by refreshView.
     */
    private SleepQueryResult sleepResult;

    /**
     * Drops any pending MSG_UPDATE message and reposts it after 500 ms, so a burst of modifications
     * yields one message.
     */
    private class SleepDataListener extends DataChangeListener.DataChangeAdapter {
        @Override
        public void onSleepDataModified() {
            LogUtil2.d(TAG, "onSleepDataModified");
            if (updateHandler != null) {
                updateHandler.removeMessages(MSG_UPDATE);
                updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }
    }

    public HomeSleepCard(Context context) {
        this(context, null);
    }

    public HomeSleepCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before update, because refreshView uses the views it finds. The
     * registrations made here are undone in destroy.
     */
    public HomeSleepCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataManager.addDatabaseListener(sleepListener);
        EventBus.getDefault().register(this);
        initView();
        update();
    }

    private void initView() {
        emptyText = (TextView) findViewById(R.id.tv_empty);
        overView = (RelativeLayout) findViewById(R.id.over_view);
        barChart = (HomeSleepBarChart) findViewById(R.id.bar_chart);
        hourText = (TextView) findViewById(R.id.tv_sleep_time_h);
        hourLabel = (TextView) findViewById(R.id.tv_sleep_time_h_describe);
        minuteText = (TextView) findViewById(R.id.tv_sleep_time_min);
        bedTimeText = (TextView) findViewById(R.id.tv_goto_bed);
        wakeTimeText = (TextView) findViewById(R.id.tv_weak_up);
        tipText = (TextView) findViewById(R.id.tv_sleep_tip);
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), SleepSecondActivity.class));
    }

    @Override
    public void update() {
        LogUtil2.d(TAG, "update");
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Both date arguments are the current moment.
                    sleepResult = dataManager.querySleep(Calendar.getInstance().getTime(),
                            Calendar.getInstance().getTime());
                    LogUtil2.d(TAG, "sleepQueryResult = " + sleepResult);
                    LogUtil2.d(TAG, "sleepQueryResult=" + sleepResult);
                    // Builds chartData here on the io thread. A null result makes the next line
                    // throw, which takes the error path instead of a refresh.
                    updateChartData();
                    if (sleepResult.getAvgSleepTime() <= 0) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Only completion refreshes the views. onNext carries no value, and errors
                        // are only logged, leaving the views as they were.
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.d(TAG, e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        if (compositeSubscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Turns minute totals into whole percentages. Deep and light are rounded half-up from their
     * share of the average, and awake takes the remainder, so all three add to 100 whenever awake
     * is positive. Example: 480 minutes with 130 deep and 290 light gives 27.08 rounded to 27,
     * 60.42 rounded to 60, and awake 13. Shares of 0 or less are left out. With no positive
     * average, the old chartData is kept, but refreshView then hides the chart.
     */
    private synchronized void updateChartData() {
        if (sleepResult != null) {
            LogUtil2.d(TAG, "sleepQueryResult.getAvgSleepTime() = " + sleepResult.getAvgSleepTime());
            if (sleepResult.getAvgSleepTime() > 0) {
                chartData.clear();
                LogUtil2.d(TAG, "init charData");
                SleepBarChartEntry wakeSleepChartEntry = new SleepBarChartEntry();
                SleepBarChartEntry lightSleepChartEntry = new SleepBarChartEntry();
                SleepBarChartEntry deepSleepChartEntry = new SleepBarChartEntry();
                deepSleepChartEntry.ratio = new BigDecimal(sleepResult.getAvgDeepSleepTime() * 100L /
                        (sleepResult.getAvgSleepTime() * 1.0f)).setScale(0,
                        RoundingMode.HALF_UP).intValue();
                if (deepSleepChartEntry.ratio > 0) {
                    deepSleepChartEntry.color = getResources().getColor(R.color.sleep_deep);
                    chartData.put(mContext.getResources().getString(R.string.sleep_deep),
                            deepSleepChartEntry);
                }

                lightSleepChartEntry.ratio =
                        new BigDecimal(sleepResult.getAvgLightSleepTime() * 100L / (sleepResult
                                .getAvgSleepTime() * 1.0f))
                                .setScale(0, RoundingMode.HALF_UP).intValue();
                if (lightSleepChartEntry.ratio > 0) {
                    lightSleepChartEntry.color = getResources().getColor(R.color.sleep_light);
                    chartData.put(mContext.getResources().getString(R.string.sleep_light),
                            lightSleepChartEntry);
                }

                wakeSleepChartEntry.ratio =
                        100 - deepSleepChartEntry.ratio - lightSleepChartEntry.ratio;
                if (wakeSleepChartEntry.ratio > 0) {
                    wakeSleepChartEntry.color = getResources().getColor(R.color.sleep_wake_up);
                    chartData.put(mContext.getResources().getString(R.string.sleep_wake),
                            wakeSleepChartEntry);
                }

                LogUtil2.d(TAG, "setupCharData charData=" + chartData);
                // Age is the current year minus the part before the first '-' of the birthday's
                // first space-separated token. For a birthday not in that form, age keeps
                // its previous value, 30 at first.
                try {
                    age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt
                            (AccountManager.getInstance().getBirthday().split(" ")[0].split
                                    ("-")[0]);
                } catch (Exception e) {
                    LogUtil2.d(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Description: 根据等级获取评价
     */
    public String getQualityText(int quality) {
        // Any code other than the three grades gives an empty string.
        String ret = "";
        if (quality == QUALITY_A) {
            ret = getResources().getString(R.string.sleep_quality_A);
        } else if (quality == QUALITY_B) {
            ret = getResources().getString(R.string.sleep_quality_B);
        } else if (quality == QUALITY_C) {
            ret = getResources().getString(R.string.sleep_quality_C);
        }
        return ret;
    }

    /**
     * Description: 根据年龄和平均睡眠时长（分钟）获取等级评价
     */
    public int getQualityLevel(float avgSleepTime) {
        // Bands by age: up to 12, A from 600 and B from 480; 13 to 18, A from 480 and B from 420;
        // 19 to 60, A from 420 and B from 360; over 60, A from 330 and B from 270. Anything below
        // the B bound is C. For example, age 30 with 400 minutes is under 420 but not under 360,
        // giving QUALITY_B.
        int ret = QUALITY_A;
        if (age <= 12) {
            if (avgSleepTime >= 600) {
                ret = QUALITY_A;
            } else if (600 > avgSleepTime && avgSleepTime >= 480) {
                ret = QUALITY_B;
            } else if (480 > avgSleepTime) {
                ret = QUALITY_C;
            }
        } else if (12 < age && age <= 18) {
            if (avgSleepTime >= 480) {
                ret = QUALITY_A;
            } else if (480 > avgSleepTime && avgSleepTime >= 420) {
                ret = QUALITY_B;
            } else if (420 > avgSleepTime) {
                ret = QUALITY_C;
            }
        } else if (18 < age && age <= 60) {
            if (avgSleepTime >= 420) {
                ret = QUALITY_A;
            } else if (420 > avgSleepTime && avgSleepTime >= 360) {
                ret = QUALITY_B;
            } else if (360 > avgSleepTime) {
                ret = QUALITY_C;
            }
        } else if (age > 60) {
            if (avgSleepTime >= 330) {
                ret = QUALITY_A;
            } else if (330 > avgSleepTime && avgSleepTime >= 270) {
                ret = QUALITY_B;
            } else if (270 > avgSleepTime) {
                ret = QUALITY_C;
            }
        }
        return ret;
    }

    /**
     * Synchronous path for results supplied from elsewhere. It builds the chart and refreshes the
     * views on the calling thread, so it must be called on the main thread, since refreshView
     * touches views. A null result is ignored and the current display stays.
     */
    public void setSleep(SleepQueryResult sleep) {
        if (sleep != null) {
            this.sleepResult = sleep;
            LogUtil2.d(TAG, "小数据更新卡片睡眠：sleepQueryResult=" + sleep);
            updateChartData();
            refreshView();
        }
    }

    public synchronized void refreshView() {
        if (sleepResult != null && sleepResult.getAvgSleepTime() > 0) {
            emptyText.setVisibility(GONE);
            overView.setVisibility(VISIBLE);
            barChart.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            LogUtil2.d(TAG, "sleepQueryResult=" + sleepResult);
            // Hours wrap at 24. 450 minutes gives 7 and 30; 45 minutes gives hour 0, so the hour
            // text and its label are hidden and only 45 shows.
            int hour = (int) (sleepResult.getAvgSleepTime() / 60 % 24);
            int min = (int) (sleepResult.getAvgSleepTime() % 60);
            if (hour > 0) {
                hourText.setText(String.valueOf(hour));
                hourText.setVisibility(VISIBLE);
                hourLabel.setVisibility(VISIBLE);
            } else {
                hourText.setVisibility(GONE);
                hourLabel.setVisibility(GONE);
            }
            // Zero-padded to two digits, so 5 shows as 05.
            minuteText.setText(String.format("%02d", min));
            bedTimeText.setText(String.format(getResources().getString(R.string.home_heartrate_goto_bad),
                    DateUtils.formatHourMinute(sleepResult.getAvgStartSleepTime())));
            wakeTimeText.setText(String.format(getResources().getString(R.string.home_heartrate_week_up),
                    DateUtils.formatHourMinute(sleepResult.getAvgEndSleepTime())));
            int quality = getQualityLevel(sleepResult.getAvgSleepTime());
            tipText.setText(getQualityText(quality));
            // Passes a copy because setData keeps the map and may add a grey filler entry, which
            // would otherwise end up in chartData.
            barChart.setData(new LinkedHashMap<>(chartData));
        } else {
            // Without a positive average, the empty text is made visible but the whole card is
            // hidden along with it.
            emptyText.setVisibility(VISIBLE);
            overView.setVisibility(GONE);
            barChart.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        if (dataManager != null) {
            dataManager.removeDatabaseListener(sleepListener);
            dataManager = null;
        }
    }

    @Subscribe
    public void onBirthdayChanged(BirthdayChangedMessageEvent event) {
        LogUtil2.d(TAG, "onBirthdayChanged event.birthday=" + event.birthday);
        update();
    }

}
