/*
 * Starts the target chain by loading the training-target page. When the launching intent carries a
 * non-blank planId, it passes that id to the page through a JavaScript call. Any message from the
 * page moves on to TargetTypeActivity, forwarding the same planId.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

public class TargetTrainActivity extends BaseAddTrainActivity implements
        ToastHelper.ToastCallback {
    private static final String TAG = "TargetTrainActivity";

    private static final String trainPageUrl = HttpUrls.TARGET_TRAIN_PAGE_URL;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.target_train));
        setUrl(trainPageUrl);
        String planId = getIntent().getStringExtra("planId");
        LogUtil2.debug("shi", "TargetTrainActivity: " + planId);
        // Null, empty and whitespace-only ids all skip the JavaScript call. Otherwise the raw id
        // becomes the string argument of browser.androidPlanId.
        if (planId != null && !planId.trim().equals("")) {
            setNeedsJsCall(true);
            setJsCallUrl("javascript:browser.androidPlanId('" + planId + "')");
        } else {
            setNeedsJsCall(false);
        }
        
    }

    @Override
    public void onMessage(String message) {
        LogUtil2.debug("shi", "TargetTrainActivity: " + message);
        Intent intent = new Intent(TargetTrainActivity.this,
                TargetTypeActivity.class);
        // Read again from this activity's intent so the id, possibly null, travels on to
        // TargetTypeActivity and from there to TargetCountActivity.
        intent.putExtra("planId", getIntent().getStringExtra("planId"));
        startActivity(intent);
    }

}
