package com.quarinor.link.transaction.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.quarinor.link.data.DataRepository;

/**
 * Implementations receive deviceExtra from DataRepository.getDeviceGattMac for the current device
 * type.
 */
interface NotificationSender {

    /**
     * 把通知发送给设备
     */
    void send(StatusBarNotification sbn, DataRepository dataRepository,
              Context context, String deviceExtra);
}
