package com.quarinor.link.transaction.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.quarinor.link.R;
import com.quarinor.link.transaction.NotificationReceiver;
import com.quarinor.link.transaction.login.firebase.RemoteMessageListener;
import com.quarinor.link.util.LogUtil2;

/**
 * Shows each push message as a notification; tapping it reaches NotificationReceiver, which opens
 * the app when its process is gone or no account is stored.
 */
public class PushMessageListener implements RemoteMessageListener {

    private static final String TAG = "PushMessageListener";
    private static final String CHANNEL_ID = "push";
    private final Context mContext;
    private int notificationId;

    public PushMessageListener(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onMessage(RemoteMessage message) {
        LogUtil2.debug(TAG, "push message from " + message.getFrom());
        RemoteMessage.Notification notification = message.getNotification();
        String title = notification != null ? notification.getTitle() : message.getData().get("title");
        String body = notification != null ? notification.getBody() : message.getData().get("body");
        if (title == null && body == null) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent tap = PendingIntent.getBroadcast(mContext, 0,
                new Intent(mContext, NotificationReceiver.class), flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title != null ? title : mContext.getString(R.string.app_name))
                .setContentText(body)
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(TAG, notificationId++, builder.build());
    }
}
