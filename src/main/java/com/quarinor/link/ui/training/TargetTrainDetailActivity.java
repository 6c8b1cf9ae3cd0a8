/*
 * Shows one training plan passed in through the Intent and lets the user delete it. loadTrainPlan
 * reads the "trainPlan" extra on a new thread, stores it in the trainPlan field, and renders its
 * title and content on the main thread. Deleting goes through a confirm dialog to deleteTrainPlan,
 * which asks DataRepository to delete the plan on the server. On a "0" or "2" reply the local plan
 * is marked deleted and unsynced, and if a device is connected it is removed there before the
 * local record is dropped. onCompleted then refreshes the plan list and closes the screen.
 */
package com.quarinor.link.ui.training;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TargetTrainDetailActivity extends BaseActivity {

    final String TAG = "TargetTrainDetailActivity";
    private PhiTitleBar titleBar;
    private TextView trainTitleView;
    private TextView trainContentView;
    private Button deleteButton;
    private DataRepository mDataRepository;
    private TrainPlanToday trainPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_train_deatil_activity);
        initView();
        setupDeleteButton();
        loadTrainPlan();
    }

    private void initView() {
        // The repository is fetched here, and initView runs before setupDeleteButton and
        // loadTrainPlan, which both depend on the fields it sets.
        mDataRepository = DataRepository.getInstance(this);
        titleBar = (PhiTitleBar) findViewById(R.id.ptb_train_title_bar);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        trainTitleView = (TextView) findViewById(R.id.train_title);
        trainContentView = (TextView) findViewById(R.id.train_content);
        setupTitleBar();
    }

    private void setupTitleBar() {
        TitleBarHelper.setTitleRes(this, titleBar, R.string.train);
        titleBar.setTitle(getResources().getString(R.string.my_train));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20.0F);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupDeleteButton() {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhiAlertDialog.PhiAlertDialogBuilder builder
                        = new PhiAlertDialog.PhiAlertDialogBuilder(TargetTrainDetailActivity.this);
                builder.setMessageText(getResources().getString(R.string.sure_to_delete_train_plan));
                builder.setNegativeButtonText(getResources().getString(R.string.train_cancel), null);
                builder.setPositiveButtonText(getResources().getString(R.string.train_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming in this dialog is the only path into deleteTrainPlan.
                                deleteTrainPlan();
                            }
                        });
                builder.buildDialog().show();
            }
        });
    }

    private void loadTrainPlan() {
        // The emitter calls onNext only when the extra is present and never completes, so a
        // missing plan leaves the views unchanged; reading happens on a new thread and rendering
        // on the main thread.
        Observable.create(new Observable.OnSubscribe<TrainPlanToday>() {
            @Override
            public void call(Subscriber<? super TrainPlanToday> subscriber) {
                if (getIntent() != null) {
                    // trainPlan is written on this background thread and read later by
                    // deleteTrainPlan; a delete requested while it is still null does nothing.
                    trainPlan = (TrainPlanToday) getIntent().getSerializableExtra("trainPlan");
                }
                if (trainPlan != null) {
                    subscriber.onNext(trainPlan);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<TrainPlanToday>() {
                    @Override
                    public void onNext(TrainPlanToday trainPlanToday) {
                        showPlan(trainPlanToday);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void showPlan(TrainPlanToday trainPlanToday) {
                        // Category 2 is the only one that changes the title, and the only one
                        // deleteTrainPlan accepts.
                        if (trainPlanToday.getCategoryCode() == 2) {
                            trainTitleView.setText(getString(R.string.target_train));
                        }

                        // Example: a first title "Plan (Mon)" gives targetDate "Mon", and a second
                        // title "Target:30 minutes训练" splits to "30 minutes训练". After the two
                        // replacements the content is "30 min - Mon". The first title needs both
                        // parentheses and the second needs a colon.
                        String targetDate = trainPlanToday.getTitles()[0];
                        targetDate = targetDate.substring(targetDate.indexOf("(") + 1, targetDate.indexOf(")"));
                        String trainContent = trainPlanToday.getTitles()[1].split(":")[1] + " - " + targetDate;

                        if (trainContent.contains("minutes")) {
                            trainContent = trainContent.replace("minutes", "min");
                        }

                        if (trainContent.contains("训练")) {
                            trainContent = trainContent.replace("训练", "");
                        }

                        if (!TextUtils.isEmpty(trainContent)) {
                            trainContentView.setText(trainContent);
                        }
                    }
                });
    }

    private void deleteTrainPlan() {
        // Only category 2 plans can be deleted; for any other plan, or before loadTrainPlan has
        // stored one, the confirm tap has no effect.
        if (trainPlan == null || trainPlan.getCategoryCode() != 2) {
            return;
        }
        mDataRepository.requestDeleteTargetPlan(trainPlan.getPlanId(), new Subscriber<CommonResponse>() {
            @Override
            public void onNext(CommonResponse commonResponse) {
                handleResponse(commonResponse);
            }

            @Override
            public void onCompleted() {
                LogUtil2.debug(TAG, "deleteTrainPlan--onCompleted: ");
                // The list refresh and finish are posted to the UI thread; they run after any
                // reply, success or not, but not when onError fires.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDataRepository.notifyRefreshTrainList();
                        finish();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // On error only a log line is written; no toast appears and the screen stays open.
                LogUtil2.debug(TAG, "deleteTrainPlan--onError: " + e.toString());
            }

            public void handleResponse(CommonResponse response) {
                LogUtil2.debug(TAG, "deleteTrainPlan--onNext: " + response.getCode() + " " + response.getMsg());
                final TargetTrainPlan plan = mDataRepository.getTargetTrainPlan(trainPlan.getPlanId());
                String message = "";
                // Code "0" is the success reply: it advances the stored plan timestamp, marks the
                // plan deleted and sets the success message.
                if (response.getCode().equals("0")) {
                    long lastModifiedTime = mDataRepository.getTrainPlanTimestamp();
                    // The reply data is read as a numeric string, and the timestamp only moves
                    // forward: with 1000 stored, "1200" sets 1200 but "900" keeps 1000.
                    if (Long.valueOf((String) response.getData()) > lastModifiedTime) {
                        mDataRepository.setTrainPlanTimestamp(Long.valueOf((String) response.getData()));
                    }
                    plan.setIsDeleted(true);
                    // The plan is marked deleted and unsynced before any device step, so the local
                    // record reflects the deletion even when no device is connected.
                    plan.setHasSyncedToDevice(false);
                    mDataRepository.updateTargetTrainPlan(plan);
                    if (BluetoothManager.getInstance(TargetTrainDetailActivity.this).isConnected()) {
                        mDataRepository.deleteDeviceTargetPlan(plan.getPlanId(), new TransactionCallback() {
                            @Override
                            public void onResult(Transaction transaction, int resultCode, byte[] value) {
                                final boolean succeeded = resultCode == 0;
                                // The record is removed locally only when the transaction returns
                                // 0 and the device's first reply byte is 0; the sport reminders
                                // are then synced again.
                                if (succeeded && value[0] == 0) {
                                    mDataRepository.deleteTargetTrainPlan(trainPlan.getPlanId());
                                    AutomaticSyncManager.getInstance().syncSportReminder();
                                }
                            }
                        });
                    }
                    message = getString(R.string.delete_success_msg);
                } else if (response.getCode().equals("2")) {
                    final TargetTrainPlan targetTrainPlan = mDataRepository.getTargetTrainPlan(trainPlan.getPlanId());
                    targetTrainPlan.setIsDeleted(true);
                    targetTrainPlan.setHasSyncedToDevice(false);
                    mDataRepository.updateTargetTrainPlan(targetTrainPlan);
                    if (BluetoothManager.getInstance(TargetTrainDetailActivity.this).isConnected()) {
                        mDataRepository.deleteDeviceTargetPlan(targetTrainPlan.getPlanId(), new TransactionCallback() {
                            @Override
                            public void onResult(Transaction transaction, int resultCode, byte[] value) {
                                final boolean succeeded = resultCode == 0;
                                if (succeeded && value[0] == 0) {
                                    mDataRepository.deleteTargetTrainPlan(trainPlan.getPlanId());
                                    AutomaticSyncManager.getInstance().syncSportReminder();
                                }
                            }
                        });
                    }
                }
                // Message fallback order: the success text, then the server's message, then the
                // generic failure text.
                if (TextUtils.isEmpty(message)) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        message = response.getMsg();
                    } else {
                        message = getString(R.string.delete_failed_msg);
                    }
                }
                final String toast = message;
                // The toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastText(toast);
                    }
                });

            }
        });
    }
}
