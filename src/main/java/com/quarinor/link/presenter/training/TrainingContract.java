/*
 * Groups the interfaces shared by training screens: a base view for loading and toasts, an
 * alarm-editing view generic over its item type, a sport data view with one callback per kind of
 * loaded result, and a presenter that also accepts subscriptions.
 */
package com.quarinor.link.presenter.training;

import android.content.Context;

import com.quarinor.link.presenter.SubscriptionAware;

/**
 * 运动模块界面的公共约定
 */
public interface TrainingContract {

    interface Destroyable{
        void destroy();
    }

    interface ToastView {
        void showLoading();
        void hideLoading();
        void showToast(String toastMsg);
    }

    /**
     * T is the single type passed to every callback, the start and end time callbacks included, so
     * an implementation uses one type for alarms and times alike.
     */
    interface TrainingView<T> extends ToastView {
        int getLayoutId();
        void onAlarmAdded(T alarm);
        void onAlarmUpdated(T alarm);
        void onAlarmRemoved(T alarm);
        void onStartTimeChanged(T startTime);
        void onEndTimeChanged(T endTime);
        void onRepeatChanged(T alarm);
        void onVolumeChanged(T alarm);
        void onSnoozeChanged(T alarm);
        void onVibrateChanged(T alarm);
        Context getContext();
        void setTitle(String title);
    }

    /**
     * The sport trend pages. getLayoutId answers the sport type the page shows.
     */
    interface SportDataView extends ToastView {
        int getLayoutId();
        Context getContext();
        void setTitle(String title);
        void onSportSumLoaded(Object data);
        void onSportInfoLoaded(Object data);
        void onSportSumAppended(Object data);
        void onRunDataAppended(Object data);
        void onStaticSportLoaded(Object data);
        void onHistogramUpdated(Object data);
        void onSportStaticSummaryLoaded(Object data);
        void onCountsUpdated(Object data);
        void onStatisticsUpdated(Object data);
    }

    /**
     * Adds loading entry points to SubscriptionAware. pullUpLoadMore receives the number of items
     * already shown.
     */
    interface TrainingPresenter extends SubscriptionAware {
        void loadData();
        void loadStaticSportInfo();
        void loadEarliestSports();
        void loadSportList();
        void destroy();
        void pullUpLoadMore(int currentItemCount);
    }
}
