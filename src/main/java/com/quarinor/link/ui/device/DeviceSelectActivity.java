/*
 * Lists the three device types with a bound flag and starts binding for an unbound one. A click on
 * a bound entry only shows a toast. For an unbound entry the combined Bluetooth state decides:
 * idle binds at once, connecting shows a wait toast, and connected disconnects the current device
 * and then polls through handler messages until the link drops or 10 retries pass. startBinding
 * records the previous and new device types and opens DeviceBindingOptionsActivity for a result;
 * RESULT_BIND_DONE opens DeviceMenusActivity and closes this screen. Bluetooth state events
 * rebuild the list.
 */
package com.quarinor.link.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mediatek.wearable.WearableManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.DeviceStateInfo;
import com.quarinor.link.presenter.device.DeviceCheckContract;
import com.quarinor.link.presenter.device.DeviceCheckPresenterImpl;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.adapter.DeviceListingAdapter;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;

public class DeviceSelectActivity extends DeviceBaseActivity implements
        AdapterView.OnItemClickListener, DeviceCheckContract.DeviceCheckView {

	/**
	 * Message id for the disconnect-polling loop in onHandleMessage; the target device type rides
	 * in msg.obj.
	 */
	private static final int MSG_CHECK_DISCONNECT = 22 ;
	private DeviceListingAdapter adapter;
	ArrayList<DeviceStateInfo> deviceList;
	/**
	 * Request code for the bind screen; onActivityResult checks only the result code.
	 */
	private static final int REQUEST_BIND_OPTIONS = 102;

	/**
	 * Result code the bind screen returns when binding is done, sending this screen on to
	 * DeviceMenusActivity.
	 */
	public static final int RESULT_BIND_DONE = 34;

	private DeviceCheckContract.DeviceCheckPresenter presenter;
	private BluetoothManager bluetoothConnection;
	private DataRepository mDataRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		registerStateListener();
	}

	private void initView() {
		setContentView(R.layout.activity_device_select);
		initTitleBar();
		initListView();
	}

	private void initTitleBar() {
		PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.device_titlebar);
        TitleBarHelper.setTitleResAndColor(this, titleBar, R.string.device,Color.BLACK);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

	}

	private void initListView() {
		ListView listView = (ListView) findViewById(R.id.unbound_devices_layout);

		adapter = new DeviceListingAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

	}

	private void initData() {
		bluetoothConnection = BluetoothManager.getInstance(getApplicationContext());
		mDataRepository = DataRepository.getInstance(getApplicationContext());
		presenter = new DeviceCheckPresenterImpl(mDataRepository);
		refreshDeviceList();
		LogUtil2.debug("[Bluefly", "设备选择页 初始进入 " + "当前连接的设备类型 = " + mDataRepository.getDeviceType() + ", 当前连接状态 = " + bluetoothConnection.getSupportedIds()[1]);
	}

	private void registerStateListener() {
		if (!listenerRegistered) {
			LogUtil2.debug("[Bluefly", "设备选择页 registerStateChangeListener(mOnStateChange)****************");
			bluetoothConnection.addStateListener(connectionStateListener);
			listenerRegistered = true;
		}
	}

	public void refreshDeviceList() {
		// Three entries are rebuilt each time, so list position equals device type (0, 1, 2), and
		// each bound flag comes from presenter.isAddressSet for that type.
		deviceList = new ArrayList<DeviceStateInfo>();
		for (int i = 0; i < 3; i++) {
			DeviceStateInfo deviceStateInfo = new DeviceStateInfo();
			deviceStateInfo.setDeviceType(i);
			deviceStateInfo.setBond(presenter.isAddressSet(i));
			deviceList.add(deviceStateInfo);
		}

		adapter.setDevices(deviceList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<DeviceStateInfo> list = adapter.getDevices();
		// position indexes the adapter's list, which refreshDeviceList fills with three entries.
		if (list.size() > 0) {
			DeviceStateInfo info = list.get(position);
			int deviceType = info.getDeviceType();
			LogUtil2.debug("[Bluefly", "设备选择页 选中的deviceType = " + deviceType + ", 是否绑定 = " + info.isBond());
			if (info.isBond()) {
				ToastHelper.showToastRes(DeviceResources.getUnbindOldToBindNewRes(deviceType));
			} else {
				// The same 0 idle, 1 connecting, 2 connected mapping of getSupportedIds entries 0
				// and 1 is used as on the bind screen.
				int state = DeviceUtils.computeBluetoothState(bluetoothConnection.getSupportedIds()[0], bluetoothConnection.getSupportedIds()[1]);
				LogUtil2.debug("[BlueFly", "设备选择页，点击设备选项，连接状态为 = " + state + ", 当前连接设备类型 = " + mDataRepository.getDeviceType() + "，当前点击的设备类型 = "+ deviceType);
				if (state == 0) {
					startBinding(deviceType);
				} else if (state == 2) {
					// Disconnect the current device, then wait for the disconnect before binding
					showProgressDialog();
					if (WearableManager.getInstance() != null) {
						WearableManager.getInstance().disconnect();
					}
					Message msg = Message.obtain();
					msg.what = MSG_CHECK_DISCONNECT;
					msg.obj = deviceType;
					// The first disconnect check runs after 500 ms; onHandleMessage keeps polling
					// from there.
					handler.sendMessageDelayed(msg, 500);

				} else if (state == 1) {
					showToast(R.string.wait_for_connecting_finish);
				}

			}

		}
	}

	private void startBinding(int deviceType) {
		// Read before setDeviceType overwrites it, so the bind screen receives both the old and
		// the new type.
		int preType = mDataRepository.getDeviceType();
		mDataRepository.setDeviceType(deviceType);
		Intent intent = new Intent(this, DeviceBindingOptionsActivity.class);
		intent.putExtra(DeviceBindingOptionsActivity.PRE_DEVICE_TYPE_KEY, preType);
		intent.putExtra(DeviceBindingOptionsActivity.CUR_DEVICE_TYPE_KEY, deviceType);
		startActivityForResult(intent, REQUEST_BIND_OPTIONS);
	}

	@Override
	public WeakHandler2 createHandler() {
		return new WeakHandler2<>(this);
	}
	/**
	 * Static, so its value is shared by every instance of this activity; it is reset to 0 only
	 * when the poll loop ends.
	 */
	private static int waitCount = 0;
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
			case MSG_CHECK_DISCONNECT:
				LogUtil2.debug("[Bluefly", "设备选择页，循环休眠，调用disconnect后，当前连接状态 = "+ BluetoothManager.getInstance().getSupportedIds()[1] + "，mWrapCount = "+ waitCount);
				// Poll until the disconnect is done, giving up after 10 tries
				if (DeviceUtils.isSpecialType(BluetoothManager.getInstance().getSupportedIds()[1]) || waitCount >= 10 ) {
					LogUtil2.debug("[Bluefly", "设备选择页，终止休眠，调用disconnect后，当前连接状态 = "+ bluetoothConnection.getSupportedIds()[1] + "，mWrapCount = "+ waitCount);
					dismissProgressDialog();
					// Clears every pending message and posted runnable on the handler, including
					// queued state-listener refreshes, before the bind screen opens.
					handler.removeCallbacksAndMessages(null);
					waitCount = 0;
					startBinding((Integer)(msg.obj));
				} else {
					waitCount++;
					Message message = Message.obtain();
					message.what = msg.what;
					message.obj = msg.obj;
					handler.sendMessageDelayed(message, 600);
				}
				break;
		}
	}

	@Override
	public void showToast(final int messagesId) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ToastHelper.showToastRes(messagesId);
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as the bind screen finishing without RESULT_BIND_DONE, leaves
		// this list showing.
		if (resultCode == RESULT_BIND_DONE) {
			Intent intent = new Intent(this, DeviceMenusActivity.class);
			intent.putExtra("auto_sync_flag", true);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// The flag keeps removal paired with the single registration made in
		// registerStateListener.
		if (listenerRegistered) {
			bluetoothConnection.removeStateListener(connectionStateListener);
			listenerRegistered = false;
		}
		super.onDestroy();
	}

	/**
	 * Guards against adding connectionStateListener twice and against removing it when it was
	 * never added.
	 */
	private boolean listenerRegistered;

	/**
	 * Events are handled on the handler and ignored once it is null. Connecting, connected and
	 * auto-scanning always refresh the list; lost and fail refresh only when
	 * isCurrentDeviceAddressValid holds.
	 */
	private BluetoothManager.BluetoothStateListener connectionStateListener = new BluetoothManager.BluetoothStateListener() {
		@Override
		public void onStateChanged(int type, final int state) {
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						switch (state) {
							case 3:
								LogUtil2.debug("[Bluefly", "设备选择页  BAND_STATUS_CONNECTING*************");
								refreshDeviceList();
								break;
							case 9:
								LogUtil2.debug("[Bluefly", "设备选择页  BAND_STATUS_CONNECTED*************");
								refreshDeviceList();
								break;
							case 5:
								if (!BluetoothUtils.isCurrentDeviceAddressValid()) {
									return;
								}
								LogUtil2.debug("[Bluefly", "设备选择页  BAND_STATUS_LOST*************");
								refreshDeviceList();
								break;
							case 6:
								LogUtil2.debug("[Bluefly", "设备选择页  BAND_STATUS_FAIL*************");
								if (!BluetoothUtils.isCurrentDeviceAddressValid()) {
									return;
								}
								refreshDeviceList();
								break;
							case 11:
								LogUtil2.debug("[Bluefly", "设备选择页  BAND_STATUS_AUTO_SCANNING*************");
								refreshDeviceList();
						}
					}
				});

			}
		}
	};

}
