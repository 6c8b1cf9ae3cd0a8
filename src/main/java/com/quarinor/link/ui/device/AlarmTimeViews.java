/*
 * Binds an alarm-time editor made of an hour wheel, a minute wheel and two coloured bar views
 * found in a given parent view. The caller supplies the wheel item lists and bar colours, and can
 * preset the wheels from an "HH:MM" string or from the current time. Each wheel scroll records the
 * chosen item text and sends the combined "hour:minute" string to the alarm view's showMessage.
 */
package com.quarinor.link.ui.device;

import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.presenter.device.AlarmContract;
import com.quarinor.link.ui.widgets.TricolorRectView;
import com.quarinor.link.util.DateUtils;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.List;

class AlarmTimeViews {

    private final TricolorRectView leftTricolorView;
    private final PhiWheelPicker hourPicker;
    private final PhiWheelPicker minutePicker;
    private final TricolorRectView rightTricolorView;
    /**
     * Kept so a wheel position can be turned back into its item text; the wheel listeners read
     * these lists, so setHourData and setMinuteData must run before the user scrolls.
     */
    private List<String> hourItems;
    private List<String> minuteItems;
    private String selectedHour;
    private String selectedMinute;

    AlarmTimeViews(View parent, final AlarmContract.AlarmView alarmView) {
        leftTricolorView = (TricolorRectView) parent.findViewById(R.id.left_tricolor_view);
        hourPicker = (PhiWheelPicker) parent.findViewById(R.id.alarm_hour);
        minutePicker = (PhiWheelPicker) parent.findViewById(R.id.alarm_minute);
        rightTricolorView = (TricolorRectView) parent.findViewById(R.id.right_tricolor_view);

        hourPicker.setOnItemSelectedListener(new PhiWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
                AlarmTimeViews.this.setSelectedHour(hourItems.get(position));
                alarmView.showMessage(getSelectedTime());
            }
        });
        minutePicker.setOnItemSelectedListener(new PhiWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
                AlarmTimeViews.this.setSelectedMinute(minuteItems.get(position));
                alarmView.showMessage(getSelectedTime());
            }
        });
    }

    void setLeftColors(List<Integer> bgColors) {
        leftTricolorView.setRectColors(bgColors);
    }

    void setRightColors(List<Integer> bgColors) {
        rightTricolorView.setRectColors(bgColors);
    }

    void setHourData(List<String> items) {
        hourItems = items;
        hourPicker.setData(hourItems);
    }

    void setMinuteData(List<String> items) {
        minuteItems = items;
        minutePicker.setData(minuteItems);
    }

    private void setSelectedHour(String hour) {
        selectedHour = hour;
    }

    private void setSelectedMinute(String minute) {
        selectedMinute = minute;
    }

    /**
     * Joins the stored texts, not the wheel positions, so "07" and "30" give "07:30"; a part never
     * selected is null and prints as "null".
     */
    String getSelectedTime() {
        return selectedHour + ":" + selectedMinute;
    }

    void selectCurrentTime() {
        String time = DateUtils.getCurrentTime();
        selectTime(time);
    }

    /**
     * Expects exactly one colon; anything else leaves the wheels and stored texts unchanged. Each
     * number is used directly as a wheel position, so "07:30" selects hour item 7 and minute item
     * 30, while the stored texts stay "07" and "30". A non-numeric part makes Integer.valueOf
     * throw NumberFormatException.
     */
    void selectTime(String time) {
        String[] split = time.split(":");
        if (split.length == 2) {
            int hour = Integer.valueOf(split[0]);
            int minute = Integer.valueOf(split[1]);
            hourPicker.setSelectedItemPosition(hour);
            minutePicker.setSelectedItemPosition(minute);

            setSelectedHour(split[0]);
            setSelectedMinute(split[1]);
        }
    }

}
