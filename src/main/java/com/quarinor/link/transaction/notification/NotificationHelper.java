package com.quarinor.link.transaction.notification;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知的判断工具
 */
public class NotificationHelper {

    /** 消息通知总开关在本地存储中的键，值为"true"时开启 */
    public static final String KEY_NOTIFICATION_SWITCH = "notification_switch";

    /**
     * 标题和内容都为空的通知
     */
    public static boolean isEmptyNotification(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        if (extras == null) {
            return true;
        }
        return TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TITLE))
                && TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * 过滤最低优先级的通知，以及短信应用id为负的通知
     */
    public static boolean isFilteredNotification(StatusBarNotification sbn, String smsPackageName) {
        if (sbn.getNotification().priority == Notification.PRIORITY_MIN) {
            return true;
        }
        return sbn.getPackageName().equals(smsPackageName) && sbn.getId() < 0;
    }

    /**
     * 消息通知总开关是否打开
     */
    public static boolean isNotificationSwitchOn(DataRepository dataRepository) {
        return dataRepository != null
                && "true".equals(dataRepository.getLocalValue(KEY_NOTIFICATION_SWITCH, "unknown"));
    }

    /**
     * 未读短信条数
     */
    public static short getUnreadCount(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    null, "read = 0", null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return normalizeCount(count);
    }

    /**
     * 条数限制在0到Short.MAX_VALUE之间
     */
    public static short normalizeCount(int count) {
        return (short) Math.max(0, Math.min(count, Short.MAX_VALUE));
    }

    /**
     * 开关状态未知时默认允许的应用：电话、短信、邮件、QQ和微信
     */
    public static List<String> buildPackageWhitelist(String phoneApp, String smsApp) {
        List<String> packages = new ArrayList<>();
        packages.add(phoneApp);
        if (!TextUtils.isEmpty(smsApp)) {
            packages.add(smsApp);
        }
        packages.add("com.android.email");
        packages.add("com.tencent.mobileqq");
        packages.add("com.tencent.mm");
        return packages;
    }
}
