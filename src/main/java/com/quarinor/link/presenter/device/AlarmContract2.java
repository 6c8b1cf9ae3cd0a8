/*
 * Pairs the alarm list screen with its presenter: the view shows loading, the alarm list or an
 * empty state, and toasts, while the presenter toggles, deletes and reloads alarms and releases
 * its handler.
 */
package com.quarinor.link.presenter.device;

import android.widget.TextView;

import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuBridge;

import java.util.List;

public interface AlarmContract2 {
    interface AlarmView {
        void showLoading();

        void hideLoading();

        void showAlarms(List<Alarm> onLine);

        void showNoAlarms();

        void hideNoAlarms();

        void showToast(String msg);

        /**
         * Sets the switch of the row at the given position.
         */
        void updateItem(int position, boolean isOn);
    }

    interface AlarmPresenterActions {
        void toggleAlarm(Alarm alarm, boolean isOn, int position, TextView alarmHeader, TextView alarmSub);

        List<Alarm> getAlarms();

        void deleteAlarm(Alarm alarm, SwipeMenuBridge swipeView);

        void release();
    }
}
