/*
 * Lets the user set a bedtime and a wake time and shows the sleep duration between them. Both
 * times are stored as "HH:mm" strings in the "setting_time" SharedPreferences, with defaults
 * "22:00" and "06:00". A picked time is first sent through presenter.updateTarget. Only when
 * onTargetSaved reports success are the view, the stored strings and the stored totals updated,
 * followed by presenter.syncStepToDevice. Pressing back returns the current duration as the
 * all_hour and all_minute extras.
 */
package com.quarinor.link.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.MePresenter;
import com.quarinor.link.presenter.account.ProfileContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.widgets.timepicker.PhiTimePopupWindow;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

public class SleepGoalActivity extends BaseActivity implements View.OnClickListener,
        ProfileContract.View2 {
    final String TAG = "SleepGoalActivity";
    private PhiTitleBar titleBar;
    private TextView sleepTimeView;
    private TextView wakeupTimeView;
    private TextView sleepHourView;
    private TextView sleepMinuteView;
    /**
     * These two fields carry the pending choice from the picker to onTargetSaved. A second pick
     * made before the reply arrives overwrites the first.
     */
    private String selectedValue;
    private boolean isSleepSelected;
    private int wakeHour;
    private int wakeMinute;
    private int sleepHour;
    private int sleepMinute;
    /**
     * Static, so every instance in the process shares them. calculateSleepDuration assigns both
     * totals in each of its branches before they are read here.
     */
    private static int totalHours;
    private static int totalMinutes;
    private static String totalText;
    /**
     * These only hold the initial strings read from preferences in initData.
     */
    private static String sleepTime;
    private static String wakeupTime;
    private ProfileContract.Presenter presenter;
    SharedPreferences preferences;
    private RelativeLayout sleepLayout;
    private RelativeLayout wakeupLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_goal);
        TitleBarHelper.setupBlackTitleBar(this, R.string.sleep_target);
        presenter = new MePresenter(this);
        presenter.setSubscription(subscriptions);
        initData();
    }

    private void initData() {
        preferences = getSharedPreferences("setting_time", Context.MODE_PRIVATE);
        sleepTime = preferences.getString("sleep_str", "22:00");
        wakeupTime = preferences.getString("wakeup_str", "06:00");
        initView();
    }

    private void initView() {
        sleepHourView = (TextView) findViewById(R.id.sleeping_time_hour);
        sleepMinuteView = (TextView) findViewById(R.id.sleeping_time_minute);
        sleepTimeView = (TextView) findViewById(R.id.sleep_time);
        wakeupTimeView = (TextView) findViewById(R.id.wakeup_time);
        titleBar = findViewById(R.id.phiTitleBar);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onBackPressed sets the result extras before the screen finishes.
                onBackPressed();
                finish();
            }
        });
        sleepLayout = (RelativeLayout) findViewById(R.id.sleep_layout);
        sleepLayout.setOnClickListener(this);
        wakeupLayout = (RelativeLayout) findViewById(R.id.wakeup_layout);
        wakeupLayout.setOnClickListener(this);

        wakeupTimeView.setText(wakeupTime);
        sleepTimeView.setText(sleepTime);
        // The duration is read from the two text views, so both must be filled before this call.
        calculateSleepDuration();
        updateDurationView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sleep_layout) {
            showSleepTimePicker();

        } else if (v.getId() == R.id.wakeup_layout) {
            showWakeupTimePicker();
        }
    }

    private void showSleepTimePicker() {
        new PhiTimePopupWindow(this).setTimeValue(sleepTimeView.getText().toString())
                .setOnTimeSelectedListener(new PhiTimePopupWindow.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String timeStr) {
                        // Compares against the stored wake time, not the view. A bedtime equal to
                        // it is dropped with no message, so the duration never becomes zero this
                        // way.
                        String savedWakeup = preferences.getString("wakeup_str", "06:00");
                        LogUtil2.debug(TAG, "sleep time:" + timeStr + "wakeup time:" + savedWakeup);
                        if (!savedWakeup.equals(timeStr)) {
                            selectedValue = timeStr;
                            isSleepSelected = true;
                            if (AppUtils.isNetworkAvailable()) {
                                LogUtil2.debug(TAG, "update to server");
                                // The new bedtime goes in the second argument, with "-1" in the
                                // other two; the wake-time picker uses the third argument instead.
                                presenter.updateTarget("-1", timeStr, "-1");
                            } else {
                                // showSteps is reused here only to show the toast.
                                showSteps(R.string.please_check_net);
                            }

                        }
                    }
                }).showAtBottom();
    }

    private void showWakeupTimePicker() {
        new PhiTimePopupWindow(this).setTimeValue(wakeupTimeView.getText().toString())
                .setOnTimeSelectedListener(new PhiTimePopupWindow.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String timeStr) {
                        String savedSleep = preferences.getString("sleep_str", "22:00");
                        if (!savedSleep.equals(timeStr)) {
                            selectedValue = timeStr;
                            isSleepSelected = false;
                            if (AppUtils.isNetworkAvailable()) {
                                presenter.updateTarget("-1", "-1", timeStr);
                            } else {
                                showSteps(R.string.please_check_net);
                            }
                        }
                    }
                }).showAtBottom();
    }

    /**
     * Computes how long it is from bedtime until the next wake time, expecting both texts as
     * hour:minute. Minutes end in 0–59 and hours in 0–23, with a borrowed hour whenever the
     * bedtime minute is larger than the wake minute.
     */
    private void calculateSleepDuration() {
        String wakeupStr = wakeupTimeView.getText().toString();
        String sleepStr = sleepTimeView.getText().toString();
        String[] arrWakeup = wakeupStr.split(":");
        String[] arrSleep = sleepStr.split(":");
        wakeHour = Integer.parseInt(arrWakeup[0]);
        wakeMinute = Integer.parseInt(arrWakeup[1]);
        sleepHour = Integer.parseInt(arrSleep[0]);
        sleepMinute = Integer.parseInt(arrSleep[1]);
        // Bedtime hour after wake hour means sleep crosses midnight. For example, 22:30 to 06:15
        // gives 24-22+6-1 = 7 hours and 60-30+15 = 45 minutes.
        if (sleepHour > wakeHour) {
            if (sleepMinute <= wakeMinute) {
                totalHours = 24 - sleepHour + wakeHour;
                totalMinutes = wakeMinute - sleepMinute;
            } else {
                totalHours = 24 - sleepHour + wakeHour - 1;
                totalMinutes = 60 - sleepMinute + wakeMinute;
            }
        }
        // Same hour: 06:10 to 06:30 gives 0 h 20 min, while 06:30 to 06:10 wraps almost a full day
        // to 23 h 40 min.
        if (sleepHour == wakeHour) {
            if (sleepMinute <= wakeMinute) {
                totalHours = 0;
                totalMinutes = wakeMinute - sleepMinute;
            } else {
                totalHours = 23;
                totalMinutes = 60 - sleepMinute + wakeMinute;
            }
        }
        // Both times on the same side of midnight. For example, 01:50 to 06:20 borrows an hour and
        // gives 4 h 30 min.
        if (sleepHour < wakeHour) {
            if (sleepMinute > wakeMinute) {
                totalHours = wakeHour - sleepHour - 1;
                totalMinutes = 60 - sleepMinute + wakeMinute;
            } else {
                totalHours = wakeHour - sleepHour;
                totalMinutes = wakeMinute - sleepMinute;
            }
        }
    }

    /**
     * Pads each part to two digits, so 7 hours shows as "07". The values are also formatted into
     * totalText through the total_times string.
     */
    private void updateDurationView() {
        String format = getResources().getString(R.string.total_times);
        String hour;
        String minute;
        if (totalHours < 10) {
            hour = "0" + String.valueOf(totalHours);
        } else {
            hour = String.valueOf(totalHours);
        }
        if (totalMinutes < 10) {
            minute = "0" + String.valueOf(totalMinutes);
        } else {
            minute = String.valueOf(totalMinutes);
        }
        totalText = String.format(format, hour, minute);
        sleepHourView.setText(hour);
        sleepMinuteView.setText(minute);
    }

    /**
     * Recomputes the duration from the current views and returns it as RESULT_OK extras before the
     * base class closes the screen.
     */
    @Override
    public void onBackPressed() {
        calculateSleepDuration();
        updateDurationView();
        Intent it = new Intent();
        it.putExtra("all_hour", totalHours);
        it.putExtra("all_minute", totalMinutes);
        setResult(RESULT_OK, it);
        super.onBackPressed();
    }


    /**
     * This screen has no use for the ProfileContract.View2 callbacks below that are left empty.
     */
    @Override
    public void showAvatar(Bitmap bitmap) {

    }

    @Override
    public void showSteps(int statusCode) {
        ToastHelper.showToastRes(statusCode);
    }

    @Override
    public void onAvatarUpdated(boolean status) {

    }

    @Override
    public void onAccountRefreshed() {

    }

    @Override
    public void showStepTarget(String target) {

    }

    @Override
    public void showSleepTotal(String total) {

    }

    @Override
    public void showHeightWeight(double height, double weight) {

    }

    @Override
    public void onTargetUpdated() {

    }

    @Override
    public void showSportLevel(String level) {

    }

    /**
     * Applies the pending value to the bedtime or wake-time view according to isSleepSelected,
     * then recomputes the duration. It then stores that time string and both totals in
     * preferences. On failure only a toast is shown and the views keep their old values.
     */
    @Override
    public void onTargetSaved(boolean success) {
        LogUtil2.debug(TAG, "status:" + success + " mSleepOrWakeupFlag:" + isSleepSelected
                + " mSelectValue:" + selectedValue);
        if (success) {

            if (isSleepSelected) {
                sleepTimeView.setText(selectedValue);
                calculateSleepDuration();
                updateDurationView();
                // Each value is written with its own edit and commit, which writes synchronously.
                preferences.edit().putString("sleep_str", selectedValue).commit();
                preferences.edit().putInt("all_hour", totalHours).commit();
                preferences.edit().putInt("all_minute", totalMinutes).commit();
            } else {
                wakeupTimeView.setText(selectedValue);
                calculateSleepDuration();
                updateDurationView();
                preferences.edit().putString("wakeup_str", selectedValue).commit();
                preferences.edit().putInt("all_hour", totalHours).commit();
                preferences.edit().putInt("all_minute", totalMinutes).commit();
            }
            presenter.syncStepToDevice();
        } else {
            showSteps(R.string.please_check_net);
        }

    }
}
