/*
 * Shows the training reminders in a swipeable RecyclerView and switches between normal, delete and
 * empty page states that set visibility, button text and row selectability. onCreate fetches
 * alarms through AlarmListPresenter, derives the state, builds the views and attaches the adapter,
 * in that order. Tapping a row in normal state opens TrainAlarmDetailActivity for editing, and the
 * title's add action opens NewTrainDetailAlarmDetailActivity. Results carrying the saved or
 * deleted codes make the screen reload the list from the presenter. Swipe-delete removes an entry
 * through the presenter and from the local list by the same position.
 */
package com.quarinor.link.ui.training;

import com.quarinor.link.util.AppUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.adapter.TrainAlarmAdapter;
import com.quarinor.link.ui.training.addplan.PhiDifficultyDetailsActivity;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.swipeRecyclerView.OnSwipeItemClickListener;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenu;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuBridge;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuCreator;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuItem;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuItemClickListener;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuRecyclerView;
import com.quarinor.widgets.swipeRecyclerView.widget.ListItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * The view of alarm clock list.
 */

public class TrainAlarmSettingActivity extends BaseActivity implements TrainAlarmContract.TrainAlarmView,
        TrainAlarmAdapter.OnAlarmChangeListener, OnSwipeItemClickListener {

    /**
     * Used both for adding and for editing; onActivityResult ignores the request code and looks
     * only at the result code.
     */
    public static final int REQUEST_ADD_ALARM = 1;

    private PhiTitleBar titleBar;

    private SwipeMenuRecyclerView alarmRecyclerView;
    private Button actionButton;
    private View emptyView;

    private List<TrainAlarm> alarmList;

    private AlarmListPresenter presenter;
    private TrainAlarmAdapter adapter;
    private PageState pageState;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Gives each row a single right-side delete item whose width comes from a dimension resource.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.alarm_item_delete_width_70_dp);
            SwipeMenuItem deleteMenu = new SwipeMenuItem(TrainAlarmSettingActivity.this).setIcon(R.drawable
                    .selector_alarm_item_delete)
                    .setTitle(getResources().getString(R.string.delete)).setBackgroundColor(Color.WHITE).setWidth
                            (width).setTitleColor(Color.WHITE);
            rightMenu.addMenuItem(deleteMenu);
        }
    };

    /**
     * delete alarm
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuItem) {
            // The position indexes both the adapter's list and alarmList, so the two must hold the
            // same entries in the same order.
            int position = menuItem.getAdapterPosition();
            presenter.deleteAndRefresh((TrainAlarm) adapter.getAlarms().get(position),menuItem);
            alarmList.remove(position);
        }
    };

    /**
     * The adapter is null until initData, which runs after initPresenter, so earlier presenter
     * callbacks are ignored.
     */
    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * determinePageState needs the list from initPresenter, updatePageState inside initView needs
     * the views and the state, and initData needs alarmRecyclerView.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        determinePageState();
        initView();
        initData();

    }

    private void initPresenter() {
        presenter = new AlarmListPresenter(DataRepository.peekInstance(), this);
        // The presenter shares the activity's subscriptions.
        presenter.setSubscriptions(subscriptions);
        loadAlarms();
    }

    private void loadAlarms() {
        alarmList = presenter.fetchAlarms();
    }

    private void determinePageState() {
        // A null or empty list yields the empty state.
        if (alarmList != null && alarmList.size() > 0) {
            pageState = PageState.ALARM_NORMAL_STATE;
        } else {
            pageState = PageState.ALARM_EMPTY_STATE;
        }
    }

    /**
     * Display states of the alarm list page.
     */
    enum PageState {
        ALARM_NORMAL_STATE,
        /**
         * Entered by showAlarmsList; back and the title's back arrow leave it through
         * showLoadingDialog instead of closing.
         */
        ALARM_DELETE_STATE,
        ALARM_EMPTY_STATE;
    }

    private void initView() {
        setContentView(R.layout.activity_train_clock_setting);
        setupTitleBar();
        findViews();
        updatePageState();
        setupAddButton();

    }

    /**
     * The adapter receives data and selectable rows only in the normal state; in the empty state
     * it starts with no alarms.
     */
    private void initData() {
        adapter = new TrainAlarmAdapter(this, this);
        alarmRecyclerView.setAdapter(adapter);
        if (pageState == PageState.ALARM_NORMAL_STATE) {
            adapter.setAlarms(alarmList);
            adapter.setSelectable(true);
        }

        alarmRecyclerView.setLayoutManager(getLayoutManager());
        alarmRecyclerView.addItemDecoration(createItemDecoration());
        alarmRecyclerView.setSwipeItemClickListener(this);
        alarmRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        alarmRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    private void setupTitleBar() {
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, titleBar, R.string.train_remind);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In delete state the back arrow returns to normal state instead of closing the
                // screen.
                if (pageState == PageState.ALARM_DELETE_STATE) {
                    showLoadingDialog();
                } else {
                    finish();
                }

            }
        });

        final PhiTitleBar.ImageAction addAction = new PhiTitleBar.ImageAction(
                R.drawable.btn_add_dup) {
            @Override
            public void performAction(final View v) {
                // In delete state the same title action calls commitPendingChanges instead of
                // opening the add screen.
                if (pageState == PageState.ALARM_NORMAL_STATE || pageState == PageState.ALARM_EMPTY_STATE) {
                    onAddClicked();
                } else {
                    presenter.commitPendingChanges();
                }

            }
        };
        titleBar.addAction(addAction);
    }

    private void findViews() {
        alarmRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.alarm_list_layout);
        actionButton = (Button) findViewById(R.id.add_alarm_view);
        emptyView = findViewById(R.id.empty_alarm_layout);
    }

    /**
     * Regardless of page state, the bottom button opens PhiDifficultyDetailsActivity with the
     * current list under "AlarmData". The cast needs the list to be a Serializable implementation;
     * a null list passes unchanged.
     */
    private void setupAddButton() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(TrainAlarmSettingActivity.this, PhiDifficultyDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AlarmData", (Serializable) alarmList);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * At most three reminders: with 2 stored the new-alarm screen opens with VALUE_NEW_ALARM, with
     * 3 or more only the limit prompt appears.
     */
    private void onAddClicked() {
        if (alarmList != null && alarmList.size() >= 3) {
            ToastHelper.showToastRes(R.string.train_alarms_number_limit_prompt);
        } else {
            final Intent intent = new Intent(TrainAlarmSettingActivity.this, NewTrainDetailAlarmDetailActivity.class);
            intent.putExtra(TrainAlarmDetailActivity.ALARM_TYPE_KEY,
                    TrainAlarmDetailActivity.VALUE_NEW_ALARM);

            startActivityForResult(intent, REQUEST_ADD_ALARM);
        }
    }

    /**
     * The two hooks called here have empty bodies in this class, so all visible change comes from
     * the two setVisibility calls.
     */
    private void updatePageState() {

        if (pageState == PageState.ALARM_EMPTY_STATE) {
            alarmRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            hideEmptyState();
        } else {
            alarmRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showAlarmsList() {
        // Enters delete state: the button reads "confirm deletion" and rows are made
        // non-selectable.
        pageState = PageState.ALARM_DELETE_STATE;
        hideEmptyState();
        actionButton.setText(getResources().getString(R.string.confirm_deletion));
        adapter.setSelectable(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        // Returns to normal state, restores the "next" label and makes rows selectable again.
        pageState = PageState.ALARM_NORMAL_STATE;
        updatePageState();
        actionButton.setText(getResources().getString(R.string.next));
        adapter.setSelectable(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoadingDialog() {
        // Switches to empty state, which hides the list and shows the empty view.
        pageState = PageState.ALARM_EMPTY_STATE;
        updatePageState();
        actionButton.setText(getResources().getString(R.string.next));
    }

    @Override
    public void showAlarms(List<TrainAlarm> alarms) {
        // Replaces the adapter's data and clears checks; only a null or empty list changes the
        // page state, to empty.
        adapter.setAlarms(alarms);
        adapter.setChecked(false);
        adapter.notifyDataSetChanged();
        if (alarms == null || alarms.size() <= 0) {
            hideLoadingDialog();
        }
    }

    @Override
    public void showToast2(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSyncResult(boolean allSucceed) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the saved or deleted codes trigger a reload; RESULT_CANCELED from a plain back
        // press equals RESULT_NONE and is ignored. The reload replaces alarmList, then picks
        // normal state if entries remain and empty state otherwise.
        if (resultCode != TrainAlarmDetailActivity.RESULT_NONE && (
                resultCode == TrainAlarmDetailActivity.RESULT_ALARM_DELETED
                        || resultCode == TrainAlarmDetailActivity.RESULT_ALARM_SAVED)) {
            loadAlarms();
            if (alarmList != null && alarmList.size() > 0) {
                adapter.setAlarms(alarmList);
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back in delete state only leaves that state; in other states it closes the screen.
        if (pageState == PageState.ALARM_DELETE_STATE) {
            showLoadingDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onAlarmToggled(TrainAlarm alarm, boolean isChecked) {
        // A switch toggle is handed to the presenter at once through setAlarmOpen.
        presenter.setAlarmOpen(alarm, isChecked);
    }

    @Override
    public void onAlarmStateChanged(TrainAlarm alarm, boolean isChecked) {
        // A selection change is only marked as pending; the title action in delete state later
        // calls commitPendingChanges.
        presenter.markPendingChange(alarm, isChecked);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Rows open the editor only in normal state, passing the alarm under ALARM_INFO_KEY and
        // VALUE_MODIFY_ALARM, as TrainAlarmDetailActivity.parseIntent requires.
        if (pageState == PageState.ALARM_NORMAL_STATE) {
            final Intent intent = new Intent(this, TrainAlarmDetailActivity.class);
            TrainAlarm alarm = (TrainAlarm) adapter.getAlarms().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(TrainAlarmDetailActivity.ALARM_INFO_KEY, alarm);
            intent.putExtras(bundle);
            intent.putExtra(TrainAlarmDetailActivity.ALARM_TYPE_KEY,
                    TrainAlarmDetailActivity.VALUE_MODIFY_ALARM);
            startActivityForResult(intent, REQUEST_ADD_ALARM);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // Created on first use and reused afterwards.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(this);
        }
        return mLayoutManager;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Divider colour and a 10 dp spacing converted to pixels.
        return new ListItemDecoration(ContextCompat.getColor(this, R.color.alarm_list_divider_color),
                AppUtils.dip2px(this, 10.0F), -1);
    }
}
