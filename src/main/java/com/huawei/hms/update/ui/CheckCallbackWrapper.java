package com.huawei.hms.update.ui;

import com.huawei.hms.update.download.api.CheckCallback;

/**
 * Stands for the caller's check callback towards the wrapped updater.
 */
class CheckCallbackWrapper implements CheckCallback {
	final CheckCallback callback;

	CheckCallbackWrapper(final CheckCallback callback) {
		this.callback = callback;
	}
}
