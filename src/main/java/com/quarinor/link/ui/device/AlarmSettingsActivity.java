/*
 * Lists the device's alarms in a swipeable list with a switch on each row, a swipe-to-delete menu
 * and an add button, and swaps to an empty page when there are none. Alarms come from
 * AlarmListPresenter, which also toggles and deletes them and calls back through AlarmView to
 * refresh the list or show toasts and loading. Tapping a row or the add button opens
 * AlarmDetailActivity for a result, and onActivityResult reloads the list afterwards. Adding and
 * deleting need the base class's Bluetooth client to be connected, and the base class may finish
 * this screen when the connection drops.
 */
package com.quarinor.link.ui.device;

import com.quarinor.link.util.AppUtils;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.presenter.device.AlarmContract2;
import com.quarinor.link.presenter.device.AlarmListPresenter;
import com.quarinor.link.ui.adapter.AlarmAdapter;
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

public class AlarmSettingsActivity extends DeviceAutoReturnBaseActivity implements AlarmContract2.AlarmView,
        AlarmAdapter.AlarmSwitchListener, OnSwipeItemClickListener {
    PhiTitleBar titleBar;
    private SwipeMenuRecyclerView recyclerView;
    private Button addButton;
    private View emptyView;
    private AlarmListPresenter presenter;
    /**
     * Latest alarms from the presenter. loadAlarms and showAlarms replace the whole list, and it
     * is also used for the six-alarm limit.
     */
    private List<Alarm> alarmList;

    private AlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first and sets bluetoothClient and the handler that initPresenter
        // passes on.
        super.onCreate(savedInstanceState);
        // Alarms must be loaded before resolvePageState reads alarmList, and views must be found
        // in initView before initData uses recyclerView.
        initPresenter();
        resolvePageState();

        initView();

        initData();
    }

    @Override
    public WeakHandler2 createHandler() {
        // Gives this screen a weak-reference handler, so the base class's delayed finish on
        // disconnect works here.
        return new WeakHandler2<>(this);
    }

    private void initPresenter() {
        presenter = new AlarmListPresenter(DataRepository.peekInstance(), this, getApplicationContext(), handler);
        loadAlarms();
    }

    private void loadAlarms() {
        alarmList = presenter.getAlarms();
    }

    private void resolvePageState() {
        // A null list and an empty list both lead to the empty page.
        if (alarmList != null && alarmList.size() > 0) {
            pageState = PageState.ALARM_NORMAL_STATE;
        } else {
            pageState = PageState.ALARM_EMPTY_STATE;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_clock_settings);

        setupTitleBar();

        findViews();

        updatePageVisibility();

        setupAddButton();
    }

    private void initData() {
        adapter = new AlarmAdapter(this, this);
        // In the empty state the adapter starts without data. showAlarms or onActivityResult fills
        // it later.
        if (pageState == PageState.ALARM_NORMAL_STATE) {
            adapter.setAlarms(alarmList);
        }

        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);

        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
    }

    private void setupTitleBar() {
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleResAndColor(this, titleBar, R.string.alarm_setting, Color.BLACK);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /* 获取下列view */
    private void findViews() {
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.alarm_list_layout);
        addButton = (Button) findViewById(R.id.add_alarm_view);
        emptyView = findViewById(R.id.empty_alarm_layout);
    }

    private void setupAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
    }

    private void onAddClick() {
        // Adding needs a live connection. Without one, a toast chosen for the current device type
        // is shown instead.
        if (!bluetoothClient.isConnected()) {
            ToastHelper.showToastRes(DeviceResources.getCheckConnectionRes(DataRepository.peekInstance()
                    .getDeviceType()));
            return;
        }
        // At most six alarms: with six or more already listed, the add screen is not opened.
        if (null != alarmList && alarmList.size() >= 6) {
            ToastHelper.showToastRes(R.string.alarms_number_limit_prompt);
        } else {
            // The intent carries no extras, so AlarmDetailActivity treats this as a new alarm.
            Intent intent = new Intent(this, AlarmDetailActivity.class);
            startActivityForResult(intent, REQUEST_ALARM_DETAIL);
        }
    }

    /**
     * Says which of the two panels is shown: the alarm list or the empty layout.
     */
    enum PageState {
        ALARM_NORMAL_STATE, ALARM_EMPTY_STATE
    }

    private PageState pageState;

    private void updatePageVisibility() {
        if (pageState == PageState.ALARM_EMPTY_STATE) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        // Created once and reused on every later call.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(this);
        }
        return mLayoutManager;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Divider in the list divider colour, with 10 dp converted to pixels for the screen's
        // density.
        return new ListItemDecoration(ContextCompat.getColor(this, R.color.alarm_list_divider_color), AppUtils
                .dip2px(this, 10.0F), -1);
    }

    @Override
    public void showNoAlarms() {
        // Switches to the list panel and refreshes the adapter. The add button text is the same in
        // both states.
        pageState = PageState.ALARM_NORMAL_STATE;
        updatePageVisibility();
        addButton.setText(getResources().getString(R.string.add_clock));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideNoAlarms() {
        // Switches to the empty panel. The adapter is not refreshed here.
        pageState = PageState.ALARM_EMPTY_STATE;
        updatePageVisibility();
        addButton.setText(getResources().getString(R.string.add_clock));
    }

    @Override
    public void showAlarms(List<Alarm> alarmsList) {
        // Replaces both the local list and the adapter's data, then falls back to the empty page
        // if nothing is left.
        alarmList = alarmsList;
        adapter.setAlarms(alarmList);
        adapter.notifyDataSetChanged();
        // 闹钟数为0时变为空白页
        if (null == alarmList || alarmList.size() <= 0) {
            hideNoAlarms();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastText(msg);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    public static final int REQUEST_ALARM_DETAIL = 1;

    /* 在AlarmDetailActivity创建和编辑闹钟后返回，刷新列表 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. RESULT_CANCELED is included, so leaving the detail screen
        // by back or the title bar also reloads the list.
        if (resultCode == RESULT_CANCELED || resultCode == AlarmDetailActivity.RESULT_ALARM_UPDATED
                || resultCode == AlarmDetailActivity.RESULT_ALARM_ADDED) {
            // 重新加载数据
            loadAlarms();
            // 数据为空
            if (null == alarmList || alarmList.size() <= 0) {
                // The list is empty after reloading, so the empty page is shown.
                hideNoAlarms();
            } else {
                adapter.setAlarms(alarmList);
                // The adapter gets the reloaded list before showNoAlarms switches to the list
                // panel and notifies it.
                showNoAlarms();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class removes its Bluetooth listener.
        presenter.release();
        super.onDestroy();
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Builds one delete item on the right side, with a fixed width from resources and the
            // full row height.
            int width = getResources().getDimensionPixelSize(R.dimen.alarm_item_delete_width_70_dp);
            // 右部菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(AlarmSettingsActivity.this)
                    .setIcon(R.drawable.selector_alarm_item_delete)
                    .setTitle(getResources().getString(R.string.delete))
                    .setBackgroundColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    // 菜单点击监听
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Deleting also needs a live connection.
            if (!bluetoothClient.isConnected()) {
                ToastHelper.showToastRes(DeviceResources.getCheckConnectionRes(DataRepository.peekInstance()
                        .getDeviceType()));
            } else {
                // The menu's adapter position indexes the adapter's own list, and the bridge is
                // passed on to the presenter as well.
                Alarm alarm = adapter.getAlarms().get(menuBridge.getAdapterPosition());
                presenter.deleteAlarm(alarm, menuBridge);
            }
        }
    };

    @Override
    public void onAlarmSwitched(Alarm alarm, boolean isOn, final int position, TextView statusView, TextView
            percentView) {
        // Rejects a null alarm before the presenter sees it.
        if (alarm == null) {
            throw new IllegalArgumentException("alarm should not be null!");
        }
        // The row position and the two row text views go to the presenter along with the new
        // switch state.
        presenter.toggleAlarm(alarm, isOn, position, statusView, percentView);
    }

    @Override
    public void onItemClick(View view, int position) {
        /* 跳转到alarm的修改界面 */
        Intent intent = new Intent(this, AlarmDetailActivity.class);
        // The tapped alarm is passed as a Serializable under ALARM_INFO_KEY, which
        // AlarmDetailActivity requires to be an Alarm.
        Alarm alarm = adapter.getAlarms().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AlarmDetailActivity.ALARM_INFO_KEY, alarm);
        intent.putExtras(bundle);
        // Uses the same request code as adding, so both return through onActivityResult.
        startActivityForResult(intent, REQUEST_ALARM_DETAIL);
    }

    @Override
    public void updateItem(int position, boolean isOn) {
        // Lets the presenter set a row's switch, through the adapter, to the given state.
        adapter.revertSwitchState(position, isOn);
    }
}
