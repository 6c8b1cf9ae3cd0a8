/*
 * Hosts the web page for choosing which kind of training plan to add, then routes the user on from
 * the message it gets back. onCreate sets the title and the page URL. It also sets a JavaScript
 * call that passes the account id to the page after it loads. onMessage parses the message as JSON
 * and branches on its "title". The first plan type opens PhiTrainLevelActivity unless the current
 * plan's last training day has not yet passed. The custom-run type only shows a coming-soon toast.
 * The target type opens TargetTrainActivity unless 20 or more target plans are active today.
 */
package com.quarinor.link.ui.training.addplan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/** 增加新训练计划页面的“添加训练计划”界面 */
public class AddTrainPlanActivity extends BaseAddTrainActivity
    implements ToastHelper.ToastCallback {
  private static final String TAG = "AddTrainPlanActivity";
  private static final String addTrainPlanUrl = HttpUrls.PEACOCK_PAGE_URL;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getResources().getString(R.string.training_plan));
    setUrl(addTrainPlanUrl);
    setNeedsJsCall(true);
    // The base class loads this call after each same-origin page finishes, so the page receives
    // the account id embedded in the string.
    setJsCallUrl("javascript:browser.androidCallJs('" + AccountManager.getInstance().getId() + "')");
  }

  @Override
  public void onMessage(String msg) {
    LogUtil2.debug("nora", "AddTrainPlanActivity: " + msg);
    Intent intent = null;
    try {
      JSONObject jsObject = new JSONObject(msg);
      String title = jsObject.getString("title");
      if (title.equals("斐讯训练计划")) {
        intent = new Intent(this, PhiTrainLevelActivity.class);
        TrainPlan plan =
            DataRepository.getInstance(this).getTrainPlan(
                DataRepository.peekInstance().getCurrentPlanId());
        if (plan != null) {
          String totalDays = DataRepository.peekInstance().getPlanSelectInfo("total_exercise_days", "-1");
          // A missing setting reads as "-1" and is treated as 0 days. The last training day is the
          // start date plus total days minus one: with 30 total days it is 29 days after the
          // start, and with the 0 fallback it is the day before the start.
          totalDays = totalDays.equals("-1") ? "0" : totalDays;
          String lastTrainDay = DateUtils.addDaysToString(plan.getStartDate(), Integer.parseInt(totalDays) - 1);
          LogUtil2.debug(TAG, "lastTrainDay=" + lastTrainDay);
          String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
          int hasPassedDays = DateUtils.getDaysBetween(DateUtils.parseDate(lastTrainDay), DateUtils.parseDate(today));
          LogUtil2.debug(TAG, "hasPassedDays=" + hasPassedDays);
          // When getDaysBetween gives zero or fewer days from the last training day to today, a
          // toast is shown and no screen opens. If no current plan is found, this check is skipped
          // and the level screen opens.
          if(hasPassedDays <= 0){
            Toast.makeText(this, getString(R.string.add_train_plan_toast_msg), Toast.LENGTH_SHORT).show();
            return;
          }
        }
      } else if (title.equals("自定义跑步训练")) {
        // intent stays null, so no screen opens for this choice.
        intent = null;
        com.quarinor.link.util.ToastHelper.showToastRes(R.string.coming_soon);
      } else if (title.equals("目标训练")) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long count = DataRepository.peekInstance().countActiveTargetTrainPlans(today);
        LogUtil2.debug("nora", "AddTrainPlanActivity:Current count =" + count);
        // The limit counts target plans active on today's date; at 20 or more the user is told and
        // nothing opens.
        if (count >= 20) {
          Toast.makeText(this, getString(R.string.add_target_plan_toast_msg), Toast.LENGTH_SHORT).show();
          return;
        }
        intent = new Intent(this, TargetTrainActivity.class);
      }

    } catch (JSONException e) {
      // A message that is not JSON or has no "title" leaves intent null, so nothing is started.
      e.printStackTrace();
    }

    if (intent != null) {
      startActivity(intent);
    }
  }

}
