/*
 * Receives every posted notification from the system, logs its package, id, priority, number and
 * text extras, and passes it through a chain of checks before handing it to the shared
 * NotificationDispatcher. The checks run in order: user logged in, notification switch on, not
 * filtered by NotificationHelper, then the dispatcher's whitelist test. Failing any of them drops
 * the notification with no further action.
 */
package com.quarinor.link.transaction.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.quarinor.account.AccountManager;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.util.LogUtil2;

/**
 * 监听系统通知，并把白名单里的应用通知转发给设备。
 */
public class NotifyService extends NotificationListenerService {

    private NotificationDispatcher dispatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // The dispatcher is a process-wide singleton, so the repository passed here only matters
        // on the first getInstance call.
        dispatcher = NotificationDispatcher
                            .getInstance(DataRepository.getInstance(getApplicationContext()));
    }

    @Override
    public void onListenerConnected() {
        LogUtil2.debug("fly", "NotifyService.onListenerConnected ");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        Bundle extras = sbn.getNotification().extras;

        // The extras are read only for the log line below. Absent strings become empty, while
        // absent text is logged as the word null.
        String extra_title = extras.getString(Notification.EXTRA_TITLE, "");
        CharSequence rawText = extras.getCharSequence(Notification.EXTRA_TEXT);
        String extra_text = rawText != null ? rawText.toString() : "null";
        String extra_sub_text = extras.getString(Notification.EXTRA_SUB_TEXT, "");
        String extra_info_text = extras.getString(Notification.EXTRA_INFO_TEXT, "");
        String extra_summary_text = extras.getString(Notification.EXTRA_SUMMARY_TEXT, "");

        LogUtil2.debug(
            "fly", "收到消息通知 *****" + sbn.toString()
        );

        LogUtil2.debug(
            "fly",
            "收到消息通知 *****" + sbn.getPackageName() +
                ", priority = " + sbn.getNotification().priority + ", id = " + sbn.getId() +
                ", number = " + sbn.getNotification().number +
                ", title = " + extra_title +
                ", extra_text = " + extra_text +
                ", extra_sub_text = " + extra_sub_text +
                ", extra_info_text = " + extra_info_text +
                ", extra_summary_text = " + extra_summary_text
        );

        forwardNotification(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    private void forwardNotification(StatusBarNotification sbn) {

        if (AccountManager.getInstance().isLoggedIn()) {
            LogUtil2.debug("fly", "收到消息通知 ***** 用户已登录");
            if (NotificationHelper.isNotificationSwitchOn(DataRepository.getInstance(getApplicationContext()))) {
                LogUtil2.debug("fly", "收到消息通知 ***** 白名单开启");
                if (!NotificationHelper.isFilteredNotification(sbn,
                    DataRepository.getInstance(getApplicationContext()).getMmsPackageName())) {
                    LogUtil2.debug("fly", "收到消息通知 ***** isPriorityMinOrMMSIDNegative = false");
                    // shouldForward and dispatch read the repository again, so whitelist and
                    // device-type changes apply from the next notification.
                    if (dispatcher.shouldForward(sbn)) {
                        LogUtil2.debug("fly", "收到消息通知 ***** 是在白名单里");
                        dispatcher.dispatch(sbn, getApplicationContext());
                    }
                }
            }
        }
    }
}
