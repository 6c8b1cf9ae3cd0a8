/*
 * Shows the user's daily step goal and sleep-duration goal. The step goal is loaded from
 * DataRepository and falls back to 8000; the sleep goal is read from the "setting_time"
 * preferences and falls back to 8 h 0 min. Tapping either row opens an editor activity for a
 * result, and a RESULT_OK reply updates the displayed value. On back, the current step value and
 * sleepTimeValue are returned to the caller with RESULT_OK.
 */
package com.quarinor.link.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;

public class MyTargetActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout stepLayout;
    RelativeLayout sleepLayout;
    private TextView stepsText;
    /**
     * Static, so the value is shared by every instance of this activity within the process.
     */
    private static int steps;
    private TextView sleepHourText;
    private TextView sleepMinuteText;
    private int sleepHour;
    private int sleepMinute;
    private static String sleepTimeValue;
    /**
     * Request codes that tell the two editor results apart in onActivityResult.
     */
    public static final int REQUEST_STEP_GOAL = 1;
    public static final int REQUEST_SLEEP_GOAL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_my_target);
        TitleBarHelper.setupTitleBarBackPress(this, R.string.my_target);
        initData();
        initView();
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("setting_time",
                Context.MODE_PRIVATE);
        // The default stays in place when the repository has no latest target or throws while it
        // is read.
        steps = 8000;
        try{
            if(DataRepository.peekInstance().getLatestTargetStep() != null){
                steps = DataRepository.peekInstance().getLatestTargetStep().getStepValue();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The defaults match those used in onActivityResult when the editor omits a value.
        sleepHour = sp.getInt("all_hour", 8);
        sleepMinute = sp.getInt("all_minute", 0);
    }

    private void initView() {
        this.stepLayout = (RelativeLayout) findViewById(R.id.step_layout);
        this.sleepLayout = (RelativeLayout) findViewById(R.id.sleep_layout);
        this.sleepHourText = (TextView) findViewById(R.id.sleeptime_hour);
        this.sleepMinuteText = (TextView) findViewById(R.id.sleeptime_minute);
        this.stepsText = (TextView) findViewById(R.id.steps_tv);
        this.stepLayout.setOnClickListener(this);
        this.sleepLayout.setOnClickListener(this);
        this.stepsText.setText(String.valueOf(steps));
        showSleepTime(this.sleepHour, this.sleepMinute);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.step_layout) {
            Intent stepIntent = new Intent(this, StepGoalActivity.class);
            stepIntent.putExtra("steps",
                    Integer.parseInt(this.stepsText.getText().toString()));
            startActivityForResult(stepIntent, REQUEST_STEP_GOAL);
        } else if (v.getId() == R.id.sleep_layout) {
            Intent sleepIntent = new Intent(this, SleepGoalActivity.class);
            startActivityForResult(sleepIntent, REQUEST_SLEEP_GOAL);
        } else if (v.getId() == R.id.phiTitleBar) {
            this.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STEP_GOAL) {
            // Any result other than RESULT_OK leaves the current goal and display unchanged.
            if (resultCode == RESULT_OK) {
                steps = data.getExtras().getInt("steps_value");
                this.stepsText.setText(String.valueOf(steps));
            }

        } else if (requestCode == REQUEST_SLEEP_GOAL) {
            if (resultCode == RESULT_OK) {
                this.sleepHour = data.getExtras().getInt("all_hour", 8);
                this.sleepMinute = data.getExtras().getInt("all_minute", 0);
                showSleepTime(this.sleepHour, this.sleepMinute);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("steps_value", Integer.valueOf(steps));
        intent.putExtra("sleeptime_value", sleepTimeValue);
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Minutes are zero-padded to two digits and hours are not. For example, 7 h 5 min displays as
     * "7" and "05", and 30 minutes displays as "30".
     */
    private void showSleepTime(int hours, int minutes) {
        String min = "";
        if (minutes < 10) {
            min = "0" + String.valueOf(minutes);

        } else {
            min = String.valueOf(minutes);

        }
        this.sleepHourText.setText(Integer.toString(hours));
        this.sleepMinuteText.setText(min);
    }

}
