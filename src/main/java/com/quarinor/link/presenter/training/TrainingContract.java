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
     * One type parameter T is shared by the alarm callbacks and the start and end time callbacks,
     * so an implementation uses the same type for both.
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

    interface TrainingPresenter extends SubscriptionAware {
        void loadData();
        void loadMore();
        void refreshData();
        void clearCache();
        void destroy();
        void setPosition(int position);
    }
}
