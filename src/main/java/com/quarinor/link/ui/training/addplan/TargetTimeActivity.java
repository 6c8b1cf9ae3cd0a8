/*
 * Shows the time-target web page under the time title with no JavaScript call, and answers every
 * page message by opening MainPageActivity, whatever its text.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.util.LogUtil2;

public class TargetTimeActivity extends BaseAddTrainActivity implements
        ToastHelper.ToastCallback {
    private static final String TAG = "TargetTimeActivity";

    private static final String timePageUrl = HttpUrls.TARGET_TIME_PAGE_URL;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.target_time));
        setUrl(timePageUrl);
        setNeedsJsCall(false);
    }

    @Override
    public void onMessage(String message) {
        LogUtil2.debug("shi", "TargetTimeActivity: " + message);
        // The message content is only logged. Since finish is never called, this activity stays on
        // the back stack beneath MainPageActivity.
        Intent intent = new Intent(TargetTimeActivity.this,
                MainPageActivity.class);
        startActivity(intent);
    }

}
