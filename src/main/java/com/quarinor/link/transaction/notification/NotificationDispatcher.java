/*
 * Keeps one dispatcher that decides whether a notification goes to the device and, if so, which
 * sender handles it. Callers run shouldForward first, and then dispatch chooses the Bluetooth
 * sender or the forwarder from the stored device type and protocol version, passing each the
 * device's GATT address. Both senders are created once and reused, so the Bluetooth sender's
 * throttle state is shared across all notifications.
 */
package com.quarinor.link.transaction.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

/**
 * 本类负责判断通知是否需要转发，并且分发给下游
 */
class NotificationDispatcher {

    private BluetoothNotificationSender bluetoothSender;
    private NotificationForwarder notifier;

    private static NotificationDispatcher instance;
    private DataRepository mDataRepository;

    /**
     * Creates the instance lazily on the first call. Later calls return that same instance and
     * ignore their repository argument.
     */
    public static NotificationDispatcher getInstance(DataRepository dataRepository) {
        if (null == instance) {
            instance = new NotificationDispatcher(dataRepository);
        }
        return instance;
    }

    private NotificationDispatcher(DataRepository dataRepository) {
        initDependencies(dataRepository);
    }

    private void initDependencies(DataRepository dataRepository) {
        mDataRepository = dataRepository;
        notifier = new NotificationForwarder();
        bluetoothSender = new BluetoothNotificationSender();
    }

    boolean shouldForward(StatusBarNotification sbn) {

        LogUtil2.debug("fly",
            "收到消息通知 ***** NotificationUtils.isMessageNull(sbn) = " + NotificationHelper.isEmptyNotification(sbn));

        LogUtil2.debug("fly", "收到消息通知 ***** 消息应用" + sbn.getPackageName() + " 是否在白名单里 = " + isPackageInWhitelist(sbn.getPackageName()));
        // A notification passes only when NotificationHelper finds it non-empty and its package is
        // whitelisted. Both checks run again here after being logged above.
        return !NotificationHelper.isEmptyNotification(sbn) && isPackageInWhitelist(sbn.getPackageName());
    }

    /**
     * 是否在白名单中
     *
     * @param packageName 通知所属应用的包名
     * @return true在白名单中
     */
    private boolean isPackageInWhitelist(String packageName) {

        // The whitelist is read from the repository on every call, so edits take effect for the
        // next notification.
        List<Notification> notifications = mDataRepository.getNotifications();

        if (notifications == null || notifications.size() <= 0) {
            //如果拿不到notificationList，就算拿到也没有长度，返回false
            return false;
        } else {
            for (Notification notification : notifications) {
                // Matching is by substring, so an entry com.example matches com.example.app as
                // well as com.example itself.
                if (packageName.contains(notification.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
    }

    void dispatch(StatusBarNotification sbn, Context context) {
        int deviceType = mDataRepository.getDeviceType();

        // Type 0 uses the Bluetooth sender up to protocol version 8 and the forwarder above it.
        // Types 1, 2 and 3 always use the forwarder. Any other type drops the notification.
        if (deviceType == 0) {
            //协议版本不高于8的走旧的逻辑
            if (BluetoothConfig.protocolVersion <= 8) {
                bluetoothSender.send(sbn, mDataRepository, context, mDataRepository.getDeviceGattMac(deviceType));
            } else {
                notifier.send(sbn, mDataRepository, context, mDataRepository.getDeviceGattMac(deviceType));
            }
        } else if (deviceType == 1
                || deviceType == 2 || deviceType == 3) {
            notifier.send(sbn, mDataRepository, context, mDataRepository.getDeviceGattMac(deviceType));
        }
    }
}
