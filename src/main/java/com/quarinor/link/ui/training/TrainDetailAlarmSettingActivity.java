/*
 * Shows the user's training alarms in a swipeable list and moves the page between three states:
 * normal, delete and empty. onCreate builds the presenter and reads the alarm list from it right
 * away, so initPageState can pick the starting state before the views that depend on it are built.
 * Adding a row, or tapping one in normal state, opens TrainDetailAlarmDetailActivity; its result
 * comes back through onActivityResult, which reloads the list. Toggles, checks and swipe deletes
 * from the adapter go to the presenter, and refreshAlarms then fetches and syncs the list. The
 * presenter answers through showAlarms and onSyncResult, which choose the normal or empty state
 * from the size of the list.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.adapter.TrainAlarmAdapter;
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

import java.util.List;

/**
 * 训练闹钟界面
 */
public class TrainDetailAlarmSettingActivity
        extends BaseActivity
        implements TrainAlarmContract.TrainAlarmView, TrainAlarmAdapter.OnAlarmChangeListener, OnSwipeItemClickListener {
    /**
     * Used for both the add and the edit launch; onActivityResult checks only the result code, not
     * this value.
     */
    public static final int REQUEST_CODE_ALARM = 1;

    private PhiTitleBar titleBar;
    private SwipeMenuRecyclerView alarmListView;
    private Button addAlarmButton;
    private View emptyAlarmView;
    private TrainAlarmAdapter alarmAdapter;
    private AlarmListPresenter presenter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Last list read from the presenter; it may be null. The three-alarm limit and the starting
     * state are worked out from it, and loadAlarms, refreshAlarms and onSyncResult replace it.
     */
    private List<TrainAlarm> alarms;

    /**
     * NORMAL shows the list and lets a tap on a row open it for editing. DELETE is entered through
     * showAlarmsList; in it the add button confirms the deletion, and back or the title's left
     * button leave delete mode instead of the page. EMPTY hides the list and shows the empty view.
     */
    enum PageState {
        ALARM_NORMAL_STATE,
        ALARM_DELETE_STATE,
        ALARM_EMPTY_STATE
    }

    private PageState pageState;

    /**
     * When the setting data is changed, notify changed.
     */
    @Override
    public void notifyDataChanged() {
        // initPresenter calls loadAlarmSettings before initData creates the adapter, so a call
        // that arrives that early finds it null.
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order is required: initPresenter fills alarms, initPageState reads alarms, initView
        // finds the views and sets their visibility from pageState, and initData attaches the
        // adapter to the list view that initView found.
        initPresenter();
        initPageState();
        initView();
        initData();
    }

    private void initPresenter() {
        presenter = new AlarmListPresenter(DataRepository.peekInstance(), this);
        presenter.setSubscriptions(subscriptions);
        loadAlarms();
    }

    private void loadAlarms() {
        // The returned list is used at once, so it must come back synchronously; loadAlarmSettings
        // then asks the presenter for settings, which come back through the view callbacks.
        alarms = presenter.fetchAlarms();
        Log.e("dong1", "mAlarms" + alarms);
        presenter.loadAlarmSettings();
    }

    private void initPageState() {
        // A null list and an empty list both give EMPTY; a list of two alarms gives NORMAL.
        if (alarms != null && alarms.size() > 0) {
            pageState = PageState.ALARM_NORMAL_STATE;
            Log.e("test", "mAlarms" + alarms.toString());
        } else {
            pageState = PageState.ALARM_EMPTY_STATE;
        }
    }

    private void initData() {
        alarmAdapter = new TrainAlarmAdapter(this, this);
        alarmListView.setLayoutManager(getLayoutManager());
        alarmListView.setAdapter(alarmAdapter);
        // In the empty state the adapter starts with no alarms; showAlarms, onSyncResult or
        // onActivityResult fill it later.
        if (pageState == PageState.ALARM_NORMAL_STATE) {
            alarmAdapter.setAlarms(alarms);
            alarmAdapter.setSelectable(true);
        }
        alarmListView.addItemDecoration(createItemDecoration());
        alarmListView.setSwipeItemClickListener(this);
        alarmListView.setSwipeMenuCreator(menuCreator);
        alarmListView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    private void initView() {
        setContentView(R.layout.activity_train_detail_clock_setting);
        initTitleBar();
        findViews();
        updateListVisibility();
        initAddButton();
    }

    private void initTitleBar() {
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, titleBar, R.string.train_remind);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setActionTextColor(R.color.white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode the left button only returns to the normal state (through
                // showLoadingDialog) and does not finish the page.
                if (pageState == PageState.ALARM_DELETE_STATE) {
                    showLoadingDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void findViews() {
        alarmListView = (SwipeMenuRecyclerView) findViewById(R.id.alarm_list_layout);
        addAlarmButton = (Button) findViewById(R.id.add_alarm_view);
        emptyAlarmView = findViewById(R.id.empty_alarm_layout);
    }

    private void initAddButton() {
        addAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode the same button confirms: commitPendingChanges applies the alarms
                // marked through onAlarmStateChanged.
                if (pageState == PageState.ALARM_NORMAL_STATE || pageState == PageState.ALARM_EMPTY_STATE) {
                    startAddAlarm();
                } else {
                    presenter.commitPendingChanges();
                }
            }
        });
    }

    private void startAddAlarm() {
        // At most three alarms: with three already in the list a toast is shown instead. A null
        // list counts as none, so adding is allowed.
        if (alarms != null && alarms.size() >= 3) {
            // 不让再次添加闹钟
            ToastHelper.showToastRes(R.string.train_alarms_number_limit_prompt);
        } else {
            Intent intent = new Intent(TrainDetailAlarmSettingActivity.this, TrainDetailAlarmDetailActivity.class);
            // "new_alarm" here and "modify_alarm" in onItemClick tell the detail screen which mode
            // to open in.
            intent.putExtra("alarm_type", "new_alarm");
            startActivityForResult(intent, REQUEST_CODE_ALARM);
        }
    }

    /**
     * Update the detail alarm view visible state.
     */
    private void updateListVisibility() {

        // Only EMPTY hides the list; NORMAL and DELETE both show it. showEmptyState and
        // hideEmptyState have empty bodies in this class, so the two visibility calls are what
        // take effect.
        if (pageState == PageState.ALARM_EMPTY_STATE) {
            alarmListView.setVisibility(View.GONE);
            emptyAlarmView.setVisibility(View.VISIBLE);
            hideEmptyState();
        } else {
            alarmListView.setVisibility(View.VISIBLE);
            emptyAlarmView.setVisibility(View.GONE);
            showEmptyState();
        }
    }

    // Alarm增删改之后刷新列表
    private void refreshAlarms() {
        // Reads the list again after a change and hands it to syncAlarms; the outcome comes back
        // through onSyncResult.
        alarms = presenter.fetchAlarms();
        Log.e("dong7", "mAlarms" + alarms);
        presenter.syncAlarms(alarms);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showAlarmsList() {
        // Enters delete mode: the add button's text becomes the confirm-deletion text and the
        // adapter is set to not selectable.
        pageState = PageState.ALARM_DELETE_STATE;
        hideEmptyState();
        addAlarmButton.setText(getResources().getString(R.string.confirm_deletion));
        alarmAdapter.setSelectable(false);
        alarmAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        // Returns to the normal state: the list is shown, the button text is restored and the
        // adapter is selectable again. Back, the title's left button and every load that finds at
        // least one alarm come through here.
        pageState = PageState.ALARM_NORMAL_STATE;
        updateListVisibility();
        addAlarmButton.setText(getResources().getString(R.string.alarm_next));
        alarmAdapter.setSelectable(true);
        alarmAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoadingDialog() {
        // Switches to the empty state and restores the button text; the adapter's list is not
        // touched here.
        pageState = PageState.ALARM_EMPTY_STATE;
        updateListVisibility();
        addAlarmButton.setText(getResources().getString(R.string.alarm_next));
    }

    @Override
    public void showAlarms(List<TrainAlarm> alarms) {
        // The adapter gets the list as passed, and its checked flag is cleared. A null or empty
        // list then leads to the empty state; a list of one or more alarms leads to the normal
        // state.
        alarmAdapter.setAlarms(alarms);
        alarmAdapter.setChecked(false);
        alarmAdapter.notifyDataSetChanged();
        if (alarms == null || alarms.size() <= 0) {
            Log.e("test", "proceed five");
            hideLoadingDialog();
        } else if (alarms.size() > 0) {
            Log.e("test", "proceed six");
            showLoadingDialog();
        }
    }

    @Override
    public void onSyncResult(boolean synced) {
        // A false result changes nothing: the page keeps its state and its list.
        if (synced) {
            alarms = presenter.fetchAlarms();
            Log.e("dong6", " proceed true!" + alarms);
            if (alarms != null && alarms.size() > 0) {
                alarmAdapter.setAlarms(alarms);
                Log.e("test", "proceed four");
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void showToast2(String message) {
        Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public Activity getActivity() {
        return TrainDetailAlarmSettingActivity.this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 20 and 21 cause a reload; any other result, such as a cancel, leaves
        // the page as it was.
        if (resultCode == 20 || resultCode == 21) {
            // 如果有新的正常的返回值说明有修改
            loadAlarms();
            if (alarms != null && alarms.size() > 0) {
                alarmAdapter.setAlarms(alarms);
                Log.e("test", "proceed four");
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In delete mode back leaves delete mode only, through showLoadingDialog; in any other
        // state the activity closes as usual.
        if (pageState == PageState.ALARM_DELETE_STATE) {
            showLoadingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAlarmToggled(TrainAlarm alarm, boolean check) {
        // A switch toggle is written at once and followed by a refresh, unlike
        // onAlarmStateChanged, which only marks a change until the confirm button is pressed.
        presenter.setAlarmOpen(alarm, check);
        refreshAlarms();
    }

    @Override
    public void onAlarmStateChanged(TrainAlarm alarm, boolean check) {
        // Only records the selection; nothing is applied until commitPendingChanges runs from the
        // add button in delete mode.
        presenter.markPendingChange(alarm, check);
    }
    @Override
    public void onItemClick(View itemView, int position) {
        // Taps open the editor only in the normal state; in other states they are ignored. The
        // position indexes the adapter's own list, not the alarms field.
        if (pageState == PageState.ALARM_NORMAL_STATE) {
            Intent gotoDetailAlarm = new Intent(TrainDetailAlarmSettingActivity.this, TrainDetailAlarmDetailActivity.class);
            TrainAlarm alarm = alarmAdapter.getAlarms().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm_info", alarm);
            gotoDetailAlarm.putExtras(bundle);
            gotoDetailAlarm.putExtra("alarm_type", "modify_alarm");
            Log.e("test", "proceed three");
            startActivityForResult(gotoDetailAlarm, REQUEST_CODE_ALARM);
        }
    }

    /**
     * Created on first use and cached, so every call returns the same manager.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(this);
        }
        return mLayoutManager;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Divider in the alarm divider color; its 10dp size is converted to pixels for the current
        // screen.
        return new ListItemDecoration(
                ContextCompat.getColor(this, R.color.alarm_list_divider_color),
                AppUtils.dip2px(this, 10.0F),
                -1);
    }

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu SwipeLeftMenu, SwipeMenu SwipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.alarm_item_delete_width_70_dp);
            SwipeMenuItem SwipeDeleteItem = new SwipeMenuItem(TrainDetailAlarmSettingActivity.this)
                    .setIcon(R.drawable.selector_alarm_item_delete)
                    .setTitle(getResources().getString(R.string.delete))
                    .setBackgroundColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The right swipe menu holds a single delete item; the left menu gets none.
            SwipeRightMenu.addMenuItem(SwipeDeleteItem); // 添加菜单到右侧。
        }
    };

    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            Log.e("test", "proceed two");
            // The swiped row's adapter position selects the alarm to delete; refreshAlarms then
            // fetches the list again and syncs it.
            presenter.deleteAndRefresh(alarmAdapter.getAlarms()
                    .get(menuBridge.getAdapterPosition()), menuBridge);
            refreshAlarms();
        }
    };
}
