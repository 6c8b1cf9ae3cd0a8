/*
 * Shows the bound wearables as a list and routes taps to the device menu, switching the active
 * device when needed. refreshDeviceList rebuilds the list from the saved GATT address of each of
 * four device types. It runs directly on resume, and is posted to MessageHandler on repository
 * address changes and on several Bluetooth states. Tapping a device that is not the current type
 * binds it at once, asks the user to wait, or disconnects and polls through MessageHandler until
 * the link state settles or ten retries pass, then binds it. Both listeners are removed only in
 * onDestroy.
 */
package com.quarinor.link.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.data.remote.http.entry.DeviceStateInfo;
import com.quarinor.link.presenter.device.DeviceBindContract;
import com.quarinor.link.presenter.device.HomePresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.adapter.DeviceDisplayAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeviceFragment extends BaseFragmentV4 implements AdapterView
        .OnItemClickListener, DeviceBindContract.BindView {
    private DeviceDisplayAdapter deviceAdapter;
    private DeviceBindContract.BindPresenterContract presenter;
    private DataRepository mDataRepository;
    private BluetoothManager bluetoothManager;
    /**
     * Guards against adding bluetoothListener twice, since onResume runs on every return to the
     * fragment while removal happens only in onDestroy.
     */
    private boolean isListening;

    private DeviceFragment.MessageHandler handler;
    /**
     * what-code for the disconnect polling message; MessageHandler re-sends it with the tapped
     * device type kept in obj.
     */
    private static final int
            MSG_DISCONNECT_CHECK = 22;
    /**
     * Static, so the poll count is shared by every instance of this fragment; it is reset to 0
     * when polling ends and in onDestroy, otherwise a later switch would start part-way through
     * its ten tries.
     */
    private static int retryCount = 0;

    /**
     * The refresh is posted to handler, which was created on the UI thread in onCreateView, so the
     * list is rebuilt there.
     */
    private DeviceCallback.DeviceCallbackAdapter dataListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onDeviceAddressChanged(int deviceType, String address) {
            super.onDeviceAddressChanged(deviceType, address);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceFragment.this.refreshDeviceList();
                }
            });
        }
    };

    private BluetoothManager.BluetoothStateListener bluetoothListener = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, final int state) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // States 9, 3, 5 and 11 always refresh; 0 and 6 refresh only while the current
                    // device address is valid; any other state is ignored.
                    switch (state) {
                        case 9: {
                            LogUtil2.debug("[Bluefly","设备主页  STATUS_LOGIN_FINISHED*************");
                            DeviceFragment.this.refreshDeviceList();
                        } break;
                        case 0: {
                            LogUtil2.debug("[Bluefly","设备主页  STATUS_NONE*************");
                            if (BluetoothUtils.isCurrentDeviceAddressValid()){
                                DeviceFragment.this.refreshDeviceList();
                            }
                        } break;
                        case 3: {
                            LogUtil2.debug("[Bluefly","设备主页  BAND_STATUS_CONNECTING*************");
                            DeviceFragment.this.refreshDeviceList();
                        } break;
                        case 5: {
                            DeviceFragment.this.refreshDeviceList();
                        } break;
                        case 11: {
                            LogUtil2.debug("[Bluefly","设备主页  BAND_STATUS_AUTO_SCANNING*************");
                            DeviceFragment.this.refreshDeviceList();
                        } break;
                        case 6: {
                            LogUtil2.debug("[Bluefly","设备主页  BAND_STATUS_FAIL*************");
                            if (BluetoothUtils.isCurrentDeviceAddressValid()){
                                DeviceFragment.this.refreshDeviceList();
                            }
                        } break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_device, container, false);
        initTitleBar(view);
        initListViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.debug("[Bluefly","设备主页，获取到设备地址: 手环 mac地址 = " + mDataRepository.getDeviceGattMac(0) +
                ", 手表 mac地址 = " + mDataRepository.getDeviceGattMac(1) +
                ", W3 mac地址 = " + mDataRepository.getDeviceGattMac(2) +
                ", W6 mac地址 = " + mDataRepository.getDeviceGattMac(3));
        // The guard in registerBluetoothListener makes repeated resumes register only once; the
        // list is then rebuilt directly on each resume.
        registerBluetoothListener();
        refreshDeviceList();
    }

    @Override
    public void trackPage(boolean isVisibleToUser, boolean isVisibleToLast) {
        super.trackPage(isVisibleToUser, isVisibleToLast);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the immersive status bar each time the fragment is shown again after being
            // hidden.
            TitleBarHelper.applyStatusBarImmersive(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initListViews(View view) {
        ListView bondDevices = (ListView) view.findViewById(R.id.bond_devices_layout);
        deviceAdapter = new DeviceDisplayAdapter(getActivity());
        bondDevices.setAdapter(deviceAdapter);
        bondDevices.setOnItemClickListener(this);
        view.findViewById(R.id.add_device_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDeviceSelect();
                    }
                });
        view.findViewById(R.id.add_device_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDeviceSelect();
                    }
                });

    }

    private void initTitleBar(View view) {
        final PhiTitleBar titleBar = (PhiTitleBar) view.findViewById(R.id.device_titlebar);

        TitleBarHelper.setTitleResAndColor(getActivity(), titleBar, R.string.device, Color.BLACK);
    }

    @SuppressWarnings("unused")
    private void initPlaceholder(View view) {
    }

    private void initData() {
        // The handler must exist before dataListener is added, because that callback posts to it.
        handler = new MessageHandler(this);
        mDataRepository = DataRepository.peekInstance();
        bluetoothManager = BluetoothManager.getInstance(getActivity().getApplicationContext());
        presenter = new HomePresenter(mDataRepository);
        presenter.setSubscription(subscriptions);
        mDataRepository.addPreferenceListener(dataListener);
    }

    private void registerBluetoothListener() {
        if (!isListening) {
            bluetoothManager.addStateListener(bluetoothListener);
            isListening = true;
        }
    }

    public void refreshDeviceList() {
        int currentType = mDataRepository.getDeviceType();
        LogUtil2.debug("[Bluefly","设备主页 当前连接设备类型 = " + currentType);
        ArrayList<DeviceStateInfo> devices = new ArrayList<DeviceStateInfo>();
        DeviceStateInfo deviceStateInfo;
        String deviceAddress;
        // Iterate devices to list
        for (int type = 0; type < 4; ++type) {
            deviceAddress = mDataRepository.getDeviceGattMac(type);
            if (!TextUtils.isEmpty(deviceAddress)) {
                deviceStateInfo = new DeviceStateInfo();
                deviceStateInfo.setDeviceType(type);
                deviceStateInfo.setDeviceMac(deviceAddress);
                // Devices other than the current one always show status 0; only the type equal to
                // getDeviceType gets a live value from computeBluetoothState on the manager's two
                // supported ids. With type 1 current and addresses saved for types 0 and 1, type 0
                // shows 0 and type 1 shows the computed state.
                deviceStateInfo.setDeviceConnectStatus(0);
                if (currentType == type) {
                    deviceStateInfo.setDeviceConnectStatus(DeviceUtils.computeBluetoothState(
                            BluetoothManager.getInstance(getActivity()).getSupportedIds()[0],
                            BluetoothManager.getInstance(getActivity()).getSupportedIds()[1]));
                }
                LogUtil2.debug("[Bluefly","设备主页 可展示的设备类型及状态 = " + deviceStateInfo.toString());
                devices.add(deviceStateInfo);
            }

        }
        deviceAdapter.setDevices(devices);
    }

    private void openDeviceSelect() {
        Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
        startActivity(intent);
    }

    private void openDeviceMenus() {
        Intent intent = new Intent(getActivity(), DeviceMenusActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<DeviceStateInfo> devices = deviceAdapter.getDevices();
        // Skips taps while the adapter holds no devices; otherwise position is taken as an index
        // into that list.
        if (devices.size() > 0) {
            DeviceStateInfo info = devices.get(position);
            int clickType = info.getDeviceType();
            // Tapping the device type that is already current opens its menus with no rebinding.
            if (DeviceInfo.matchesType(mDataRepository, clickType)) {
                openDeviceMenus();
            } else {
                    // The connection state picks the path: 0 binds the tapped type and opens its
                    // menus at once, 1 only shows a wait toast, 2 disconnects and polls first, and
                    // any other value does nothing.
                    int state = DeviceUtils.computeBluetoothState(
                            bluetoothManager.getSupportedIds()[0],
                            bluetoothManager.getSupportedIds()[1]);
                LogUtil2.debug("[BlueFly","设备主页，点击设备选项，连接状态为 = " + state + ", 当前连接设备类型 = "
                        + mDataRepository.getDeviceType() + "，当前点击的设备类型 = " + clickType);
                switch (state) {
                    case 0:
                        presenter.setBindState(clickType);
                        openDeviceMenus();
                        break;
                    case 1:
                        showMessage(R.string.wait_for_connecting_finish);
                        break;
                    case 2:
                        // disconnect first, then poll the state before switching device
                        AppUtils.showProgressDialog(getActivity(), "", "");
                        // WearableManager is only asked to disconnect if its instance exists; the
                        // poll is scheduled either way.
                        if (com.mediatek.wearable.WearableManager.getInstance() != null) {
                            com.mediatek.wearable.WearableManager.getInstance().disconnect();
                        }
                        // The first check runs 500 ms after the disconnect; the tapped type
                        // travels in obj as a boxed Integer so finishSleepAndSelect can bind it.
                        Message message = Message.obtain();
                        message.what = MSG_DISCONNECT_CHECK;
                        message.obj = clickType;
                        handler.sendMessageDelayed(message, 500);
                        break;
                    default:
                        break;
                }
            }
        }

    }


    /**
     * Ends the disconnect poll: dismisses the progress dialog, then clears every pending message
     * and runnable on the handler, including posted list refreshes, before binding the new type,
     * resetting the counter and opening the menus.
     */
    private void finishSleepAndSelect(int clickType) {
        LogUtil2.debug("[Bluefly","设备主页，终止休眠，调用disconnect后，当前连接状态 = "
                + bluetoothManager.getSupportedIds()[1] + "，mWrapCount = " + retryCount);
        AppUtils.dismissDialog();
        handler.removeCallbacksAndMessages(null);
        presenter.setBindState(clickType);
        retryCount = 0;
        openDeviceMenus();
    }

    @Override
    public void onDestroy() {
        if (isListening) {
            bluetoothManager.removeStateListener(bluetoothListener);
            isListening = false;
        }
        retryCount = 0;
        // The progress dialog from the disconnect path is dismissed only while a check is still
        // pending, and this test must come before the queue is cleared.
        if (handler.hasMessages(MSG_DISCONNECT_CHECK)) {
            AppUtils.dismissDialog();
        }
        handler.removeCallbacksAndMessages(null);
        presenter.unsubscribe();
        mDataRepository.removePreferenceListener(dataListener);
        super.onDestroy();
    }

    @Override
    public void showMessage(final int resId) {
        // Runs the toast on the UI thread, so callers on any thread can use this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastRes(resId);
            }
        });
    }

    /*******************************
     * Message Handler
     *******************************/
    public static class MessageHandler extends Handler {
        /**
         * Held weakly so queued polling messages do not keep a destroyed fragment alive; messages
         * that arrive after it is collected are dropped.
         */
        private WeakReference<DeviceFragment> mReference;

        MessageHandler(DeviceFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DeviceFragment fragment = mReference.get();
            if (fragment != null && msg != null) {
                switch (msg.what) {
                    case MSG_DISCONNECT_CHECK:
                        LogUtil2.debug("[Bluefly","设备主页，循环休眠，调用disconnect后，当前连接状态 = "
                                + BluetoothManager.getInstance().getSupportedIds()[1] + "，mWrapCount = " + retryCount);
                        // Stops when isSpecialType accepts the second supported id or after ten
                        // retries. With no match, checks run at 500 ms and then every 600 ms; the
                        // eleventh check sees retryCount 10 and binds anyway, about 6.5 s after
                        // the tap.
                        if (DeviceUtils.isSpecialType(BluetoothManager.getInstance().getSupportedIds()[1])
                                || retryCount >= 10) {
                            fragment.finishSleepAndSelect((Integer) msg.obj);
                        } else {
                            retryCount++;
                            // A new Message is built because the one being handled is recycled
                            // once handleMessage returns.
                            Message message = Message.obtain();
                            message.what = msg.what;
                            message.obj = msg.obj;
                            sendMessageDelayed(message, 600L);
                        }

                        break;

                    default:
                        break;
                }
            }
        }
    }

}
