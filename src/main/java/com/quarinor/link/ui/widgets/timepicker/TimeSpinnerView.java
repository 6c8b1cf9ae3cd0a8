/*
 * Combines two wheel pickers, hours 00–23 and minutes 00–59, into one view that reads and writes
 * times as "HH:mm" strings. The constructors inflate view_select_time and wire the pickers first,
 * then fill them with zero-padded labels, since filling needs the pickers to exist. Each list
 * starts at 0, so a label's position equals its number. That lets setCurrentValue use parsed
 * numbers directly as positions, and lets getCurrentValue turn positions back into labels.
 */
package com.quarinor.link.ui.widgets.timepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarinor.link.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class TimeSpinnerView extends FrameLayout {
    private View mPickerView;
    private PhiWheelPicker mHourPicker;
    /**
     * Set by the hour picker's selection callback; it is 0 at construction, so the first selected
     * hour is "00".
     */
    private int mHour;
    private int mMinute;
    private PhiWheelPicker mMinutePicker;
    /**
     * Labels "00" to "23"; position i holds the number i.
     */
    private List<String> mHourList;
    private List<String> mMinuteList;
    public TimeSpinnerView(Context context) {
        super(context);
        initView(context);
        initData();
    }

    public TimeSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        // Inflated without a parent, then added as a child of this layout in the last step of
        // initView.
        mPickerView = View.inflate(context, R.layout.view_select_time, (ViewGroup) null);
        mHourPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.time_hour);
        mMinutePicker = (PhiWheelPicker) mPickerView.findViewById(R.id.time_minute);
        mHourPicker.setOnItemSelectedListener(new PhiWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
                // A label such as "07" parses to 7; these fields feed only the initial selection
                // in initData, while getCurrentValue reads picker positions.
                mHour = Integer.parseInt(data.toString());
            }
        });
        mMinutePicker.setOnItemSelectedListener(new PhiWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
                mMinute = Integer.parseInt(data.toString());
            }
        });
        addView(mPickerView);
    }

    private void initData() {
        mHourList = initdatahourlist();
        mMinuteList = initdataminutelist();
        mHourPicker.setData(mHourList);
        mMinutePicker.setData(mMinuteList);
        // mHour and mMinute are still 0 here, so a new view shows 00:00 until setCurrentValue is
        // called.
        mHourPicker.setSelectedItemPosition(mHour);
        mMinutePicker.setSelectedItemPosition(mMinute);
    }

    private List<String> initdatahourlist() {
        List<String> alldata = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // %02d pads to two digits, so 5 becomes "05".
            alldata.add(String.format("%02d", i));
        }
        return alldata;
    }

    private List<String> initdataminutelist() {
        List<String> alldata = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            alldata.add(String.format("%02d", i));
        }
        return alldata;
    }

    public String getCurrentValue() {
        // The picker position is mapped back through the label list, so position 9 gives "09".
        String hourstring = mHourList.get(mHourPicker.getCurrentItemPosition());
        String minutestring = mMinuteList.get(mMinutePicker.getCurrentItemPosition());
        int hour = Integer.parseInt(hourstring);
        int minute = Integer.parseInt(minutestring);
        // Parsing and reformatting keeps the two-digit form: hour 9 and minute 5 give "09:05".
        String timevalue = String.format("%02d:%02d", hour, minute);
        return timevalue;
    }

    /** Expects a value in "HH:mm" form. */
    public void setCurrentValue(String data) {
        // Null or empty input leaves the current selection unchanged.
        if(!TextUtils.isEmpty(data)){
            // "07:45" splits into "07" and "45", which select positions 7 and 45 directly because
            // each list starts at 0.
            String[] splitdata = data.split(":");
            int hour = Integer.parseInt(splitdata[0]);
            int minute = Integer.parseInt(splitdata[1]);
            mHourPicker.setSelectedItemPosition(hour);
            mMinutePicker.setSelectedItemPosition(minute);
        }
    }
}
