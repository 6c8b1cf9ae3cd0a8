// Stand-in for Firebase's push receiver service. No push server here: a run starts the service
// with the message in the intent's string extras ("from", "title" and "body" for the
// notification, every other extra as data) and it is handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.equals("from") && !key.equals("title") && !key.equals("body")) {
                    data.put(key, (String) value);
                }
            }
            String title = extras.getString("title");
            String body = extras.getString("body");
            RemoteMessage.Notification notification =
                    title == null && body == null ? null : new RemoteMessage.Notification(title, body);
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, notification));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
