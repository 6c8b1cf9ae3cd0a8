/*
 * Couples an alarm presenter with its view. The presenter loads, refreshes, saves, edits and
 * deletes Alarm entries, and formats their times, days and repeat flags. The view shows loading,
 * messages, and integer alarm-enabled and alarm-time values.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.data.remote.http.entry.Alarm;

import java.util.List;

public interface AlarmContract {

  interface AlarmPresenter {

    void refreshAlarms();

    void saveAlarms();

    List<String> getRepeatLabels();

    List<String> getDayLabels();

    List<Alarm> getAlarmList();

    void loadAlarms();

    void updateAlarm(Alarm alarm, List<Alarm> alarms);

    String formatDays(boolean[] repeatFlags);

    String formatTime(Alarm alarm);

    List<String> getAlarmDays(Alarm alarm);

    boolean[] getAlarmRepeatFlags(Alarm alarm);

    int indexOfDay(String day);

    void deleteAlarm(Alarm alarm);

  }

  interface AlarmView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showAlarmEnabled(int alarmEnabled);

    void showAlarmTime(int alarmTime);
  }
}
