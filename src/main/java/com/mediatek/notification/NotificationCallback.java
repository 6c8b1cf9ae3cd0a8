/*
 * Receives notification events: posting, clearing all, dismissal and click.
 */
package com.mediatek.notification;

public interface NotificationCallback {

	void onPosted(String packageName, String ID);

	void onAllCleared();

	void onDismissed(String actionRet);

	void onClicked(String actionRet);
}
