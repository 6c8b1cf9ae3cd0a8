/*
 * Builds the last page of the add-plan chain and saves the result. In onCreate it configures the
 * shared web page for a distance, time or calorie target, chosen by the targetTpye extra, and sets
 * a JavaScript call URL that hands the page a hash of the app secret. When the page then reports
 * "success", it syncs target plans, opens TrainActivity, asks the repository to refresh the
 * training list and finishes itself.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.transaction.sync.TargetTrainSyncRequest;
import com.quarinor.link.ui.training.TrainActivity;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SignUtils;

public class TargetCountActivity extends BaseAddTrainActivity implements
        ToastHelper.ToastCallback {
    private static final String TAG = "TargetCountActivity";

    private static final String caloryTargetPage = HttpUrls.TARGET_CONS_PAGE_URL;

    private static final String distanceTargetPage =  HttpUrls.TARGET_DISTANCE_PAGE_URL;

    private static final String timeTargetPage =  HttpUrls.TARGET_TIME_PAGE_URL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, the distance page. Values other than 1, 2 or 3 leave the
        // title and URL unset by this class. TargetTypeActivity supplies 1 to 3 from the page
        // title.
        int targetType = getIntent().getIntExtra("targetTpye", 1);
        if (targetType == 1) {
            setTitle(getResources().getString(R.string.target_distance));
            setUrl(distanceTargetPage);
        } else if (targetType == 2) {
            setTitle(getResources().getString(R.string.target_time));
            setUrl(timeTargetPage);
        } else if (targetType == 3) {
            setTitle(getResources().getString(R.string.target_calory));
            setUrl(caloryTargetPage);
        }
        // The page receives the upper-cased MD5 of SignUtils.APP_SECRET through its sendsecret
        // function. The call runs only because needs-JS-call is true here.
        setNeedsJsCall(true);
        // Built as a javascript: URL for the base class, with the upper-cased digest placed
        // between single quotes as the function's string argument.
        String jsUrl = "javascript:sendsecret('"
                + SignUtils.md5(SignUtils.APP_SECRET).toUpperCase().toString()
                + "')";
        setJsCallUrl(jsUrl);
    }

    @Override
    public void onMessage(String message) {
        LogUtil2.debug("shi", "TargetCountActivity: " + message);
        // Any other message is only logged. Only the exact string "success" starts the sync.
        if ("success".equals(message)) {
            // The returned subscription is added to the inherited subscriptions collection rather
            // than being dropped.
            subscriptions.add(TargetTrainSyncRequest.create(this)
                    .sync(new TargetTrainSyncRequest.SyncCallback() {

                        @Override
                        public void onSyncFinished() {
                            // runOnUiThread runs the block on the main thread whichever thread
                            // delivers onSyncFinished, so the activity start and finish happen
                            // there.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Intent intent = new Intent(
                                            TargetCountActivity.this,
                                            TrainActivity.class);
                                    startActivity(intent);
                                    // The refresh is requested after TrainActivity starts and
                                    // before this screen finishes, so the list is told to reload
                                    // once the sync has completed.
                                    DataRepository.peekInstance()
                                            .notifyRefreshTrainList();
                                    TargetCountActivity.this.finish();
                                }
                            });
                        }
                    }));
        }
    }

}
