/*
 * Forwards phone call state changes to a connected band or watch over Bluetooth. onReceive reads
 * the state and incoming number extras. It passes them on only when the user is logged in, the
 * notification switch is on, the whitelist check passes and Bluetooth is connected, and it drops
 * events within 600 ms of the last forwarded one. It then routes by device type to
 * notifyPhoneState or sendRingingState. Both record the state in the shared lastPhoneState, so
 * later events are compared against it.
 */
package com.quarinor.link.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.notification.NotificationHelper;
import com.quarinor.link.transaction.notification.NotificationWhitelist;
import com.quarinor.link.util.LogUtil2;

/**
 * function:监听电话变化
 *
 */
public class PhoneReceiver extends BroadcastReceiver {

  /**
   * Text sent in place of a caller when notifyPhoneState reports that ringing has ended.
   */
  private final static String EMPTY_RESULT = "0000";

  // 600ms内的重复通知不处理
  private static long lastEventTime = 0;

  /**
   * Last state passed on to the device, and null until the first send. Like lastEventTime it is
   * static, so it survives across receiver instances.
   */
  private static String lastPhoneState;

  @Override
  public void onReceive(Context context, Intent intent) {
    String state = intent.getStringExtra("state");
    String number = intent.getStringExtra("incoming_number");
    LogUtil2.d("fly", "收到电话通知 ***** state = " + state + ", number = " + number);

    // 判断用户是否登录
    if (AccountManager.getInstance().isLoggedIn()) {
      LogUtil2.d("fly", "收到电话通知 ***** 用户已登录");
      // 判断Manager是否存在
      BluetoothManager manager = BluetoothManager.getInstance(PhiLinkApp.getContext());
      if (manager != null) {
        LogUtil2.d("fly", "收到电话通知 ***** BleManager不为空");
        // 判断用户是否打开了白名单开关
        if (NotificationHelper.isNotificationSwitchOn(DataRepository.peekInstance())) {
          LogUtil2.d("fly", "收到电话通知 ***** 白名单开启");
          // 判断是否在白名单里
          if (NotificationWhitelist.isInWhitelist(PhiLinkApp.getContext())) {
            LogUtil2.d("fly", "收到电话通知 ***** 是在白名单里");
            if (BluetoothManager.getInstance(PhiLinkApp.getContext()).isConnected()) {
              long curTime = System.currentTimeMillis();
              // lastEventTime starts at 0, so the first event always passes. Example: with events
              // at 1000 ms and 1400 ms, the second is dropped because 400 < 600.
              if (curTime - lastEventTime < 600) {
                LogUtil2.d("fly", "收到电话通知 ***** 间隔不超过600ms不发送, 间隔时间 = " +
                    (curTime - lastEventTime) + ", state = " + state +
                    ", number = " + number);
              } else {
                // Updated only for events that pass, and before device routing. So an event for a
                // device matching none of the types below still restarts the 600 ms window.
                lastEventTime = curTime;

                if (BluetoothConfig.isWatchDevice() || BluetoothConfig.isW6Device()) {
                  notifyPhoneState(context, state, number);
                } else if (BluetoothConfig.isBandDevice()) {
                  // Bands on protocol 8 or lower use the text message and ack commands; newer
                  // bands share the named text path with watches.
                  if (BluetoothConfig.protocolVersion <= 8) {
                    sendRingingState(state, number);
                  } else {
                    notifyPhoneState(context, state, number);
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * 根据电话状态，将相关信息推送给手表和手环
   */
  private void notifyPhoneState(Context context, String state, String number) {
    LogUtil2.d("fly", "收到电话通知 ***** 判断是否发送给手环/手表******" +
        "state = " + state + ", number = " + number + ", mLastPhoneState = " + lastPhoneState);
    // Sends only on transitions into or out of ringing. A repeated RINGING is ignored. RINGING
    // then OFFHOOK sends false with EMPTY_RESULT. A later OFFHOOK then IDLE sends nothing, because
    // lastPhoneState is no longer ringing.
    if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state)
        && !TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(lastPhoneState)) {
      String result = NotificationWhitelist.getContactName(context, number);
      if (!TextUtils.isEmpty(result)) {
        // A contact name, when found, replaces the number and is cut to at most 20 characters.
        number = abbreviate(result, 20);
      }
      LogUtil2.d("fly", "收到电话通知 ***** 准备发送给手环/手表******" +
          "state = " + state + ", result = " + number);
      lastPhoneState = state;
      BluetoothCommandSender.getInstance().sendNamedText(true, number, null);
    } else if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(lastPhoneState)
        && !TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(state)) {
      LogUtil2.d("fly", "收到电话通知 ***** 准备发送给手环/手表******" +
          "state = " + state + ", mLastPhoneState = " + lastPhoneState);
      lastPhoneState = state;
      BluetoothCommandSender.getInstance().sendNamedText(false, EMPTY_RESULT, null);
    }
  }

  /**
   * 根据手环上一个电话状态，将相关信息推送给手环
   */
  private void sendRingingState(String state, String number) {
    LogUtil2.d("fly", "收到电话通知 ***** 准备发送给手环******" +
        "state = " + state + ", number = " + number);
    // Unlike notifyPhoneState, every RINGING event sends the number again, limited only by the 600
    // ms check in onReceive. Any other state sends an ack only when the previous state was
    // ringing.
    if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
      lastPhoneState = state;
      BluetoothCommandSender.getInstance().sendTextMessage(number, null);
    } else if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(lastPhoneState)) {
      lastPhoneState = state;
      BluetoothCommandSender.getInstance().sendTextAck(null);
    }
  }

  // 字符串长度超过maxWidth时截断并加省略号
  private String abbreviate(String src, int maxWidth) {
    // Example: a 25-character name with maxWidth 20 becomes its first 17 characters plus three
    // dots, 20 in all. Names of 20 or fewer characters come back unchanged, and so does any name
    // when maxWidth is 3 or less.
    if (src.length() <= maxWidth || maxWidth <= 3) return src;
    return src.substring(0, maxWidth - 3) + "...";
  }
}
