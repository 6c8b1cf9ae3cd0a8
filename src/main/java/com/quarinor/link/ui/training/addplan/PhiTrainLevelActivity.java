/*
 * Shows the training-level page, the screen the add-plan page opens for the first plan type. Any
 * callback message opens PhiDifficultyLevelActivity, and no JavaScript call is sent after load.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

/** 增加新训练计划页面的“训练计划>训练级别”界面 */
public class PhiTrainLevelActivity extends BaseAddTrainActivity implements ToastHelper.ToastCallback {
    private static final String TAG = "PhiTrainLevelActivity";
    private static final String trainLevelUrl = HttpUrls.TRAN_LEVEL_PAGE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.training_level));
        setUrl(trainLevelUrl);
        setNeedsJsCall(false);
    }

    @Override
    public void onMessage(String msg) {
        LogUtil2.debug("nora", "PhiTrainLevelActivity: " + msg);
        // The message text is logged but not read, so every message moves the flow one step on.
        Intent intent = new Intent(this, PhiDifficultyLevelActivity.class);
        startActivity(intent);
    }
}
