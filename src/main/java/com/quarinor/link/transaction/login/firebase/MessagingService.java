/*
 * For each incoming Firebase message, logs the sender and the notification and data payloads, then
 * forwards the message to the listener stored by FirebaseAgent.initialize.
 */
package com.quarinor.link.transaction.login.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Log.d(TAG, "Message notification payload: " + remoteMessage.getNotification());

        Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        // FirebaseAgent.initialize must have run with a non-null listener; otherwise this call
        // throws NullPointerException.
        FirebaseAgent.getMessageListener().onMessage(remoteMessage);
    }
}
