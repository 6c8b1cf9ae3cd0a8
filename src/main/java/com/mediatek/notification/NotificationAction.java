package com.mediatek.notification;

import java.io.Serializable;

/**
 * One action of a posted notification: the id sent to the watch and the name it shows.
 */
@SuppressWarnings("serial")
public class NotificationAction implements Serializable {

	private String mActionId;
	private String mActionName;

	public NotificationAction(String actionId, String actionName) {
		this.mActionId = actionId;
		this.mActionName = actionName;
	}

	@Override
	public String toString() {
		return "NotificationAction [mActionId=" + mActionId + ", mActionName=" + mActionName + "]";
	}
}
