/*
 * Turns a posted notification into at most one type byte and count, for devices on protocol
 * version 8 or lower, and writes it to the bracelet over Bluetooth. buildTypeMap picks the pair
 * from the package name, sendTypeMap throttles on lastSendTime, and sendToBracelet writes the
 * pair. When the service or the link is down, sendToBracelet only starts that piece instead.
 */
package com.quarinor.link.transaction.notification;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothLink;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BluetoothNotificationSender implements NotificationSender {

    /**
     * Time of the last accepted send, in milliseconds. Dropped notifications leave it unchanged,
     * so they do not extend the 200 ms window.
     */
    private long lastSendTime = 0;

    @Override
    public void send(StatusBarNotification sbn, DataRepository dataRepository, Context context, String deviceExtra) {
        HashMap<Byte, Short> typeMap = buildTypeMap(sbn, dataRepository, context);
        sendTypeMap(typeMap, deviceExtra);
    }

    /**
     * 具体来哪个APP，处理方式有特别处理的。
     */
    private HashMap<Byte, Short> buildTypeMap(StatusBarNotification sbn, DataRepository dataRepository, Context context) {
        String packageName = sbn.getPackageName();
        HashMap<Byte, Short> typeMap = new HashMap<Byte, Short>();
        // 只在协议版本不高于8时发
        if (BluetoothConfig.protocolVersion <= 8) {
            // Package names match by substring and the first matching branch wins, so the map gets
            // at most one entry. Above protocol version 8, and for the two call packages, it stays
            // empty.
            if (packageName.contains("com.tencent.mm")) {
                typeMap.put((byte)3, (short)0);
            } else if (packageName.contains("com.tencent.mobileqq")) {
                typeMap.put((byte)4, (short)0);
            } else if (packageName.contains(dataRepository.getMmsPackageName())) {
                typeMap.put((byte)2, NotificationHelper.getUnreadCount(context));//获取未读信息总条数
            } else if (packageName.contains("com.android.email")) {
                typeMap.put((byte)5, NotificationHelper.normalizeCount(sbn.getNotification().number));//标准化邮件数量
            } else if (!packageName.contains("com.android.server.telecom")
                    && !packageName.contains("com.android.phone")) {
                //来电类应用不发，其他应用默认0x06
                typeMap.put((byte)6, (short)0);
            }
        }
        return typeMap;
    }

    /**
     * 分析最终的typeMap，用于发往手环
     */
    private void sendTypeMap(HashMap<Byte, Short> typeMap, String deviceExtra) {

        if (typeMap != null && typeMap.size() > 0) {
            long now = System.currentTimeMillis();
            // Example: after a send at t=1000, a map arriving at t=1150 gives 150 < 200 and is
            // dropped without touching lastSendTime. One arriving at t=1210 then gives 210 and is
            // sent.
            if (now - lastSendTime < 200) {
                LogUtil2.debug("fly", "收到消息通知 ***** 间隔超过200ms不发送  = " + (now - lastSendTime));

            } else {
                lastSendTime = now;
                Set<Map.Entry<Byte, Short>> entrySet = typeMap.entrySet();

                // buildTypeMap adds at most one entry and an empty map never reaches this loop, so
                // it sends exactly one pair.
                for (Map.Entry<Byte, Short> entry : entrySet) {
                    final byte type = entry.getKey();
                    final Short num = entry.getValue();

                    LogUtil2.debug("fly",
                        "收到消息通知 ***** 准备发送 type = " + type + ", num = " + num);

                    sendToBracelet(type, num, deviceExtra);
                }
            }
        }
    }

    /**
     * The pair is written only when the service is running and the link is connected. In the other
     * two cases this pair is not queued or resent by this code.
     */
    private void sendToBracelet(final byte type, final short num, String deviceExtra) {

        if (BluetoothService.isRunning()) {
            LogUtil2.debug("[Bluetooth]fly", "蓝牙服务已存在，判断是否连接");

            if (BluetoothManager.getInstance(PhiLinkApp.getContext()).isConnected()) {
                LogUtil2.debug("[Bluetooth]fly", "已连接，尝试发送手环");

                BluetoothCommandSender.getInstance().sendByteShort(type, num, null);

            } else {
                LogUtil2.debug("[Bluetooth]fly", "未连接，尝试连接");

                BluetoothManager.getInstance(PhiLinkApp.getContext())
                        .scanAndConnect(deviceExtra, new BluetoothLink.Listener() {
                            @Override
                            public void onChanged(int error) {
                                LogUtil2.debug("[Bluetooth]fly",
                                        "有通知到来，尝试连接手环，结果：" + ((error == 0) ? "成功" : "失败"));

                            }
                        });

            }
        } else {
            LogUtil2.debug("[Bluetooth]fly", "蓝牙服务不存在，尝试启动");
            BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
        }
    }
}
