/*
 * Shows the difficulty-level page of the plan flow and sends no JavaScript call after load. Any
 * callback message opens PhiTrainStartDateActivity, whatever its text.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.LogUtil2;

/** 增加新训练计划页面的“训练计划>开始日期>难度级别”界面 */
public class PhiDifficultyLevelActivity extends BaseAddTrainActivity
    implements ToastHelper.ToastCallback {
  private static final String TAG = "PhiDifficultyLevelActivity";
  private static final String difficultyLevelUrl = HttpUrls.DIFFICULT_LEVEL_PAGE_URL;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getResources().getString(R.string.difficulty_level));
    setUrl(difficultyLevelUrl);
    setNeedsJsCall(false);
  }

  @Override
  public void onMessage(String msg) {
    LogUtil2.debug("nora", "PhiDifficultyLevelActivity: " + msg);
    // The message is only logged; its content does not change which screen opens next.
    Intent intent = new Intent(this, PhiTrainStartDateActivity.class);
    startActivity(intent);
  }
}
