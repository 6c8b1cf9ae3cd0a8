/*
 * Lets the user pick a watch dial face from a two-column grid and send the choice to the device.
 * onCreate registers a Bluetooth state listener, wires a DeviceDialPresenter to this view and
 * builds the views. It then asks the presenter to select the bundled dials for the current device
 * type and to fetch the server list; the presenter answers through showDialList, showError and
 * showMessage. Dial clicks and presenter results both set selectedDialId, which the Save title
 * action sends through setDialPosition. Losing the connection closes the screen two seconds later.
 */
package com.quarinor.link.ui.device;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.DialInfoResponse;
import com.quarinor.link.presenter.device.DeviceDialPresenter;
import com.quarinor.link.presenter.device.DialInfoContract;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.adapter.DialListAdapter;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.util.List;

public class DeviceDialSettingActivity extends DeviceBaseActivity implements DialInfoContract.DialInfoView {
    final String TAG = DeviceDialSettingActivity.class.getSimpleName();
    private PhiTitleBar titleBar;
    private View saveAction;
    private RecyclerView dialList;
    private TextView emptyView;

    private DialListAdapter dialAdapter;
    private SwipeRefreshLayout refreshLayout;
    private BluetoothManager bluetoothManager;
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private DeviceDialPresenter presenter;
    /**
     * Id sent on Save; -1 means nothing is chosen, which is set when the list is null or empty,
     * and Save is hidden in that state.
     */
    private int selectedDialId = -1;

    /**
     * Each state change is posted to the handler before it is acted on; every state other than 5
     * is ignored.
     */
    private BluetoothManager.BluetoothStateListener bluetoothListener = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, final int state) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        // 5: connection to the device is lost
                        case 5:
                            LogUtil2.debug(TAG, "BlueTooth is lost,finish activity!!");
                            // The screen stays up for 2000 ms after the link drops, then finishes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothManager = BluetoothManager.getInstance(this);
        bluetoothManager.addStateListener(bluetoothListener);
        presenter = new DeviceDialPresenter(this, handler, this,
                bluetoothManager, mDataRepository);
        presenter.setSubscription(subscriptions);
        // initView must run before the presenter calls below, because their results land in
        // showDialList, which uses dialAdapter, refreshLayout and saveAction.
        initView();
        presenter.selectDial(DeviceInfo.productNameOf(BluetoothConfig.deviceType));
        // The server's faces for the watch's dial version then replace the bundled list.
        presenter.requestDialInfo();
    }

    private void initView() {
        setContentView(R.layout.device_dial_layout);
        dialAdapter = new DialListAdapter(this);
        dialAdapter
                .setListener(new DialListAdapter.OnDialClickListener() {
                    @Override
                    public void onDialClick(RecyclerView.Adapter adapter,
                                            DialInfoResponse.Data item, int position) {
                        LogUtil2.debug(TAG, "onItemClick position:" + position);
                        // picId is a string; Integer.valueOf parses it, for example "7" gives 7,
                        // and throws NumberFormatException if it is not numeric. The parsed id is
                        // handed to the adapter as the checked position and kept as the id for
                        // Save.
                        int newDialId = Integer.valueOf(item.getPicId());
                        dialAdapter.setCheckedPosition(newDialId);
                        selectedDialId = newDialId;
                        setSaveVisible(true);
                    }
                });
        dialList = (RecyclerView) findViewById(R.id.dial_list);
        dialList.setLayoutManager(new GridLayoutManager(this, 2));
        dialList.setAdapter(dialAdapter);

        // Turning off change animations stops the cross-fade when only the checked item is
        // redrawn; an animator of another kind gets a zero change duration instead.
        RecyclerView.ItemAnimator animator = dialList.getItemAnimator();
        if (animator != null) {
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            } else {
                animator.setChangeDuration(0);
            }
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_dial_list);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.selectDial(DeviceInfo
                        .productNameOf(BluetoothConfig.deviceType));
                presenter.requestDialInfo();
                refreshLayout.setRefreshing(false);
            }
        });
        emptyView = (TextView) findViewById(R.id.dial_list_empty);

        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        setupTitleBar();
    }

    private void setupTitleBar() {
        TitleBarHelper.setTitleResWithColor(this, titleBar, R.string.dial_setting,
                Color.BLACK);
        titleBar.setActionTextColor(R.color.black);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Save sends whatever selectedDialId holds when it is tapped; the action is disabled
        // whenever setSaveVisible(false) is in effect.
        PhiTitleBar.TextAction saveButtonAction = new PhiTitleBar.TextAction(getResources().getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                LogUtil2.debug(TAG, " dialCheckItemOnView:" + selectedDialId);
                presenter.setDialPosition(selectedDialId);
            }
        };

        saveAction = titleBar.addAction(saveButtonAction);
        // Save starts hidden until a dial is clicked or a non-empty list arrives.
        setSaveVisible(false);
    }

    @Override
    public void showDialList(List<DialInfoResponse.Data> list, int selectPos) {
        dialAdapter.updateData(list, selectPos);
        refreshLayout.setRefreshing(false);
        if (list != null && list.size() > 0) {
            selectedDialId = selectPos;
            setSaveVisible(true);
        } else {
            selectedDialId = -1;
            setSaveVisible(false);
        }
    }

    private void setSaveVisible(boolean visible) {
        if (visible) {
            saveAction.setVisibility(View.VISIBLE);
            saveAction.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the action's slot in the title bar layout;
            // disabling it blocks taps.
            saveAction.setVisibility(View.INVISIBLE);
            saveAction.setEnabled(false);
        }
    }

    @Override
    public void showMessage(int resId) {
        ToastHelper.showToastRes(resId);
    }

    @Override
    public void showError(int position) {
        dialAdapter.setCheckedPosition(position);
    }


    @Override
    public WeakHandler2 createHandler() {
        return new WeakHandler2<>(DeviceDialSettingActivity.this);
    }

    @Override
    public void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        presenter.destroy();
        presenter = null;
        bluetoothManager.removeStateListener(bluetoothListener);
    }
}
