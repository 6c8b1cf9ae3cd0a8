/*
 * Lists the user's training alarms in a swipe list and switches between three page states: normal,
 * delete and empty. onCreate must run initPresenter before initPageState, which reads the alarms
 * it fetched, and initView before initData, since findViews assigns the list view that initData
 * sets up. The single bottom button opens a new alarm in the normal and empty states, and commits
 * pending changes in the delete state. Results from the presenter and from the detail screen all
 * lead to showLoadingDialog (normal state) or hideLoadingDialog (empty state), which reset the
 * visibility, button text and selection mode.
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

public class NewTrainAlarmSettingActivity extends BaseActivity implements
        TrainAlarmContract.TrainAlarmView, TrainAlarmAdapter.OnAlarmChangeListener, OnSwipeItemClickListener {

    private Button addAlarmButton;
    private TrainAlarmAdapter alarmAdapter;

    private List<TrainAlarm> alarms;
    private PhiTitleBar titleBar;
    /**
     * In DELETE the add button reads as a confirm button, and back or the title-bar arrow returns
     * to NORMAL instead of leaving; EMPTY shows the empty layout.
     */
    enum PageState {
        ALARM_NORMAL_STATE, ALARM_DELETE_STATE, ALARM_EMPTY_STATE
    }

    private PageState pageState;
    private AlarmListPresenter alarmPresenter;
    private SwipeMenuRecyclerView alarmListView;
    private View emptyAlarmLayout;
    /**
     * Shared by new and edit requests; onActivityResult checks only the result code.
     */
    public static final int REQUEST_ALARM_EDIT = 1;

    @Override
    public void notifyDataChanged() {
        // The adapter is created only in initData, after initPresenter has started loading, so
        // calls that come earlier are skipped.
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * activity创建时调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initPageState();
        initView();
        initData();

    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        alarmPresenter = new AlarmListPresenter(DataRepository.peekInstance(), this);
        // The presenter is given the activity's subscriptions collection, which it shares with the
        // activity.
        alarmPresenter.setSubscriptions(subscriptions);
        loadAlarms();
    }

    private void loadAlarms() {
        // Fetches synchronously so initPageState can pick the starting state before any view
        // exists.
        alarms = alarmPresenter.fetchAlarms();
        Log.e("trace1", "mAlarms" + alarms);
        alarmPresenter.loadAlarmSettings();

    }

    // 根据闹钟列表是否有内容初始化页面状态
    private void initPageState() {
        // Null and empty lists both start in EMPTY.
        if (alarms != null && alarms.size() > 0) {
            pageState = PageState.ALARM_NORMAL_STATE;
            Log.e("test", "mAlarms" + alarms.toString());
        } else {
            pageState = PageState.ALARM_EMPTY_STATE;
        }
    }

    // 初始化列表的适配器、分割线和滑动菜单
    private void initData() {
        alarmAdapter = new TrainAlarmAdapter(this, this);
        alarmListView.setLayoutManager(getLayoutManager());
        alarmListView.setAdapter(alarmAdapter);
        // In EMPTY the adapter starts with no alarms until a later callback sets them.
        if (pageState == PageState.ALARM_NORMAL_STATE) {
            alarmAdapter.setAlarms(alarms);
            alarmAdapter.setSelectable(true);
        }
        alarmListView.addItemDecoration(createItemDecoration());
        alarmListView.setSwipeItemClickListener(this);
        alarmListView.setSwipeMenuCreator(swipeMenuCreator);
        alarmListView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,
                int viewType) {
            int width = getResources()
                    .getDimensionPixelSize(R.dimen.alarm_item_delete_width_70_dp);
            // Each row gets one delete button on its right swipe menu, with the width from
            // resources and full row height.
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    NewTrainAlarmSettingActivity.this)
                    .setBackground(R.drawable.selector_alarm_item_delete)
                    .setTitle(getResources().getString(R.string.delete))
                    .setTitleColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(
                            ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };


    private void initView() {
        setContentView(R.layout.activity_new_train_clock_setting);
        initTitleBar();
        findViews();
        updateEmptyState();
        initAddButton();
    }


    // 初始化标题栏
    private void initTitleBar() {
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, titleBar, R.string.train_remind);
        titleBar.setTitleColor(Color.BLACK);

        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setActionTextColor(R.color.black);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In delete state the back arrow leaves that mode instead of closing the screen.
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
        emptyAlarmLayout = findViewById(R.id.empty_alarm_layout);
    }



    // 初始化《新建提醒》按钮
    private void initAddButton() {
        addAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In DELETE state the same button confirms the changes recorded through
                // onAlarmStateChanged.
                if (pageState == PageState.ALARM_NORMAL_STATE || pageState == PageState.ALARM_EMPTY_STATE) {
                    openNewAlarm();
                } else {
                    alarmPresenter.commitPendingChanges();
                }

            }
        });


    }

    /**
     * 跳转到 NewTrainDetailAlarmDetailActivity 新建提醒，最多允许3个提醒
     */
    private void openNewAlarm() {
        // With three or more alarms only a toast is shown; a null list counts as below the limit.
        if (alarms != null && alarms.size() >= 3) {
            ToastHelper.showToastRes(R.string.train_alarms_number_limit_prompt);
        } else {
            Intent intent = new Intent(this, NewTrainDetailAlarmDetailActivity.class);
            // Tells the detail screen to create an alarm; onItemClick sends "modify_alarm"
            // together with the alarm instead.
            intent.putExtra("alarm_type", "new_alarm");
            startActivityForResult(intent, REQUEST_ALARM_EDIT);
        }
    }

    // 根据页面所处状态改变界面
    private void updateEmptyState() {
        // Empty state hides the list and shows the empty layout; other states do the opposite.
        if (pageState == PageState.ALARM_EMPTY_STATE) {
            alarmListView.setVisibility(android.view.View.GONE);
            emptyAlarmLayout.setVisibility(android.view.View.VISIBLE);
            hideEmptyState();
        } else {
            alarmListView.setVisibility(android.view.View.VISIBLE);
            emptyAlarmLayout.setVisibility(android.view.View.GONE);
            showEmptyState();
        }
    }


    private void reloadAlarms() {
        // Fetches the current list and asks the presenter to sync it; the result arrives through
        // onSyncResult.
        alarms = alarmPresenter.fetchAlarms();
        Log.e("trace7", "mAlarms" + alarms);
        alarmPresenter.syncAlarms(alarms);

    }


    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showAlarmsList() {
        // Enters delete mode: the button now confirms deletion and the adapter's selectable flag
        // is turned off.
        pageState = PageState.ALARM_DELETE_STATE;
        hideEmptyState();
        addAlarmButton.setText(getResources().getString(R.string.confirm_deletion));
        alarmAdapter.setSelectable(false);
        alarmAdapter.notifyDataSetChanged();

    }


    @Override
    public void showLoadingDialog() {
        // Despite its name, this returns the page to NORMAL: list visible, "new" text on the
        // button, rows selectable.
        pageState = PageState.ALARM_NORMAL_STATE;
        updateEmptyState();
        addAlarmButton.setText(getResources().getString(R.string.new_remind));
        alarmAdapter.setSelectable(true);
        alarmAdapter.notifyDataSetChanged();


    }


    @Override
    public void hideLoadingDialog() {
        // Switches to EMPTY and restores the button text, without touching the adapter's selection
        // flag.
        pageState = PageState.ALARM_EMPTY_STATE;
        updateEmptyState();
        addAlarmButton.setText(getResources().getString(R.string.new_remind));
    }

    @Override
    public void showAlarms(List<TrainAlarm> alarms) {
        alarmAdapter.setAlarms(alarms);
        // Clears the adapter's checked state before refreshing, then picks normal or empty by list
        // size.
        alarmAdapter.setChecked(false);
        alarmAdapter.notifyDataSetChanged();
        // 如果所返回的alarms为空，就显示空状态
        if (alarms != null && alarms.size() > 0) {
            // 如果alarms中有内容，就显示非空状态
            if (alarms.size() > 0) {

                Log.e("test", "proceed six");
                showLoadingDialog();
            }
        } else {
            Log.e("test", "proceed five");
            hideLoadingDialog();
        }
    }

    @Override
    public void onSyncResult(boolean succeeded) {
        // A failed sync leaves the list and page state unchanged.
        if (succeeded) {
            alarms = alarmPresenter.fetchAlarms();
            Log.e("trace6", " proceed true!" + alarms);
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
        Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT)
                .show();
    }


    @Override
    public Activity getActivity() {

        return this;
    }

    /**
     * 提醒详情页返回结果码 21 或 20 时重新读取闹钟并刷新列表
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored; codes 21 and 20 both reload and refresh the same way, and
        // other codes do nothing.
        if( resultCode != RESULT_CANCELED)
        {
            if( resultCode == 21 ) {
                // 重新读取闹钟数据
                loadAlarms();
                if (alarms != null && alarms.size() > 0) {
                    alarmAdapter.setAlarms(alarms);
                    Log.e("test", "proceed four");
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }

            }
            if(resultCode == 20){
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

    }


    @Override
    public void onBackPressed() {

        // Back in delete state leaves delete mode; otherwise the normal back behaviour closes the
        // activity.
        if (pageState == PageState.ALARM_DELETE_STATE) {
            showLoadingDialog();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onAlarmToggled(TrainAlarm alarm, boolean checked) {
        // The on/off switch is saved at once and then synced, unlike onAlarmStateChanged, which
        // only records a pending change.
        alarmPresenter.setAlarmOpen(alarm, checked);
        reloadAlarms(); // 状态改变及时反馈
    }

    // 记录闹钟的待处理状态变化
    @Override
    public void onAlarmStateChanged(TrainAlarm alarm, boolean checked) {
        // Recorded changes are applied when the button is pressed in delete state.
        alarmPresenter.markPendingChange(alarm, checked);
    }


    // 列表项的点击事件
    @Override
    public void onItemClick(View view, int position) {

        // Clicks open the editor only in normal state; position indexes the adapter's current
        // list.
        if (pageState == PageState.ALARM_NORMAL_STATE) {

            Intent intent = new Intent(this, NewTrainDetailAlarmDetailActivity.class);
            // 向NewTrainDetailAlarmDetailActivity传送alarm的相关信息
            TrainAlarm alarm = alarmAdapter.getAlarms().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarm_info", alarm);
            intent.putExtras(bundle);
            intent.putExtra("alarm_type", "modify_alarm");
            Log.e("test", "proceed three");
            startActivityForResult(intent, REQUEST_ALARM_EDIT);


        }
    }

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            Log.e("test", "proceed two");
            // Deletes the alarm at the swiped row's adapter position, passing the menu bridge too,
            // then refetches and syncs.
            alarmPresenter.deleteAndRefresh(alarmAdapter.getAlarms().get(menuBridge.getAdapterPosition()),menuBridge);
            reloadAlarms();

        }
    };

    private RecyclerView.LayoutManager mLayoutManager;

    protected RecyclerView.LayoutManager getLayoutManager() {
        // Created once and reused on later calls.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(this);
        }
        return mLayoutManager;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Dividers use the list divider colour and a 10dp value converted to pixels.
        return new ListItemDecoration(ContextCompat.getColor(this, R.color
                .alarm_list_divider_color), AppUtils.dip2px(this, 10), -1);
    }
}
