/*
 * Collects the user's rating of the current training plan and sends it as a rebind request. On
 * start it looks up the current plan and, unless no plan is set or the plan is flagged deleted,
 * fetches plan templates of the same parent type. PlanListSubscriber turns the response into
 * labels held in planNames and shown in the wheel. Rating taps and wheel picks write selectType,
 * which changeTrainPlan reads when the user confirms a change or gives up. The back key and the
 * title back arrow both open the give-up dialog instead of closing the screen.
 */
package com.quarinor.link.ui.training.switchplan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.RebindTrainPlanData;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.presenter.training.RebindContract;
import com.quarinor.link.presenter.training.RebindTrainPlanPresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Rating screen for the current training plan. Simple or difficult opens a wheel of replacement
 * plans, fit keeps the plan. Both confirming and giving up send a rebind request through the
 * presenter, and the screen closes when the presenter calls showRebindDialog, or at once when the
 * current plan cannot be found.
 */
public class TrainExperienceActivity extends BaseActivity implements View.OnClickListener, RebindContract.RebindView {
    private LinearLayout simpleLayout;
    private LinearLayout fitLayout;
    private LinearLayout difficultLayout;
    private LinearLayout completeLayout;
    private PickerView pickerView;
    private Button nextButton;
    private TextView completeTitle;
    private ImageView linkImage;
    /**
     * Wheel labels in the order of the fetched array, so an index here is that plan's position in
     * the response; parsePlanList replaces this list with a new one on each response.
     */
    private ArrayList<String> planNames = new ArrayList<>();
    /**
     * Value sent as new_type. It starts at "-1" and is reset to "-1" on give-up. Tapping simple or
     * difficult sets "1", and a wheel pick then replaces it with that plan's index in planNames.
     * Fit resets it to "-1".
     */
    private String selectType = "-1";
    private RebindContract.RebindPresenter presenter;
    /**
     * Holds whichever confirmation dialog was opened last, change or give-up, so showRebindDialog
     * can dismiss it before finishing.
     */
    PhiDeleteDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_experience);

        presenter = new RebindTrainPlanPresenter(this,this);
        presenter.setSubscription(subscriptions);
        initView();
        initTitle();
        // The wheel is looked up after initView and before initData, because the fetch callback
        // writes its labels into it.
        pickerView = (PickerView) findViewById(R.id.pickerView);
        // 滚轮选择器
        pickerView.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                LogUtil2.d("tong", "onSelect:text " + text);

                LogUtil2.d("tong", "onSelect:mList " + String.valueOf(planNames));
                // Maps the picked label back to its index: picking the third label sets "2". With
                // duplicate labels the last match wins, and a label not in planNames leaves
                // selectType as it was.
                for (int i = 0; i < planNames.size(); i++) {
                    if (planNames.get(i).equals(text)) {
                        LogUtil2.d("tong", "onSelect: " + String.valueOf(i));
                        selectType = String.valueOf(i);
                    }
                }
            }
        });
        initData();
    }

    private void initData() {
        String planId = DataRepository.peekInstance().getCurrentPlanId();
        String isDelete = DataRepository.peekInstance().isTrainPlanDeleted();
        // Skips the fetch when no plan is set ("default_none") or the plan is flagged deleted, so
        // the wheel gets no data from this screen.
        if (!planId.equals("default_none") && isDelete.equals("false")) {
            TrainPlan trainPlan = DataRepository.peekInstance().getTrainPlan(planId);
            String parentType = trainPlan.getParentType();
            Log.d("tong", "onCreate: " + parentType);
            PlanListSubscriber subscriber = new PlanListSubscriber();
            // Results arrive later through PlanListSubscriber, which fills planNames and the
            // wheel.
            DataRepository.peekInstance().fetchSportTemplate(parentType, subscriber);
        }
    }

    private void initView() {
        nextButton = (Button) findViewById(R.id.nextstep);
        simpleLayout = (LinearLayout) findViewById(R.id.ll_simple);
        fitLayout = (LinearLayout) findViewById(R.id.ll_fit);
        difficultLayout = (LinearLayout) findViewById(R.id.ll_difficult);
        completeLayout = (LinearLayout) findViewById(R.id.ll_complete);
        completeTitle = (TextView) findViewById(R.id.complete_title);
        linkImage = (ImageView) findViewById(R.id.img_link);

        nextButton.setOnClickListener(this);
        simpleLayout.setOnClickListener(this);
        fitLayout.setOnClickListener(this);
        difficultLayout.setOnClickListener(this);

        // The confirm area and button stay hidden until one of the three ratings is tapped, so the
        // next-step button cannot be pressed before a rating has set selectType.
        completeLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * 初始化标题栏.
     */
    private void initTitle() {
        PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, titleBar, R.string.user_experience);

        if (null != titleBar) {
            titleBar.setLeftImageResource(R.drawable.button_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title back arrow behaves like the back key and asks before leaving.
                    showGiveUpDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Simple and difficult differ only in which card is highlighted. Both show the wheel
            // and set selectType to "1", replacing any earlier wheel pick until the wheel reports
            // a new one.
            case R.id.ll_simple: // 简单
                simpleLayout.setBackgroundResource(R.drawable.experience_back_pre);
                fitLayout.setBackgroundResource(R.drawable.experience_back_nor);
                difficultLayout.setBackgroundResource(R.drawable.experience_back_nor);
                completeLayout.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.GONE);
                pickerView.setVisibility(View.VISIBLE);
                completeTitle.setText("更改训练计划");
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("确认更换");
                selectType = "1";
                break;

            // Fit hides the wheel and shows the link image; "-1" is the value sent with the
            // keep-plan choice.
            case R.id.ll_fit: // 合适
                simpleLayout.setBackgroundResource(R.drawable.experience_back_nor);
                fitLayout.setBackgroundResource(R.drawable.experience_back_pre);
                difficultLayout.setBackgroundResource(R.drawable.experience_back_nor);
                completeLayout.setVisibility(View.VISIBLE);
                completeTitle.setText("保持训练计划");
                pickerView.setVisibility(View.GONE);
                linkImage.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("确认");
                selectType = "-1";
                break;

            case R.id.ll_difficult: // 困难
                simpleLayout.setBackgroundResource(R.drawable.experience_back_nor);
                fitLayout.setBackgroundResource(R.drawable.experience_back_nor);
                difficultLayout.setBackgroundResource(R.drawable.experience_back_pre);
                completeLayout.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.GONE);
                pickerView.setVisibility(View.VISIBLE);
                completeTitle.setText("更改训练计划");
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("确认更换");
                selectType = "1";
                break;

            case R.id.nextstep:// 下一步按钮
                dialog = new PhiDeleteDialog(this);
                dialog.setTitle("你确定要更改当前训练计划吗？");
                dialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color,
                        new PhiDeleteDialog.OnLeftGuideClickListener() {
                            @Override
                            public void onLeftGuideClick() {
                                dialog.dismiss();
                            }
                        });
                dialog.setRightButtonWithColor(getResources().getString(R.string.ok), R.color.main_page_selected,
                        new PhiDeleteDialog.OnRightGuideClickListener() {
                            @Override
                            public void onRightGuideClick() {
                                // The confirm button does not dismiss this dialog; it is dismissed
                                // in showRebindDialog once the rebind path finishes.
                                changeTrainPlan();
                            }
                        });
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the rebind request from the stored current plan. Parent type, type and id come from
     * that plan, and new_type comes from selectType. Both the change dialog and the give-up dialog
     * end here.
     */
    private void changeTrainPlan() {
        LogUtil2.d("tong", "ChangeTrainPlan: mSelectType = " + selectType);
        if (selectType == null){
            Toast.makeText(this,"请选择难度",Toast.LENGTH_SHORT).show();
        }
        String planId = DataRepository.peekInstance().getCurrentPlanId();
        TrainPlan currentPlan = DataRepository.peekInstance().getTrainPlan(planId); // 当前训练计划
        // If the current plan cannot be found, nothing is sent and the screen closes.
        if (currentPlan != null){
            RebindTrainPlanData data = new RebindTrainPlanData();
            data.setParent_type(currentPlan.getParentType());
            data.setType(currentPlan.getType());
            data.setId(planId);
            data.setNew_type(selectType);
            presenter.applyRebindPlan(data);
        } else {
            showRebindDialog();
        }
    }

    // 完成训练反馈页面按下(返回)物理键
    @Override
    public void onBackPressed() {
        // Back is not passed to the superclass, so the key alone never closes the screen.
        showGiveUpDialog();
    }

    private void showGiveUpDialog() {
        LogUtil2.d("tong", "showSignoutDialog: ");
        dialog = new PhiDeleteDialog(this);
        dialog.setTitle("你确定要放弃本次训练反馈吗？");
        dialog.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color,
                new PhiDeleteDialog.OnLeftGuideClickListener() {
                    @Override
                    public void onLeftGuideClick() {
                        dialog.dismiss();
                    }
                });
        dialog.setRightButtonWithColor(getResources().getString(R.string.ok), R.color.main_page_selected,
                new PhiDeleteDialog.OnRightGuideClickListener() {
                    @Override
                    public void onRightGuideClick() {
                        dialog.dismiss();
                        // Give-up sends the same value as the fit choice, so the request matches a
                        // keep-plan confirmation.
                        selectType = "-1";
                        changeTrainPlan();
                    }
                });
        dialog.show();
    }

    @Override
    public void showRebindDialog() {
        // dialog is null only if no confirmation was ever opened on this screen.
        if (dialog != null) dialog.dismiss();
        finish();

    }

    /**
     * Raw-typed subscriber: onNext receives Object and casts it, so a value that is not a
     * CommonResponse throws ClassCastException there.
     */
    class PlanListSubscriber extends Subscriber {

        @Override
        public void onNext(Object o) {
            parsePlanList((CommonResponse) o);
        }

        @Override
        public void onCompleted() {
            LogUtil2.d("tong", "onCompleted: ");
        }

        @Override
        public void onError(Throwable e) {
            // The wheel keeps whatever data it had. A network error asks the user to check the
            // network; other errors are only logged.
            LogUtil2.d("tong", "错误信息 : " + e.toString());
            if (e instanceof IOException) {
                ToastHelper.showToastRes(R.string.please_check_net);
            }
        }

        /**
         * 解析 plan 列表
         */
        public void parsePlanList(CommonResponse o) {
            LogUtil2.d("tong", "返回码为 : " + o.getCode());
            try {
                // If the data is not a JSON array, this throws before planNames is replaced, and
                // the wheel below gets the previous labels again.
                JSONArray array = new JSONArray(o.getData().toString());
                // A fresh list per response, so labels from an earlier fetch are dropped.
                planNames = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    LogUtil2.d("tong", "onNext: " + array.get(i).toString());
                    StringBuffer sb = new StringBuffer();
                    JSONObject js = (JSONObject) array.get(i);
                    String name = js.getString("name");
                    String time = js.getString("require_time");
                    // A missing type key throws here, ending the loop with the labels built so
                    // far.
                    js.getString("type");
                    // Label form is name(require_time): name "Run" with require_time "30" gives
                    // "Run(30)".
                    sb.append(name).append("(").append(time).append(")");
                    planNames.add(sb.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The wheel gets a separate list rather than planNames itself.
            List<String> names = new ArrayList<>();
            names.addAll(planNames);
            pickerView.setData(names);
            LogUtil2.d("tong", "数据 : " + planNames.toString());
        }
    }
}
