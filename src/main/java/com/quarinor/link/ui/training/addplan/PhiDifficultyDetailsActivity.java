/*
 * Shows the plan-details page that ends the add-plan flow and reacts to the status strings it
 * receives. After each same-origin load, the base class sends the page a hashed value. "timeok"
 * adds a finish action to the title bar; tapping it calls the page's sendMess and shows a progress
 * dialog. "success" sets repository flags, requests the plan and, once a plan id arrives, opens
 * TrainActivity and may push the plan to a connected device. "fail" dismisses the dialog and shows
 * an error toast, and "timeout" reloads the page.
 */
package com.quarinor.link.ui.training.addplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.ToastHelper;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.request2.TrainingPlanRequest;
import com.quarinor.link.ui.training.TrainActivity;
import com.quarinor.link.ui.training.TrainAlarmViewAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SignUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.util.List;

import rx.Subscription;

/** 增加新训练计划页面的“训练计划>开始日期>难度级别>计划详情”界面 */
public class PhiDifficultyDetailsActivity extends BaseAddTrainActivity
    implements ToastHelper.ToastCallback {
  private static final String TAG = "PhiDifficultyDetailsActivity";
  private static final String detailsUrl = HttpUrls.REPLAN_DETAIL_PAGE_URL;
  /**
   * Filled by applyTitleBarResId when the title is applied in onCreate; onResume calls it without
   * a null check.
   */
  private PhiTitleBar titleBar;
  /**
   * Field initialisers run before onCreate, so the presenter keeps whatever
   * DataRepository.peekInstance() returns when the activity is constructed.
   */
  private TrainAlarmContract.TrainAlarmPresenter alarmPresenter =
      new AlarmListPresenter(
          DataRepository.peekInstance(),
          new TrainAlarmViewAdapter() {
            @Override
            public void showToast2(String msg) {
              Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Activity getActivity() {
              return PhiDifficultyDetailsActivity.this;
            }
          });
  private List<TrainAlarm> alarms;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The int overload is routed to applyTitleBarResId, which is what fills the titleBar field.
    setTitle(R.string.plan_details);
    setUrl(detailsUrl);
    setNeedsJsCall(true);
    // The page receives the upper-cased MD5 result of SignUtils.APP_SECRET through sendsecret.
    String secret = SignUtils.md5(SignUtils.APP_SECRET).toUpperCase().toString();
    setJsCallUrl("javascript:sendsecret('" + secret + "')");
  }

  @Override
  public void onPause() {
    webView.onPause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    webView.onResume();
    // With the cache off, every load fetches the details page afresh.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Clears actions before the base onResume reloads the page, so a finish button from an earlier
    // visit neither stays nor doubles up. The page must send timeok again to bring it back.
    titleBar.removeAllActions();
    super.onResume();
  }

  @Override
  public void setTitle(int resid) {
    applyTitleBarResId(this, resid);
  }

  @Override
  public void onMessage(String msg) {
    LogUtil2.debug("nora", "PhiDifficultyDetailsActivity: " + msg);
    // 页面返回timeok时显示完成按钮
    if (msg.equals("timeok")) {
      showFinishButton();
    } else if (msg.equals("timeout")) {
      // 超时后重新加载本页面
      webView.loadUrl(detailsUrl);
    } else if (msg.equals("success")) {
      // 计划保存成功
      onPlanSaved();
    } else if (msg.equals("fail")) {
      // Closes the progress dialog opened by the finish action before the failure toast appears.
      AppUtils.dismissDialog();
      com.quarinor.link.util.ToastHelper.showToastRes(R.string.add_plan_fail);
    }
  }

  private void showFinishButton() {
    // runOnUiThread lets this be called from any thread while the title bar is only touched on the
    // main thread.
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            titleBar.setActionTextColor(R.color.black);
            titleBar.addAction(
                new PhiTitleBar.TextAction(getResources().getString(R.string.finish)) {
                  @Override
                  public void performAction(View view) {
                    // 向web发送sendMess
                    webView.loadUrl("javascript:sendMess()");
                    // The dialog is dismissed when the page reports "fail" or the plan request
                    // completes.
                    AppUtils.showProgressDialog(PhiDifficultyDetailsActivity.this);
                  }
                });
          }
        });
  }

  private void onPlanSaved() {
    // Both flags are set before the request, so they stay set even if the request later returns no
    // plan id.
    DataRepository.peekInstance().setHasTrainingPlan(true);
    DataRepository.peekInstance().setAlreadyPopDialog(true);
    TrainingPlanRequest request = new TrainingPlanRequest();
    Subscription subscription =
        request
            .requestTrainPlan(
                new TrainingPlanRequest.OnCompleteListener() {
                  @Override
                  public void onComplete(String planId) {
                    // The dialog is dismissed on every completion, "-1" included.
                    runOnUiThread(
                        new Runnable() {
                          @Override
                          public void run() {
                            AppUtils.dismissDialog();
                          }
                        });
                    // "-1" means no plan id came back, and then only the dialog is dismissed.
                    if (!("-1".equals(planId))) {
                      runOnUiThread(
                          new Runnable() {

                            @Override
                            public void run() {
                              Intent intent = new Intent(PhiDifficultyDetailsActivity.this, TrainActivity.class);
                              startActivity(intent);
                              Toast.makeText(getApplication(), getString(R.string.add_train_success),
                                  Toast.LENGTH_SHORT).show();

                              BluetoothManager bluetoothManager =
                                  BluetoothManager.getInstance(PhiDifficultyDetailsActivity.this);
                              // The plan is pushed only while a device is connected. Band and W3
                              // devices get the training plan, watches the sport reminder. A
                              // device matching none of these gets no push.
                              if (bluetoothManager.isConnected()) {
                                if (BluetoothConfig.isBandDevice()) {
                                  AutomaticSyncManager.getInstance().syncTrainPlan();
                                } else if (BluetoothConfig.isWatchDevice()) {
                                  AutomaticSyncManager.getInstance().syncSportReminder();
                                } else if (BluetoothConfig.isW3Device()) {
                                  AutomaticSyncManager.getInstance().syncTrainPlan();
                                }
                              }
                            }
                          });
                    }
                  }
                });

    // The subscription goes into the inherited subscriptions collection instead of being held in
    // this class.
    subscriptions.add(subscription);
  }

  private void uploadAlarms() {
    Log.e("test", "mAlarms" + alarms);
    alarmPresenter.syncAlarms(alarms);
  }

  /**
   * Works like applyTitleBar in the base class, but takes a string resource and keeps the bar in
   * the titleBar field. Its back button clears shouldLoadOnResume just as the back key does.
   */
  public void applyTitleBarResId(final Activity activity, int titleId) {
    titleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
    if (titleBar != null) {
      titleBar.setTitle(titleId);
      titleBar.setTitleColor(Color.BLACK);
      titleBar.setTitleSize(0, activity.getResources()
          .getDimensionPixelSize(R.dimen.title_text_size));
      titleBar.setLeftImageResource(R.drawable.button_back);
      titleBar.setLeftClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          shouldLoadOnResume = false;
          goBackOrFinish();
        }
      });
      TitleBarHelper.applyImmersiveStyle(activity, titleBar);
    }
  }
}
