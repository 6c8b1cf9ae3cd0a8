/*
 * Shows today's heart-rate chart plus the morning and resting values, and hides itself when
 * neither is available. update() loads today's samples and the day's resting statistic on an IO
 * thread. It then calls refreshChart on the main thread, which decides visibility through
 * updateEmptyState before passing the data to the line chart and filling the overview text.
 * Database change callbacks are debounced through the base class handler into one update() call.
 * setStatisticHeartRate lets callers push a new statistic that refreshes only the overview text.
 * destroy() unregisters the listener and drops the repository.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.ui.home.heartrate.HeartRateActivity;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeHeartRateCard extends HomeBaseCard {
    private static final String TAG = HomeHeartRateCard.class.getSimpleName();
    /**
     * Registered with the repository in the constructor and removed in destroy(), so both calls
     * must stay paired.
     */
    HeartRateListener listener = new HeartRateListener();
    private HomeHeartRateLineChart lineChart;
    private List<HeartRateTable> data;
    private RestingHeartRate statisticHeartRate;
    private TextView emptyView;
    private RelativeLayout overviewLayout;
    private TextView restingHeartRateView;
    private TextView morningHeartRateView;

    public HomeHeartRateCard(Context context) {
        this(context, null);
    }

    public HomeHeartRateCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeartRateCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dataManager.addDatabaseListener(this.listener);
        initView();
        // Loads data as soon as the views are found, so the card does not wait for the first
        // change notification.
        update();
    }

    private void initView() {
        this.lineChart = (HomeHeartRateLineChart) findViewById(R.id.heart_rate_line_chart);
        this.emptyView = (TextView) findViewById(R.id.tv_empty);
        this.overviewLayout = (RelativeLayout) findViewById(R.id.over_view);
        this.morningHeartRateView = (TextView) findViewById(R.id.tv_morning_heart_rate);
        this.restingHeartRateView = (TextView) findViewById(R.id.tv_resting_heart_rate);
    }

    @Override // com.quarinor.link.ui.home.HomeBaseCard
    public void update() {
        LogUtil2.d(TAG, "update");
        // The observable emits a single null value; the real results are written into the data and
        // statisticHeartRate fields, which the main-thread subscriber then reads.
        Subscription mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Calendar instance = Calendar.getInstance();
                    // Fetches samples from the start of today up to now.
                    HomeHeartRateCard.this.data =
                            HomeHeartRateCard.this.dataManager.getHeartRates(DateUtils.getDayStart(instance.getTime()),
                                    instance.getTime(), true);
                    HomeHeartRateCard.this.statisticHeartRate =
                            HomeHeartRateCard.this.dataManager.getRestingHeartRateOn(Calendar.getInstance().getTime());
                    StringBuilder sb = new StringBuilder().append("statisticHeartRate = ");
                    sb.append(HomeHeartRateCard.this.statisticHeartRate == null ? "null" :
                            HomeHeartRateCard.this.statisticHeartRate.toString());
                    LogUtil2.d(HomeHeartRateCard.TAG, sb.toString());
                    LogUtil2.d(HomeHeartRateCard.TAG, "data.size() = " + HomeHeartRateCard.this.data.size());
                    // Searches for at least one sample that passes isLegal; if none is found, data
                    // becomes null so updateEmptyState treats the chart as empty.
                    boolean hasNormalData = false;
                    Iterator it = HomeHeartRateCard.this.data.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((HeartRateTable) it.next()).isLegal()) {
                            hasNormalData = true;
                            break;
                        }
                    }
                    if (!hasNormalData) {
                        HomeHeartRateCard.this.data = null;
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from the repository or the loop is routed to onError, which
                    // only prints it, so the card keeps its previous state.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override // rx.Observer
            public void onCompleted() {
                // Runs on the main thread because of observeOn, so the view changes in
                // refreshChart happen on the UI thread.
                HomeHeartRateCard.this.refreshChart();
            }

            @Override // rx.Observer
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override // rx.Observer
            public void onNext(Object result) {
            }
        });
        // When the owner has not set a subscription container yet, the subscription runs
        // untracked.
        if (this.compositeSubscription != null) {
            this.compositeSubscription.add(mSubscription);
        }
    }

    /**
     * A null value is ignored, which keeps the last statistic. A non-null value refreshes only the
     * text, not the chart.
     */
    public void setStatisticHeartRate(RestingHeartRate data) {
        if (data != null) {
            this.statisticHeartRate = data;
            LogUtil2.d(TAG, "小数据更新卡片心率：statisticHeartRate=" + data);
            updateStatisticUI();
        }
    }

    /**
     * The chart gets new data only when the card is not empty. With data null but a positive
     * resting value, setData(null) clears the chart, so only the overview text shows.
     */
    public synchronized void refreshChart() {
        if (!updateEmptyState()) {
            this.lineChart.setData(this.data);
            updateStatisticUI();
        }
    }

    /**
     * Each value that is missing or not positive is shown as the placeholder. For example, morning
     * 0 and resting 58 produce the placeholder and "58" in the two formatted strings.
     */
    public void updateStatisticUI() {
        if (!updateEmptyState()) {
            String morningHeartRate = "- -";
            String restingHeartRate = "- -";
            LogUtil2.d(TAG, "updateStatisticUI statisticHeartRate = " + this.statisticHeartRate);
            if (this.statisticHeartRate != null) {
                morningHeartRate = this.statisticHeartRate.getMorningHr() <= 0 ? "- -" : String.valueOf(this.statisticHeartRate.getMorningHr());
                restingHeartRate = this.statisticHeartRate.getRestingHr() <= 0 ? "- -" : String.valueOf(this.statisticHeartRate.getRestingHr());
            }
            this.morningHeartRateView.setText(String.format(getResources().getString(R.string.home_heartrate_card_morning),
                    morningHeartRate));
            this.restingHeartRateView.setText(String.format(getResources().getString(R.string.home_heartrate_card_resting),
                    restingHeartRate));
        }
    }

    /**
     * Returns true only when there are no samples and neither the resting nor the morning value is
     * positive. In that case the whole card is set to GONE; otherwise the card, chart and overview
     * are all made visible.
     */
    private boolean updateEmptyState() {
        boolean empty = false;
        if ((this.data == null || this.data.isEmpty())
                && (this.statisticHeartRate == null || (this.statisticHeartRate.getRestingHr() <= 0
                && this.statisticHeartRate.getMorningHr() <= 0))) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.overviewLayout.setVisibility(View.GONE);
            this.lineChart.setVisibility(View.GONE);
            setVisibility(View.GONE);
            empty = true;
        } else {
            this.lineChart.setVisibility(View.VISIBLE);
            this.overviewLayout.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        return empty;
    }

    @Override
    public void onClick(View v) {
        // Uses the view's context to start the activity, not the stored application context.
        getContext().startActivity(new Intent(getContext(), HeartRateActivity.class));
    }

    /**
     * Unregisters the listener after the handler is dropped, so neither a late notification nor a
     * pending message can trigger update().
     */
    @Override // com.quarinor.link.ui.home.HomeBaseCard
    public void destroy() {
        super.destroy();
        if (this.dataManager != null) {
            this.dataManager.removeDatabaseListener(this.listener);
            this.dataManager = null;
        }
    }

    class HeartRateListener extends DataChangeListener.DataChangeAdapter {
        HeartRateListener() {
        }

        @Override // com.quarinor.link.data.DataChangeListener.DataChangeAdapter
        public void onHeartRateModified() {
            LogUtil2.d(HomeHeartRateCard.TAG, "HeartRateDataModifiedListener onHeartRateModified");
            // This debounces changes. Each notification cancels the pending message and
            // reschedules it, so a burst yields one update 500 ms after the last change.
            if (HomeHeartRateCard.this.updateHandler != null) {
                HomeHeartRateCard.this.updateHandler.removeMessages(MSG_UPDATE);
                HomeHeartRateCard.this.updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }

        /**
         * Shares MSG_UPDATE with onHeartRateModified, so a change to samples and a change to the
         * resting value arriving together produce one update.
         */
        @Override // com.quarinor.link.data.DataChangeListener.DataChangeAdapter
        public void onRestingHeartRateModified() {
            LogUtil2.d(HomeHeartRateCard.TAG, "HeartRateDataModifiedListener onRestingHeartRateModified");
            if (HomeHeartRateCard.this.updateHandler != null) {
                HomeHeartRateCard.this.updateHandler.removeMessages(MSG_UPDATE);
                HomeHeartRateCard.this.updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }
    }
}
