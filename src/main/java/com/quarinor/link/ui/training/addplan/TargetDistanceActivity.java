/*
 * Shows the distance-target web page under the distance title with no JavaScript call, and answers
 * every page message by opening MainPageActivity, whatever its text.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.util.LogUtil2;

public class TargetDistanceActivity extends BaseAddTrainActivity implements
        ToastHelper.ToastCallback {
    private static final String TAG = "TargetDistanceActivity";

    private static final String distancePageUrl = HttpUrls.TARGET_DISTANCE_PAGE_URL;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.target_distance));
        setUrl(distancePageUrl);
        setNeedsJsCall(false);
    }

    @Override
    public void onMessage(String message) {
        LogUtil2.debug("shi", "TargetDistanceActivity: " + message);
        // The message content is only logged. Since finish is never called, this activity stays on
        // the back stack beneath MainPageActivity.
        Intent intent = new Intent(TargetDistanceActivity.this,
                MainPageActivity.class);
        startActivity(intent);
    }

}
