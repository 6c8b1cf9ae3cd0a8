/*
 * Shows the target-calorie page of the target training flow. Any callback message, whatever it
 * says, opens MainPageActivity.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.util.LogUtil2;

/** 增加新训练计划页面的“目标训练>目标热量”界面 */
public class TargetCaloryActivity extends BaseAddTrainActivity implements ToastHelper.ToastCallback {
    private static final String TAG = "TargetCaloryActivity";
    // 目标热量界面的url地址
    private static final String targetCaloryUrl = HttpUrls.TARGET_CONS_PAGE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.target_calory));
        setUrl(targetCaloryUrl);
        // No post-load JavaScript call is sent, so this page gets no account id from this screen.
        setNeedsJsCall(false);
    }

    @Override
    public void onMessage(String msg) {
        LogUtil2.debug("nora", "TargetCaloryActivity: " + msg);
        Intent intent = new Intent(this, MainPageActivity.class);
        startActivity(intent);
    }
}
