/*
 * Declares the alarm screen's two sides: a repository that supplies week names, repeat labels and
 * TrainAlarm records and saves, deletes or updates them, and a view that shows title, repeat mode
 * and toasts.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.data.remote.http.entry.TrainAlarm;

import java.util.List;

/**
 * 闹钟界面的接口约定
 */
public interface AlarmContract {

    interface AlarmRepository {
        List<String> getWeekNames();

        List<String> getRepeatLabels();

        List<TrainAlarm> getAlarms();
        void saveAlarm(TrainAlarm alarm, List<TrainAlarm> updatedAlarms, boolean updateRemote);
        void deleteAlarm(TrainAlarm alarm);
        void updateAlarm(TrainAlarm alarm);
    }

    interface AlarmView {
        void showAlarmTitle(String title);

        void setRepeatMode(int repeatMode);

        void showToast(String msg);
    }
}
