/*
 * Keeps one process-wide manager that drives a wearable's Bluetooth link through the MediaTek
 * wearable SDK: scanning, connecting, binding the account and logging in. SDK connection changes
 * are mapped to app status codes on a dedicated handler thread and passed through notifyState to
 * the registered state listeners. One of those is an internal listener that chains the next step:
 * status 2 triggers bindDevice, and statuses 4 and 10 trigger login. A single static Listener,
 * stored by connect, scanAndConnect or disconnect, gets one result code and is then cleared, while
 * DataRepository receives each result through notifyConnectResult. init creates the scanner and
 * auto-connect helpers and registers the callbacks that onDestroy removes.
 */
package com.quarinor.link.transaction.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback.DeviceCallbackAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton implementation of BluetoothLink. A getInstance overload creates it lazily, and init
 * must run before scanning or connecting, because the scanner and AutoConnect helpers are only
 * created there.
 */
public class BluetoothManager implements BluetoothLink {
  public static final String TAG = "[Bluetooth]BleManager";

  private static BluetoothManager sInstance;

  private Context mContext;

  private static AutoConnect sAutoConnect;

  /**
   * One-shot receiver of the next result code. Every path that reports to it calls onChanged and
   * then sets it to null, so a later result is not delivered. A new connect, scanAndConnect or
   * disconnect replaces any listener still pending.
   */
  private static Listener sListener;

  private String deviceName; // 当前连接的设备名称

  /**
   * Loaded in init and replaced by onDeviceTypeChanged. It is passed along with every notifyState
   * call and is mirrored into BluetoothConfig.deviceType.
   */
  private int deviceType;

  /**
   * GATT MAC of the bound device, read from DataRepository. A non-empty value is what isBond
   * treats as bound.
   */
  private String address;

  DeviceCallbackAdapter dataCallback;

  /**
   * Last code received by onConnectResult, exposed through getStatusCode. It stays 0 until the
   * first result arrives.
   */
  private int statusCode = 0;

  private boolean deviceNotFound = false;

  /**
   * Bound to the looper of the BleManager HandlerThread. It runs the SDK state mapping and the
   * scan start in scanAndConnect one task at a time.
   */
  private Handler mHandler;

  /**
   * previousState and state hold the last two app status codes given to notifyState, not raw SDK
   * states. getSupportedIds returns them as a pair.
   */
  private int previousState;

  private int state;

  private BluetoothStateListener internalStateListener;

  private List<BluetoothStateListener> stateListeners;

  private static BluetoothScanner sScanner;

  /**
   * 连接状态的回调
   */
  private com.mediatek.wearable.WearableCallback wearableCallback = new com.mediatek.wearable.WearableCallback() {

    @Override
    public void onConnectionStateChange(int oldState, final int newState) {

      // Callback work is posted to the single "BleManager" handler thread, so the mapping and the
      // state listeners run one at a time, in arrival order. The assignment to
      // BluetoothConfig.connectState below runs at once on the callback thread, usually before
      // this runnable.
      mHandler.post(new Runnable() {
        @Override
        public void run() {

          boolean isBond = isBond();

          int mode = com.mediatek.wearable.WearableManager.getInstance().getWorkingMode();

          LogUtil2.debug(TAG, "BleManager::onConnectChange==>" + newState);

          // mapStatus combines the bond flag, the SDK working mode and the old and new SDK states
          // into the app status codes that internalStateListener switches on.
          int mapStatus = BluetoothUtils.mapStatus(isBond, mode, oldState, newState);
          LogUtil2.debug(TAG, "BleManager::judgeBandStatus==>" + mapStatus);

          notifyState(deviceType, mapStatus);
          // Leaving SDK state 2 or 3 (which connect treats as connecting or connected) into 4 or 5
          // reports a connect result. For example, 2→5 reports 1 and 3→4 reports 6.
          if (oldState == 2 && (newState == 4 || newState == 5)) {
            LogUtil2.debug(TAG, "onConnectChange:1");
            DataRepository.peekInstance().notifyConnectResult(1);
          }
          if (oldState == 3 && (newState == 4 || newState == 5)) {
            LogUtil2.debug(TAG, "onConnectChange:1");
            DataRepository.peekInstance().notifyConnectResult(6);
          }
        }
      });

      BluetoothConfig.connectState = newState;
    }

    // The working mode is read on demand through getWorkingMode instead.
    @Override
    public void onWearableStateChanged(int mode) {
      // do NOT do anything
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
      // do NOT do anything
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device) {
      // do NOT do anything
    }
  };

  /**
   * 蓝牙状态发生变化时的处理
   */
  private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();

      // Only Bluetooth being switched off is acted on. If the last app status is 11 (auto
      // scanning, per the internal listener), listeners get status 0 so that nothing stays in the
      // scanning state. In any other status the switch-off changes nothing here.
      if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

        switch (state) {
          case BluetoothAdapter.STATE_OFF:
            if (BluetoothManager.this.state == 11) {
              LogUtil2.debug(TAG, "蓝牙关闭,且当前处于AUTO_SCANNING，通知状态NONE");
              notifyState(deviceType, 0);
            }
        }
      }
    }
  };

  /**
   * Reduces the context to the application context, creates the handler thread and builds the
   * internal listener. SDK, broadcast and preference callbacks are not registered until init.
   */
  private BluetoothManager(Context context) {

    LogUtil2.verbose(TAG, "BleManager(),context= " + context);

    mContext = context.getApplicationContext();

    stateListeners = new ArrayList<>();

    // Copies the PDR support flag from DataRepository into AppConfig once, when the singleton is
    // created.
    AppConfig.sAnalyticsEnabled = DataRepository.peekInstance().isPdrSupported();

    LogUtil2.debug(TAG, "当前PDR开关状态：" + AppConfig.sAnalyticsEnabled);

    HandlerThread htPing = new HandlerThread("BleManager");
    htPing.start();
    mHandler = new Handler(htPing.getLooper());

    // Reacts to the app status codes published by notifyState. It is registered in init and
    // removed in onDestroy.
    internalStateListener = new BluetoothStateListener() {
      @Override
      public void onStateChanged(int deviceType, int status) {
        switch (status) {
          case 0:
            LogUtil2.debug(TAG, "STATUS_NONE");
            break;
          // Pairing and connecting both stop the running scan, so scanning does not continue once
          // a link is being formed.
          case 1:
            LogUtil2.debug(TAG, "STATUS_PAIRING");
            sScanner.stopScan();
            break;
          // Once paired, the account id is sent to bind. bindDevice later publishes 10, which
          // leads to login.
          case 2:
            LogUtil2.debug(TAG, "STATUS_PAIRED");
            bindDevice();
            break;
          case 3:
            LogUtil2.debug(TAG, "STATUS_CONNECTING");
            sScanner.stopScan();
            break;
          case 4:
            LogUtil2.debug(TAG, "STATUS_CONNECTED");
            login();
            break;
          // Lost and failed links disable BluetoothConfig and hand code 1 to a pending one-shot
          // listener.
          case 5:
            LogUtil2.debug(TAG, "STATUS_LOST");
            BluetoothConfig.setEnabled(false);
            if (sListener != null) {
              sListener.onChanged(1);
              sListener = null;
            }
            break;
          case 6:
            LogUtil2.debug(TAG, "STATUS_FAIL");
            BluetoothConfig.setEnabled(false);
            if (sListener != null) {
              sListener.onChanged(1);
              sListener = null;
            }
            break;
          case 8:
            LogUtil2.debug(TAG, "STATUS_PAIR_FAILED");
            break;
          case 9:
            LogUtil2.debug(TAG, "STATUS_LOGIN_FINISHED");
            break;
          case 10:
            LogUtil2.debug(TAG, "STATUS_BOND");
            login();
            break;
          case 11:
            LogUtil2.debug(TAG, "STATUS_AUTO_SCANNING");
            break;
          case 12:
            LogUtil2.debug(TAG, "STATUS_DISCONNECTING");
            break;
          default:
            LogUtil2.debug(TAG, "STATUS_UNKNOWN: " + status);
            break;
        }
      }
    };
  }

  /**
   * 初始化BleManager
   */
  public static BluetoothManager getInstance(Context context) {
    if (sInstance == null) {
      synchronized (BluetoothManager.class) {
        if (sInstance == null) {
          sInstance = new BluetoothManager(context);
        }
      }
    }
    return sInstance;
  }

  /**
   * Same as the overload above, but uses the application's global context when it has to create
   * the instance.
   */
  public static BluetoothManager getInstance() {
    if (sInstance == null) {
      synchronized (BluetoothManager.class) {
        if (sInstance == null) {
          sInstance = new BluetoothManager(PhiLinkApp.getContext());
        }
      }
    }
    return sInstance;
  }

  /**
   * Resets both status fields to 0, loads the device type and bound address, and registers the SDK
   * callback, the internal listener, the Bluetooth state receiver, the preference listener and the
   * 3B03 notification listener. It then adopts or reconnects the current link. Calling it twice
   * would register these callbacks again.
   */
  public void init() {
    LogUtil2.verbose(TAG, "BleManager init");
    sScanner = new BluetoothScanner(mContext);
    sAutoConnect = new AutoConnect(mContext, this);
    previousState = 0;
    state = 0;
    deviceType = DataRepository.peekInstance().getDeviceType();
    address = DataRepository.peekInstance().getDeviceGattMac(deviceType);
    BluetoothConfig.deviceType = deviceType;
    BluetoothConfig.address = address;
    LogUtil2.debug(TAG, "当前设备类型：" + DeviceInfo.typeDisplayName(deviceType));

    com.mediatek.wearable.WearableManager.getInstance().registerCallback(wearableCallback);
    addStateListener(internalStateListener);

    IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    mContext.registerReceiver(stateReceiver, filter);

    dataCallback = new DeviceCallbackAdapter() {
      @Override
      public void onDeviceAddressChanged(int type, String newAddress) {
        // Address updates for other device types are ignored.
        if (type == deviceType) {
          address = newAddress;
          BluetoothConfig.address = address;
        }
      }

      @Override
      public void onDeviceTypeChanged(int type) {
        deviceType = type;
        address = DataRepository.peekInstance().getDeviceGattMac(deviceType);
        BluetoothConfig.deviceType = type;
        BluetoothConfig.address = address;
        LogUtil2.debug(TAG, "当前设备类型：" + DeviceInfo.typeDisplayName(type));
      }

      // Sync progress is a "completed/total" string. "0/0" sets connected, a completed count of -1
      // such as "-1/5" clears it, and any other pair leaves it unchanged. A null or empty value is
      // ignored.
      @Override
      public void onSyncProgressModified() {
        String syncProgress = DataRepository.peekInstance().getSyncProgress();
        if ((syncProgress == null || syncProgress.length() == 0)) {
          return;
        }
        String[] split = syncProgress.split("/");
        int completed = Integer.parseInt(split[0]);
        int total = Integer.parseInt(split[1]);
        if (completed == 0 && total == 0) {
          BluetoothConfig.connected = true;
        } else if (completed == -1) {
          BluetoothConfig.connected = false;
        }
      }

      // Only recorded here, for getStatusCode; no other state changes.
      @Override
      public void onConnectResult(int code) {
        statusCode = code;
      }

      @Override
      public void onDeviceNotFound(boolean notFound) {
        deviceNotFound = notFound;
      }

      // A successful EPO download clears connected, and any outcome clears the scanning flag.
      @Override
      public void onEpoDownloaded(boolean success) {
        if (success) {
          BluetoothConfig.connected = false;
        }
        if (BluetoothConfig.scanning) {
          BluetoothConfig.scanning = false;
        }
      }
    };
    DataRepository.peekInstance().addPreferenceListener(dataCallback);

    // Handles short notifications from the device on the 3B03 characteristic. Only rpsCode 0 with
    // at least one byte is acted on.
    NativeGatt.getInstance().addListener(NativeGatt.notifyUuid3B03, new TransactionCallback() {
      @Override
      public void onResult(Transaction transaction, int rpsCode, byte[] response) {
        LogUtil2.debug(TAG, "收到小数据通知， rpsCode = " + rpsCode + ", data[0] = "
            + (response == null || response.length == 0 ? "null" : String.valueOf(response[0])));
        if (rpsCode != 0) {
          return;
        }

        if (response == null || response.length == 0) {
          return;
        }

        // -6：手环请求拒接来电
        if (response[0] == -6) {
          LogUtil2.debug(TAG, "产生了请求拒接来电数据，尝试取过来执行挂断");
          PhoneUtils.rejectCall();
          return;
        }

        // Any other first byte starts a data sync, but only while BluetoothConfig.enabled is set
        // (login sets it on success) and connected is false.
        if (BluetoothConfig.enabled && !BluetoothConfig.connected) {
          LogUtil2.debug(TAG, "产生了运动数据，尝试取过来");
          DataRepository.peekInstance().notifyDataSyncStart();
          AutomaticSyncManager.getInstance().syncData(false,false,false);
        }
      }
    });

    // With transport type 1 the SDK's existing link is adopted. The current SDK state is mapped
    // into state, with previousState still 0 from above.
    if (BluetoothUtils.isTransportType(1)) {
      int mode = com.mediatek.wearable.WearableManager.getInstance().getWorkingMode();
      int connectState = com.mediatek.wearable.WearableManager.getInstance().getConnectState();
      state = BluetoothUtils.mapStatus(isBond(), mode, previousState, connectState);

      // If the SDK already reports state 2 or 3, listeners get the mapped status at once.
      // Otherwise a bound device is reconnected through AutoConnect.
      if (connectState == 2 || connectState == 3) {
        notifyState(deviceType, state);
      } else {
        reconnectIfBonded();
      }
    } else {
      // For any other transport type the SDK is only asked to switch mode, and no status is
      // published.
      com.mediatek.wearable.WearableManager.getInstance().switchMode();
    }
  }

  /**
   * 开始或停止扫描蓝牙手环
   *
   * @param isScan true:开始|false:停止
   */
  public void setScanning(boolean isScan, BluetoothScanner.ScanCallback callback) {
    if (!BluetoothService.isRunning()) {
      BluetoothService.startIfNotRunning(mContext);
      LogUtil2.debug(TAG, "BluetoothService未启动，尝试启动");
    } else if (!BluetoothUtils.isBleSupported(PhiLinkApp.getContext())) {
      LogUtil2.debug(TAG, "该设备不支持BLE特性");
    } else {
      if (isScan) {
        sScanner.startScan(callback);
      } else {
        sScanner.stopScan();
      }
    }
  }

  /**
   * 连接蓝牙设备
   */
  public void connect(final BluetoothDevice device, Listener listener) {
    // Each guard returns without touching sListener, so a rejected call never calls the given
    // listener back.
    if (!BluetoothService.isRunning()) {
      BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
      LogUtil2.debug(TAG, "BluetoothService未启动，尝试启动");
      return;
    }

    LogUtil2.verbose(TAG, "尝试连接目标设备：" + device.getAddress());
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null || !adapter.isEnabled()) {// 如果不支持蓝牙或者蓝牙未开启:
      LogUtil2.debug(TAG, "不支持蓝牙或者蓝牙未开启，放弃连接");
      return;
    }

    int connectState = com.mediatek.wearable.WearableManager.getInstance().getConnectState();
    if (connectState == 2 || connectState == 3) {
      LogUtil2.debug(TAG, "当前处于连接中或已连接状态，放弃连接,status:" + connectState);
      return;
    }

    // Stored only after every guard passes. The result is delivered later by bindDevice, login,
    // the lost or failed statuses, or the exception path below.
    sListener = listener;
    LogUtil2.debug(TAG, "开始连接，蓝牙设备类型为：" + BluetoothUtils.getDeviceTypeName(device));
    try {
      if (com.mediatek.wearable.WearableManager.getInstance() != null) {
        com.mediatek.wearable.WearableManager.getInstance().setRemoteDevice(device);

        // The SDK connect runs on a work thread. Its outcome arrives through
        // onConnectionStateChange and the internal listener, not as a return value.
        AppUtils.runOnWorkThread(new Runnable() {
          @Override
          public void run() {
            LogUtil2.debug(TAG, "所在线程：" + Thread.currentThread().getName());
            BluetoothDevice bluetoothDevice = com.mediatek.wearable.WearableManager.getInstance().getRemoteDevice();
            if (bluetoothDevice != null) {
              deviceName = bluetoothDevice.getName();
            }
            com.mediatek.wearable.WearableManager.getInstance().connect();
          }
        });
      }
    } catch (NullPointerException e) {
      LogUtil2.error(TAG,
          String.format("尝试连接%s，Wearable SDK发生空指针异常", DeviceInfo.typeDisplayName(deviceType)));
      e.printStackTrace();
      LogUtil2.debug(TAG, "connect,Exception:1");
      DataRepository.peekInstance().notifyConnectResult(1);
      if (sListener != null) {
        sListener.onChanged(1);
        sListener = null;
      }
    }
  }

  /**
   * Scans for the given address and connects when it is found. On timeout it connects without a
   * match, choosing between the classic and LE forms of the address.
   */
  public void scanAndConnect(final String deviceAddress, final Listener listener) {
    if (!BluetoothService.isRunning()) {
      BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
      LogUtil2.debug(TAG, "BluetoothService未启动，尝试启动");
      return;
    }

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null || !adapter.isEnabled()) {
      LogUtil2.debug(TAG, "不支持蓝牙或者蓝牙未开启，放弃连接");
      return;
    }

    // 当前已绑定且正处于自动扫描中，不做任何动作
    if (sScanner.isScanning() && isBond()) {
      LogUtil2.debug(TAG, "当前已绑定且正处于自动扫描中");
      return;
    }

    int connectState = com.mediatek.wearable.WearableManager.getInstance().getConnectState();
    if (connectState == 2 || connectState == 3) {
      LogUtil2.debug(TAG, "当前处于连接中或已连接状态，放弃连接");
      return;
    }

    // Checked after the connection-state guard, so an invalid address is only reported when no
    // link is active.
    if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
      LogUtil2.debug(TAG, String.format("地址非法(%s)，放弃连接,", deviceAddress));
      return;
    }

    // Both the given address and its LE form from DeviceInfo.toLeAddress become device objects,
    // used by the timeout fallback.
    final BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(deviceAddress);
    final BluetoothDevice bluetoothLeDevice = adapter.getRemoteDevice(DeviceInfo.toLeAddress(deviceAddress));

    LogUtil2.debug(TAG, String.format("创建BluetoothDevice对象，设备地址：%s,类型为：%s，开始扫描",
        bluetoothDevice.getAddress(), BluetoothUtils.getDeviceTypeName(bluetoothDevice)));
    // Status 11 is published before the scan is posted. stateReceiver resets it to 0 if Bluetooth
    // is switched off meanwhile.
    notifyState(deviceType, 11);
    sListener = listener;
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
          LogUtil2.debug(TAG, "蓝牙未开启，不扫描");
          return;
        }
        // Reports result 7 to DataRepository as the scan starts, which overwrites statusCode
        // through onConnectResult.
        DataRepository.peekInstance().notifyConnectResult(7);
        sScanner.restartScan(1, new BluetoothScanner.ScanCallback() {
          @Override
          public void onDeviceFound(BluetoothDevice device) {
            // Matching goes through DeviceInfo.sameAddress, not plain string equality. A match
            // hands off to connect, whose guards drop repeat calls once the SDK reports state 2 or
            // 3.
            if (DeviceInfo.sameAddress(deviceAddress, device.getAddress())) {
              LogUtil2.debug(TAG, "扫描到绑定的目标设备:"
                  + String.format("%s(%s)", device.getName() == null ? "未知设备"
                  : device.getName(), device.getAddress()) + "，尝试连接");
              connect(device, listener);
            }
          }

          @Override
          public void onScanTimeout() {
            DataRepository.peekInstance().notifyDeviceNotFound(true);
            LogUtil2.debug(TAG, "6.0以下或6.0以上且开了位置服务的手机，未扫描到所绑定设备");
            LogUtil2.debug(TAG,
                String.format("当前设备状态, %s(%s)\t%s(%s)", bluetoothDevice.getAddress(),
                    BluetoothUtils.getDeviceTypeName(bluetoothDevice),
                    bluetoothLeDevice.getAddress(),
                    BluetoothUtils.getDeviceTypeName(bluetoothLeDevice)));
            // The fallback prefers the LE-form address if the adapter reports it as LE, then the
            // original address if that is LE. Otherwise it still connects to the LE-form address.
            if (bluetoothLeDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
              connect(bluetoothLeDevice, sListener);
            } else if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
              connect(bluetoothDevice, sListener);
            } else {
              LogUtil2.debug(TAG, "两个地址都不是LE，强行连接");
              connect(bluetoothLeDevice, sListener);
            }
          }
        });
      }
    });
  }

  @Override
  public void setListener(Listener listener) {
    String address = DataRepository.peekInstance().getDeviceGattMac(deviceType);
    scanAndConnect(address, listener);
  }

  @Override
  public boolean isConnected() {
    boolean result = false;
    if (!BluetoothService.isRunning() || com.mediatek.wearable.WearableManager.getInstance() == null) {
      return result;
    }
    try {
      if (com.mediatek.wearable.WearableManager.getInstance().getConnectState() == 3) {
        result = true;
      } else {
        result = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Sends the account id as the device name. Reply byte 0 or 1 means bound, 16 or 17 means bound
   * to another account (code 4), and anything else gives code 1. Every nonzero code disconnects.
   */
  private void bindDevice() {
    BluetoothCommandSender.getInstance().sendDeviceName(AccountManager.getInstance().getId(),
        new TransactionCallback() {
          @Override
          public void onResult(Transaction transaction, int rpsCode, byte[] response) {
            int code = 0;
            if (rpsCode == 0
                && (response[0] == 0 || response[0] == 1)) {
              LogUtil2.debug(TAG,
                  String.format("%s绑定成功", DeviceInfo.typeDisplayName(deviceType)));
              BluetoothDevice device = com.mediatek.wearable.WearableManager.getInstance().getRemoteDevice();
              if (device != null && device.getName() != null) {
                deviceName = device.getName();
              }
              // The stored address is derived from the device name through DeviceInfo.fromName,
              // not read from the BluetoothDevice. deviceName may have been set earlier by
              // connect.
              String deviceAddress = DeviceInfo.fromName(deviceName).address;
              LogUtil2.debug(
                  TAG,
                  String.format("%s" + "绑定成功,地址：%s",
                      DeviceInfo.typeDisplayName(deviceType), deviceAddress));
              DataRepository.peekInstance().setDeviceGattMac(deviceType, deviceAddress);
              // Publishing 10 makes the internal listener start login.
              getInstance(mContext).notifyState(deviceType, 10);
              // Reply 0 sets BluetoothConfig.scanning and reply 1 clears it.
              if (response[0] == 0) {
                BluetoothConfig.scanning = true;
              } else {
                BluetoothConfig.scanning = false;
              }
            } else if (rpsCode == 0
                && (response[0] == 16 || response[0] == 17)) {
              LogUtil2.debug(
                  TAG,
                  String.format("%s绑定失败,已被绑定",
                      DeviceInfo.typeDisplayName(deviceType)));
              com.mediatek.wearable.WearableManager.getInstance().disconnect();
              code = 4;
            } else {
              LogUtil2
                  .debug(TAG, String.format("%s绑定失败", DeviceInfo.typeDisplayName(deviceType)));
              code = 1;
            }

            if (code != 0) {
              com.mediatek.wearable.WearableManager.getInstance().disconnect();
            }
            LogUtil2.debug(TAG, "bind:" + code);
            DataRepository.peekInstance().notifyConnectResult(code);
            // A listener still pending here receives the bind code, including 0 on success, and is
            // cleared.
            if (sListener != null) {
              sListener.onChanged(code);
              sListener = null;
            }
          }
        });
  }

  private void login() {
    LogUtil2.debug(TAG, "发起登陆命令");
    // Cleared before the command is sent, so the 3B03 listener can only start a sync once login
    // has set enabled and connected is still false.
    BluetoothConfig.connected = false;

    BluetoothCommandSender.getInstance().sendDeviceModelInfo(
        AccountManager.getInstance().getId(), new TransactionCallback() {
          @Override
          public void onResult(Transaction transaction, int rpsCode, byte[] response) {
            // Starts as 1, so a failed send or an unrecognised reply byte reports a general
            // failure.
            int code = 1;
            if (rpsCode == 0 && response[0] == 0) {
              LogUtil2.debug(TAG, String.format("%s登录成功",
                  DeviceInfo.typeDisplayName(deviceType)));
              BluetoothConfig.deviceType = deviceType;
              // A second reply byte carries the protocol version. A one-byte reply defaults it to
              // 1.
              BluetoothConfig.protocolVersion = response.length > 1 ? response[1] : 1;
              BluetoothConfig.setEnabled(true);
              LogUtil2.debug(TAG, "获取到手环蓝牙协议版本号："
                  + BluetoothConfig.protocolVersion);
              // Publishes 9 (login finished), which the internal listener only logs.
              notifyState(deviceType, 9);
              code = 0;
            } else if (rpsCode == 0
                && response[0] == 32) {
              LogUtil2.debug(TAG, String.format("登录失败，%s未绑定设备",
                  DeviceInfo.typeDisplayName(deviceType)));
              code = 2;
            } else if (rpsCode == 0
                && response[0] == 33) {
              LogUtil2.debug(TAG, "登录失败，登录用户与绑定用户不匹配");
              code = 3;
            } else {
              LogUtil2.debug(TAG, String.format("%s登录失败",
                  DeviceInfo.typeDisplayName(deviceType)));
            }

            if (code != 0) {
              com.mediatek.wearable.WearableManager.getInstance().disconnect();
            }
            LogUtil2.debug(TAG, "login:" + code);
            DataRepository.peekInstance().notifyConnectResult(code);
            if (sListener != null) {
              sListener.onChanged(code);
              sListener = null;
            }
          }
        });
  }

  public boolean isBond() {
    // Bound means a non-empty GATT address, so a device type with no stored address is unbound.
    return address != null && address.length() > 0;
  }

  /**
   * 断开连接
   */
  public void disconnect(Listener listener) {
    sListener = listener;
    com.mediatek.wearable.WearableManager.getInstance().disconnect();
  }

  /**
   * Undoes each registration made in init and destroys the scanner and AutoConnect helpers.
   */
  public void onDestroy() {
    LogUtil2.debug(TAG, "BleManager onDestroy");
    com.mediatek.wearable.WearableManager.getInstance().unregisterCallback(wearableCallback);
    if (sScanner != null) {
      sScanner.onDestroy();
    }
    if (sAutoConnect != null) {
      sAutoConnect.onDestroy();
    }
    removeStateListener(internalStateListener);

    DataRepository.peekInstance().removePreferenceListener(dataCallback);
    mContext.unregisterReceiver(stateReceiver);
  }

  @Override
  public int[] getSupportedIds() {
    return new int[] {
        previousState, state
    };
  }

  public int getStatusCode() {
    return statusCode;
  }

  public boolean isDeviceNotFound() {
    return deviceNotFound;
  }

  public void setAutoConnectEnabled(boolean enable) {
    // Sets the static AutoConnect switch, so the change also applies before init has created the
    // helper.
    AutoConnect.setEnable(enable);
  }

  public void reconnectIfBonded() {
    // Needs both init, for the helper, and a stored address. Otherwise nothing happens.
    if (sAutoConnect != null && isBond()) {
      sAutoConnect.tryReconnect();
    }
  }

  public interface BluetoothStateListener {
    void onStateChanged(int deviceType, int status);
  }

  /**
   * Listeners run synchronously on the caller's thread, in registration order. Each one receives
   * this.state as read at its own call, so a nested notifyState made by an earlier listener
   * changes what later listeners receive.
   */
  public void notifyState(int deviceType, int state) {
    previousState = this.state;
    this.state = state;
    for (int i = 0; i < stateListeners.size(); i++) {
      stateListeners.get(i).onStateChanged(deviceType, this.state);
    }
  }

  public void addStateListener(BluetoothStateListener listener) {
    // Null and duplicate listeners are ignored, so one listener is never called twice for a single
    // status.
    if (listener != null && !stateListeners.contains(listener)) {
      stateListeners.add(listener);
    }
  }

  public void removeStateListener(BluetoothStateListener listener) {
    if (listener != null) {
      stateListeners.remove(listener);
    }
  }
}
