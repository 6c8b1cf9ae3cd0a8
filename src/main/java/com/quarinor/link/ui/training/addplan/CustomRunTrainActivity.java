/*
 * Shows the custom running training page and sends no JavaScript call after load. Any callback
 * message opens CustomRunTrainHistoryActivity, whatever the message says.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

/** 增加新训练计划页面的“自定义跑步训练”界面 */
public class CustomRunTrainActivity extends BaseAddTrainActivity
    implements ToastHelper.ToastCallback {
  private static final String TAG = "CustomRunTrainActivity";
  private static final String customRunTrainUrl = HttpUrls.PEACOCK_PAGE_2_URL;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getResources().getString(R.string.custom_run_train));
    setUrl(customRunTrainUrl);
    setNeedsJsCall(false);
  }

  @Override
  public void onMessage(String msg) {
    LogUtil2.debug("nora", "CustomRunTrainActivity: " + msg);
    // The message text is only logged; it has no effect on which screen opens.
    Intent intent = new Intent(this, CustomRunTrainHistoryActivity.class);
    startActivity(intent);
  }
}
