package com.quarinor.link.transaction.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.util.LogUtil2;

import java.util.Collections;

/**
 * 把通知的来源和内容转发给设备（命令2/0x25），用于新协议的手环和手表
 */
class NotificationForwarder implements NotificationSender {

    @Override
    public void send(StatusBarNotification sbn, DataRepository dataRepository, Context context, String deviceExtra) {
        String packageName = sbn.getPackageName();
        // 来电由PhoneReceiver发送
        if (packageName.contains("com.android.server.telecom") || packageName.contains("com.android.phone")) {
            return;
        }
        if (!BluetoothService.isRunning()) {
            LogUtil2.debug("[Bluetooth]fly", "蓝牙服务不存在，尝试启动");
            BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
            return;
        }
        if (!BluetoothManager.getInstance(PhiLinkApp.getContext()).isConnected()) {
            LogUtil2.debug("[Bluetooth]fly", "未连接，不转发通知");
            return;
        }
        NotificationInfo info = new NotificationInfo(String.valueOf(typeOf(packageName, dataRepository)),
                contentOf(sbn.getNotification()), appName(context, packageName), packageName, sbn.getPostTime());
        LogUtil2.debug("[Bluetooth]fly", "转发通知：" + info);
        BluetoothCommandSender.getInstance().sendNotifications(Collections.singletonList(info), null);
    }

    /**
     * 2短信 3微信 4QQ 5邮件 6其他
     */
    private static int typeOf(String packageName, DataRepository dataRepository) {
        String smsPackage = dataRepository.getMmsPackageName();
        if (packageName.contains("com.tencent.mm")) {
            return 3;
        } else if (packageName.contains("com.tencent.mobileqq")) {
            return 4;
        } else if (!TextUtils.isEmpty(smsPackage) && packageName.contains(smsPackage)) {
            return 2;
        } else if (packageName.contains("com.android.email")) {
            return 5;
        }
        return 6;
    }

    /**
     * "标题:内容"，缺一项时只用另一项
     */
    private static String contentOf(Notification notification) {
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(title)) {
            return text == null ? "" : text.toString();
        }
        return TextUtils.isEmpty(text) ? title.toString() : title + ":" + text;
    }

    private static String appName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getApplicationInfo(packageName, 0).loadLabel(manager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
