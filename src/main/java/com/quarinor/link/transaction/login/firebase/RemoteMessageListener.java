/*
 * Callback that MessagingService uses to hand each received Firebase message to the app.
 */
package com.quarinor.link.transaction.login.firebase;

import com.google.firebase.messaging.RemoteMessage;

public interface RemoteMessageListener {

    void onMessage(RemoteMessage message);
}
