package com.quarinor.link.transaction.notification;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;

/**
 * 来电提醒的白名单判断
 */
public class NotificationWhitelist {

    /** 电话应用的包名，新旧系统各一个 */
    private static final String[] PHONE_PACKAGES = {"com.android.server.telecom", "com.android.phone"};

    /**
     * 电话应用是否在允许通知的应用里
     */
    public static boolean isInWhitelist(Context context) {
        DataRepository dataRepository = DataRepository.getInstance(context);
        for (String packageName : PHONE_PACKAGES) {
            if (dataRepository.hasNotification(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通讯录中该号码的联系人名字，没有时返回null
     */
    public static String getContactName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
