/*
 * Shows the custom running training history page. Any callback message, whatever its text, opens
 * CustomRunTrainActivity, so this screen and that one open each other in turn.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

/** 增加新训练计划页面的“自定义跑步训练历史”界面 */
public class CustomRunTrainHistoryActivity extends BaseAddTrainActivity
    implements ToastHelper.ToastCallback {
  private static final String TAG = "CustomRunTrainHistoryActivity";
  private static final String customRunTrainHistoryUrl = HttpUrls.PEACOCK_PAGE_3_URL;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getResources().getString(R.string.custom_run_train_history));
    setUrl(customRunTrainHistoryUrl);
    // With the post-load JavaScript call disabled, the base class never loads a jsCallUrl for this
    // page.
    setNeedsJsCall(false);
  }

  @Override
  public void onMessage(String msg) {
    LogUtil2.debug("nora", "CustomRunTrainHistoryActivity: " + msg);
    Intent intent = new Intent(this, CustomRunTrainActivity.class);
    startActivity(intent);
  }
}
