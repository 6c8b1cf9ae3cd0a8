/*
 * Defines the contract between the training-alarm list screen and its presenter: the view offers
 * display callbacks, its Activity and toasts, and the presenter offers loading, syncing and
 * editing of alarms.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;

import com.quarinor.link.data.remote.http.entry.TrainAlarm;

import java.util.List;

public interface TrainAlarmContract {

    interface TrainAlarmView {

        void showLoadingDialog();

        void hideLoadingDialog();

        void showEmptyState();

        void hideEmptyState();



        void showAlarms(List<TrainAlarm> alarms);

        void notifyDataChanged();

        void showAlarmsList();

        /**
         * AlarmListPresenter reports here whether the server fetch from loadAlarmSettings
         * succeeded.
         */
        void onSyncResult(boolean isSuccess);

        Activity getActivity();

        void showToast2(String msg);
    }

    interface TrainAlarmPresenter {

        void loadAlarmSettings();

        void setAlarmOpen(TrainAlarm alarm, boolean open);

        List<TrainAlarm> fetchAlarms();

        void updateAlarm(TrainAlarm trainAlarm);
        void addAlarm(List<TrainAlarm> list, TrainAlarm trainAlarm);

        void syncAlarms(List<TrainAlarm> list);

        /**
         * Queues or unqueues an alarm for deletion, and nothing is deleted until
         * commitPendingChanges runs.
         */
        void markPendingChange(TrainAlarm alarm, boolean add);

        void commitPendingChanges();

        List<TrainAlarm> newAlarmList();

    }
}
