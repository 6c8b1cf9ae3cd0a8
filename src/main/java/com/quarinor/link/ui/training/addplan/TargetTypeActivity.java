/*
 * Loads the target-type page and turns its message, a JSON object with a title field, into a
 * launch of TargetCountActivity. The launch's targetTpye extra names the chosen kind of target.
 * The planId extra from this activity's own intent is passed along unchanged.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetTypeActivity extends BaseAddTrainActivity implements
        ToastHelper.ToastCallback {
    private static final String TAG = "TargetTypeActivity";
    
    private static final String typePageUrl = HttpUrls.TARGET_TYPE_PAGE_URL;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.target_type));
        setUrl(typePageUrl);
        setNeedsJsCall(false);
    }

    @Override
    public void onMessage(String message) {
        LogUtil2.debug("shi", "TargetTypeActivity: " + message);
        String title = "";
        Intent intent = new Intent(TargetTypeActivity.this,
                TargetCountActivity.class);
        try {
            // The three titles map to 1, 2 and 3, matching the distance, time and calorie branches
            // in TargetCountActivity. An unmatched title adds no extra, so that screen falls back
            // to its default of 1.
            JSONObject object = new JSONObject(message);
            title = object.getString("title");
            if (title.equals("目标距离")) {
                intent.putExtra("targetTpye", 1);
            } else if (title.equals("目标时间")) {
                intent.putExtra("targetTpye", 2);
            } else if (title.equals("目标消耗")) {
                intent.putExtra("targetTpye", 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (intent != null) {
            intent.putExtra("planId",
                    getIntent().getStringExtra("planId"));
            startActivity(intent);
        }
    }

}
