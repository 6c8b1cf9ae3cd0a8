/*
 * Home-screen card showing today's steps against the step target as a circular progress bar with a
 * hint line. update reads the latest target and today's Step on an io thread, copies the target
 * into the Step, and refreshes the views on the main thread. setStep refreshes straight away from
 * a Step supplied by the caller. Step-data notifications post a delayed update message, and
 * tapping opens the current-day details screen. The card hides itself while there is no Step or it
 * has no steps.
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
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.ui.training.RunningDetailsCurrentDayActivity;
import com.quarinor.link.ui.widgets.PhiProgressBar;
import com.quarinor.link.util.LogUtil2;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：步数卡片
 */

public class HomeStepCard extends HomeBaseCard {
    private static final String TAG = HomeStepCard.class.getSimpleName();
    private TextView targetText;    //目标步数
    private TextView lackTargetText;    //距离目标还差多少步
    private PhiProgressBar progressBar;
    private Step step;
    private TextView emptyText;
    private RelativeLayout overView;
    private TargetStep stepTarget;
    HomeStepCard.StepDataListener stepListener;

    public HomeStepCard(Context context) {
        this(context, null);
    }

    public HomeStepCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView comes before update so that refreshView finds its views. The listener added here is
     * removed in destroy.
     */
    public HomeStepCard(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        stepListener = new HomeStepCard.StepDataListener();
        dataManager.addDatabaseListener(stepListener);
        update();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        targetText = (TextView) findViewById(R.id.tv_target);
        lackTargetText = (TextView) findViewById(R.id.tv_lack_of_target);
        progressBar = (PhiProgressBar) findViewById(R.id.circle_progress);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        overView = (RelativeLayout) findViewById(R.id.over_view);
    }

    /**
     * Null is ignored. The Step is shown with whatever target it already carries, since this path
     * looks up no target.
     */
    public void setStep(Step step) {
        if (step != null) {
            this.step = step;
            LogUtil2.d(TAG, "小数据更新卡片步数：" + step.getDaySteps());
            refreshView();
        }
    }

    @Override
    public void update() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    TargetStep target = dataManager.getLatestTargetStep();
                    // The step field is written here on the io thread and read by refreshView on
                    // the main thread.
                    step = dataManager.getStepOn(new Date(System.currentTimeMillis()));

                    // If either is missing, the Step keeps the target it came with.
                    if (step != null && target != null) {
                        step.setStepTarget(target.getStepValue());
                    }

                    LogUtil2.d(TAG, "step = " + step);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Tiers: at or past the target, the reached text and 100; at least halfway, the steps still
     * missing; below half, the refuel string. Progress rounds up, so a target of 8000 with 5000
     * steps gives ceil(62.5) = 63 with 3000 missing, and a single step shows 1. The divisions run
     * only when steps are positive but below the target, so the target is positive there; a target
     * of 0 falls into the reached branch.
     */
    public synchronized void refreshView() {
        if (step != null && step.getDaySteps() > 0) {
            targetText.setText(String.format(getContext().getString(R.string.home_step_target),
                    String.valueOf(step.getStepTarget())));
            if (step.getDaySteps() >= step.getStepTarget()) {
                lackTargetText.setText(R.string.reached_step);
                progressBar.setProgress(100);
            } else if (step.getDaySteps() >= step.getStepTarget() / 2) {
                lackTargetText.setText(String.format(getResources().getString(R.string
                                .step_lack_of_target),
                        step.getStepTarget() - step.getDaySteps()));
                progressBar.setProgress((int) Math.ceil(step.getDaySteps() * 100.0 / step
                        .getStepTarget()));
            } else {
                lackTargetText.setText(R.string.refuel);
                progressBar.setProgress((int) Math.ceil(step.getDaySteps() * 100.0 / step
                        .getStepTarget()));
            }
            // The bar's centre text is the raw step count.
            progressBar.setProgressTextFormatPattern(step.getDaySteps() + "");
            setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            overView.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
        } else {
            // Only the card itself is hidden; its inner views keep their last state.
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), RunningDetailsCurrentDayActivity.class));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (dataManager != null) {
            dataManager.removeDatabaseListener(stepListener);
            dataManager = null;
        }
    }

    /**
     * Same 500 ms coalescing of MSG_UPDATE as the sleep card.
     */
    class StepDataListener extends DataChangeListener.DataChangeAdapter {
        @Override
        public void onStepDataModified() {
            LogUtil2.d(TAG, "StepDataModifiedListener onStepDataModified");
            if (updateHandler != null) {
                updateHandler.removeMessages(MSG_UPDATE);
                updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }
    }
}
