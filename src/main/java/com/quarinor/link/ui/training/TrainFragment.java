/*
 * Training tab of the home screen: one RecyclerView, through TrainAdapter, shows a calendar
 * together with lists of unstarted and completed training plans. onCreate creates the presenter
 * with the fragment's subscriptions, and onActivityCreated builds the views and adapter and then
 * loads the month's plans. onResume reloads the plan lists and posts a calendar load. The adapter
 * listener turns item actions into activity launches or presenter calls, and the presenter sends
 * results back through view methods such as showUnStartPlans, showCompletedPlans and
 * updateCalendarUI. Two date strings are in play: getSelectedDate is today and getPlanDate is the
 * calendar day last clicked, both in yyyy-MM-dd form.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.training.TrainPresenter;
import com.quarinor.link.presenter.training.TrainingCalendarContract;
import com.quarinor.link.ui.BaseFragment;
import com.quarinor.link.ui.adapter.TrainAdapter;
import com.quarinor.link.ui.training.addplan.AddTrainPlanActivity;
import com.quarinor.link.ui.training.addplan.TargetTrainActivity;
import com.quarinor.link.ui.training.switchplan.TrainExperienceActivity;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

/**
 * 首页中训练tab
 */
public class TrainFragment extends BaseFragment implements
        TrainingCalendarContract.TrainingCalendarView {
    private static final String TAG = "TrainFragment";


    private TrainingCalendarContract.TrainingCalendarPresenterOps presenter;
    private RecyclerView mRecyclerView;
    private TrainAdapter trainAdapter;
    /**
     * Starts as the current time; onDayClicked replaces it, and getPlanDate formats it.
     */
    private long selectedDate = System.currentTimeMillis();

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last days reported by the adapter; hideLoading sends them to requestPermissions again.
     */
    private String[] selectedDays;

    // 设置日期显示格式
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bridges adapter events to this fragment: actions that navigate start activities, and data
     * actions go to the presenter.
     */
    private TrainAdapter.TrainActionListener adapterListener = new TrainAdapter.TrainActionListener() {
        @Override
        public void onFinishedTrainClicked(TrainPlanToday train) {
        }

        @Override
        public void onTrainClicked(TrainPlanToday train) {
            Intent toDetail = null;
            // Category 2 opens the target-training detail with the plan as an extra; category 1
            // opens TrainDetailActivity with no extra.
            if (train.getCategoryCode() == 2) {
                toDetail = new Intent(getActivity(), TargetTrainDetailActivity.class);
                toDetail.putExtra("trainPlan", train);
            } else if (train.getCategoryCode() == 1) {
                toDetail = new Intent(getActivity(), TrainDetailActivity.class);
            }
            startActivity(toDetail);
        }

        @Override
        public void onDeleteTrain(TrainPlanToday today) {
            // Deleting is handed to the presenter's onPlanClicked; the fragment does no removal of
            // its own.
            presenter.onPlanClicked(today);
        }

        @Override
        public void onModifyTrain(TrainPlanToday today) {
            Intent createTrainPlanIntent = new Intent(getActivity(), TargetTrainActivity.class);
            // Editing reopens TargetTrainActivity with the plan's id, so that screen can load the
            // existing plan.
            createTrainPlanIntent.putExtra("planId", today.getPlanId());
            startActivity(createTrainPlanIntent);
        }

        @Override
        public void openHistory() {
            Intent historyIntent = new Intent(getActivity(), TrainHistoryActivity.class);
            startActivity(historyIntent);
        }

        @Override
        public void openNewTrain() {
            Intent toDetail = new Intent(getActivity(), AddTrainPlanActivity.class);
            startActivity(toDetail);
        }

        @Override
        public void onDayClicked(long date, boolean hasTrain) {
            selectedDate = date;

            // A day with training asks the presenter for that day's plans. A day without training
            // clears the completed list at once, with no request.
            if (hasTrain) {
                presenter.loadDayPlans(getPlanDate());
            } else {
                trainAdapter.setStartedTrains(null);
                trainAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDaysSelected(String[] days) {
            // The days are stored after the request, so a later hideLoading can repeat it.
            presenter.requestPermissions(days);
            selectedDays = days;
        }

        @Override
        public void initSelectedDays(String[] days) {
            selectedDays = days;
        }

        @Override
        public CompositeSubscription getSubscriptions() {
            // The adapter shares this fragment's subscription set, so its work is tracked with the
            // fragment's own.
            return subscriptions;
        }

        @Override
        public boolean beforeFirstTrainDay() {
            return presenter.beforeFirstTrainDay();
        }


    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.debug(TAG, "onCreate()");

        // The presenter exists before any view is built, and onDestroy releases it.
        presenter = new TrainPresenter(this);
        presenter.setSubscription(subscriptions);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil2.debug(TAG, "onCreateView()");
        // Inflated with a null parent, so the layout's root is not attached here.
        return inflater.inflate(R.layout.main_train, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards the touch to the fragment's root view and always reports it as consumed.
        getView().onTouchEvent(event);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil2.debug(TAG, "onActivityCreated()");
        // initView must run first because initData sets the adapter on the RecyclerView that
        // initView finds; loadMonthPlans comes last, so its results find the adapter in place.
        initView();
        initData();
        presenter.loadMonthPlans();

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.debug(TAG, "onResume()");
        // Unstarted plans are always for today, while completed plans are for the day selected in
        // the calendar.
        presenter.loadUnStartPlans(getSelectedDate());
        presenter.loadCompletedPlans(getPlanDate());
        // The calendar load is posted to run after the messages already queued for the UI, and it
        // is skipped if the activity is finishing by then.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                if (!getActivity().isFinishing()) {
                    presenter.loadCalendar();
                }
            }
        });
    }


    /**
     * 提示窗
     */
    @Override
    public void showLoading() {
        // Shows a popup anchored at the bottom of the list; tapping its text closes it and opens
        // TrainExperienceActivity.
        LogUtil2.debug(TAG, "showPlanChangeView()");
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popwindowlayout, null);
        // 第一个参数是PopWindow中展示的View实例，第二个参数是整个Window的宽度，第三个参数是整个Window的高度
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Because the popup is focusable and has a background drawable, back and touches outside
        // it can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffd700));
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation((View) getView().findViewById(R.id.recyclerview), Gravity.BOTTOM, 0, 0);
        }

        TextView textView = (TextView) popupWindow.getContentView().findViewById(R.id.poptextview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在这里进行跳转并退出这个PopWindow
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), TrainExperienceActivity.class);
                getActivity().startActivity(intent);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 当PopWindow消失时做的事。

                LogUtil2.debug(TAG, "onDismiss: popWindow取消了");
            }
        });

    }

    @Override
    public void updateCalendarUI(Set<String> finishedDates) {
        LogUtil2.debug(TAG, "updateCalendarUI()");
        // The adapter uses these dates to mark days on the calendar.
        trainAdapter.setSelectedDates(finishedDates);
        trainAdapter.notifyDataSetChanged();

    }

    @Override
    public void hideLoading() {
        LogUtil2.debug(TAG, "reqTrainPlanDateCallback()");
        // Sends the permission request again with the days last selected in the calendar.
        presenter.requestPermissions(selectedDays);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.debug(TAG, "onDestroy()");
        // Lets the presenter release its work when the fragment is destroyed.
        presenter.onDestroy();
    }

    private void initView() {
        LogUtil2.debug(TAG, "initView()");
        PhiTitleBar title = (PhiTitleBar) getView().findViewById(R.id.ptb_train_title_bar);
        TitleBarHelper.setTitleRes(getActivity(), title, R.string.train);
        title.setTitleColor(Color.BLACK);
        title.setLeftImageResource(R.drawable.button_back);
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The alarm entry opens NewTrainAlarmSettingActivity.
        getView().findViewById(R.id.train_alarm).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NewTrainAlarmSettingActivity.class);
            startActivity(intent);
        });

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Items are laid out from top to bottom, starting at the top of the list.
        mLinearLayoutManager.setStackFromEnd(false);
        mLinearLayoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    private void initData() {
        trainAdapter = new TrainAdapter(adapterListener);
        mRecyclerView.setAdapter(trainAdapter);
    }

    @Override
    public void showTip(String msg) {
        // Uses the application context rather than the fragment's activity for the toast.
        Toast.makeText(PhiLinkApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnStartPlans(List<TrainPlanToday> plans) {
        LogUtil2.debug(TAG, "updateUnStartListView()");
        trainAdapter.setUnstartedTrains(plans);
        trainAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCompletedPlans(List<TrainPlanToday> plans) {
        LogUtil2.debug(TAG, "updateStartedListView()");
        trainAdapter.setStartedTrains(plans);
        trainAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public String getSelectedDate() {
        // Always today's date in yyyy-MM-dd form, whatever day is selected in the calendar.
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    @Override
    public String getPlanDate() {
        // The day last picked in the calendar, or today if none has been clicked, in the same
        // yyyy-MM-dd form.
        return simpleDateFormat.format(selectedDate);
    }
}
