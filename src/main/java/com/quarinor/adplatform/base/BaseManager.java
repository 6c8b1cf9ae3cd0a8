/*
 * Stores the app and placement ids in start, then returns whatever the overridable init hook
 * returns.
 */
package com.quarinor.adplatform.base;

public class BaseManager {
	protected String appId;
	protected String placementId;

	public BaseManager start(String appId, String placementId) {
		this.appId = appId;
		this.placementId = placementId;
		return init();
	}

	protected BaseManager init() {
		return this;
	}
}
