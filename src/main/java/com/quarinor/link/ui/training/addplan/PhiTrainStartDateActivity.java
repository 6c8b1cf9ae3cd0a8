/*
 * Shows the start-date page and handles its messages. "success" opens
 * PhiDifficultyDetailsActivity, and "fail" shows a save-failed toast. A message equal to the
 * account id is only logged. Anything else is read as JSON whose parent_type, type and strdate are
 * cached under "plan_select_info". The page gets the account id through the post-load JavaScript
 * call.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 增加新训练计划页面的“训练计划>开始日期”界面 */
public class PhiTrainStartDateActivity extends BaseAddTrainActivity
    implements ToastHelper.ToastCallback {
  private static final String TAG = "PhiTrainStartDateActivity";
  private static final String startDateUrl = HttpUrls.TIME_PAGE_URL;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getResources().getString(R.string.start_date));
    setUrl(startDateUrl);
    setNeedsJsCall(true);
    setJsCallUrl(
        "javascript:browser.androidCallJs('" + AccountManager.getInstance().getId().toString() + "')");
  }

  @Override
  public void onMessage(String msg) {
    LogUtil2.debug("nora", "PhiTrainStartDateActivity: " + msg);
    if (msg.equals("success")) {
      Intent intent = new Intent(this, PhiDifficultyDetailsActivity.class);
      startActivity(intent);
    } else if (msg.equals("fail")) {
      com.quarinor.link.util.ToastHelper.showToast(this, getString(R.string.train_plan_failed_to_save), Toast.LENGTH_SHORT);
    } else if (msg.equals(AccountManager.getInstance().getId().toString())) {
      LogUtil2.debug("theo", "user_id = " + msg);
    } else {
      // All three keys must be present. Non-JSON text or a missing key throws before saveCache, so
      // nothing is cached.
      try {
        JSONObject jsObject = new JSONObject(msg);
        String parent_type = jsObject.getString("parent_type");
        String type = jsObject.getString("type");
        String strdate = jsObject.getString("strdate");
        Map<String, Object> info = new HashMap<>();
        info.put("parent_type", parent_type);
        info.put("type", type);
        info.put("strdate", strdate);
        DataRepository.peekInstance().saveCache("plan_select_info", info);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
