/*
 * Binds two wheel pickers and two color strips inside a given root view, and keeps the picked hour
 * and minute as strings. Each wheel's listener stores the list entry at the chosen position and
 * then sends the combined "hour:minute" text to the alarm view. setHours and setMinutes must run
 * before the user scrolls, because the listeners index into those lists. setTime, called directly
 * or through initCurrentTime, moves both wheels to an "HH:mm" string and stores its parts.
 */
package com.quarinor.link.ui.training;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.presenter.training.AlarmContract;
import com.quarinor.link.ui.widgets.TricolorRectView;
import com.quarinor.link.util.DateUtils;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.List;

public class TimePickerPanel {

    private final TricolorRectView leftColorView;
    private final PhiWheelPicker hourPicker;
    private final PhiWheelPicker minutePicker;
    private final TricolorRectView rightColorView;

    private String selectedHour;
    private String selectedMinute;
    private List<String> hourList;
    private List<String> minuteList;

    TimePickerPanel(View root, final AlarmContract.AlarmView view) {
        leftColorView = (TricolorRectView) root.findViewById(R.id.left_tricolor_view);
        hourPicker = (PhiWheelPicker) root.findViewById(R.id.alarm_hour);
        minutePicker = (PhiWheelPicker) root.findViewById(R.id.alarm_minute);
        rightColorView = (TricolorRectView) root.findViewById(R.id.right_tricolor_view);

        hourPicker.setOnItemSelectedListener(new PhiWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
                // The value comes from the list passed to setHours, looked up by position, not
                // from the wheel's data argument.
                setSelectedHour(hourList.get(position));
                view.showAlarmTitle(getSelectedTime());
            }
        });
        minutePicker.setOnItemSelectedListener(new PhiWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
                setSelectedMinute(minuteList.get(position));
                view.showAlarmTitle(getSelectedTime());
            }
        });
    }

    void setLeftColors(List<Integer> colorList) {
        leftColorView.setRectColors(colorList);
    }

    void setRightColors(List<Integer> colorList) {
        rightColorView.setRectColors(colorList);
    }

    void setHours(List<String> hours) {
        hourList = hours;
        hourPicker.setData(hours);
    }

    void setMinutes(List<String> minutes) {
        minuteList = minutes;
        minutePicker.setData(minutes);
    }

    private void setSelectedHour(String selectedHour) {
        this.selectedHour = selectedHour;
    }

    private void setSelectedMinute(String selectedMinute) {
        this.selectedMinute = selectedMinute;
    }

    /**
     * Joins the stored parts with a colon, e.g. hour "07" and minute "30" give "07:30".
     */
    String getSelectedTime() {
        return selectedHour + ":" + selectedMinute;
    }

    void initCurrentTime() {
        String currentTime = DateUtils.getCurrentTime();
        setTime(currentTime);
    }

    void setTime(String time) {
        Log.e("tag", "initTime time = " + time);
        // A null or empty time leaves the wheels and the stored parts unchanged.
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            // The parsed numbers are used directly as wheel positions, so each list must hold one
            // entry per value starting at zero: "07:30" selects hour position 7 and minute
            // position 30.
            int curHour = Integer.valueOf(split[0]);
            int curMinute = Integer.valueOf(split[1]);
            hourPicker.setSelectedItemPosition(curHour);
            minutePicker.setSelectedItemPosition(curMinute);
            setSelectedHour(split[0]);
            setSelectedMinute(split[1]);
        }
    }
}
