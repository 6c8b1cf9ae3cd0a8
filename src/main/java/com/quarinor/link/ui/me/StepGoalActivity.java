/*
 * Lets the user choose a daily step target on a horizontal scale and shows the chosen number in a
 * text view. On OK, that text is sent through MePresenter, but only when the network is available.
 * When the presenter calls onTargetUpdated, the number goes back to the caller as "steps_value"
 * with RESULT_OK and the screen closes. The other ProfileContract.View2 callbacks are empty here.
 */
package com.quarinor.link.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.MePresenter;
import com.quarinor.link.presenter.account.ProfileContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.widgets.NewHorizntalScaleScrollView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.scale.BaseScaleView;

/**
 * Defines step target setting activity.
 */
public class StepGoalActivity extends BaseActivity implements ProfileContract.View2 {

    private ProfileContract.Presenter presenter;
    private TextView stepsText;
    private NewHorizntalScaleScrollView stepsBar;
    private Button okButton;
    private int initialSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_goal);
        TitleBarHelper.setupBlackTitleBar(this, R.string.steps_target);
        presenter = new MePresenter(this);
        presenter.setSubscription(subscriptions);
        // Falls back to 8000 when the caller passes no "steps" extra.
        initialSteps = getIntent().getIntExtra("steps",
                8000);
        initView();
    }

    private void initView() {
        stepsText = (TextView) findViewById(R.id.steps_tv);
        okButton = (Button) findViewById(R.id.btn_ok);
        stepsBar = (NewHorizntalScaleScrollView) findViewById(R.id.steps_bar);
        // The scale position is set to the step count divided by 100; for example, 8000 gives 80.
        stepsBar.setCurrentValue(initialSteps / 100);
        stepsBar.setOnScrollListener(new BaseScaleView.ScrollListener() {

            @Override
            public void onScaleChanged(boolean scrollToEnd, int ofs) {
                // Offsets are clamped to 100..99900 before display; for example, 50 shows as 100
                // and 120000 shows as 99900.
                if (ofs < 100) {
                    ofs = 100;
                } else if (ofs > 99900) {
                    ofs = 99900;
                }
                String value = Integer.toString(ofs);
                stepsText.setText(value);
            }

        });

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable()) {
                    // The target sent is whatever the text view shows at tap time, which is the
                    // last clamped scroll value.
                    presenter.updateTarget(stepsText.getText().toString(), "-1", "-1");
                } else {
                    // When offline, nothing is sent; a toast asks the user to check the network.
                    showSteps(R.string.please_check_net);
                }
            }
        });
    }

    @Override
    public void showSteps(int steps) {
        ToastHelper.showToastRes(steps);
    }

    @Override
    public void onTargetUpdated() {
        Intent intent = new Intent();
        // Parses the displayed text as an int, so the caller gets the same number that was sent to
        // the presenter.
        intent.putExtra("steps_value", Integer.parseInt(stepsText.getText().toString()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showAvatar(Bitmap bitmap) {

    }

    @Override
    public void onAvatarUpdated(boolean localUpdate) {

    }

    @Override
    public void showSportLevel(String levelText) {

    }

    @Override
    public void showSleepTotal(String text) {

    }

    @Override
    public void onTargetSaved(boolean fromDevice) {

    }

    @Override
    public void onAccountRefreshed() {

    }

    @Override
    public void showStepTarget(String text) {

    }

    @Override
    public void showHeightWeight(double height, double weight) {

    }

}
