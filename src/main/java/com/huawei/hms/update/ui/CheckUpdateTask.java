package com.huawei.hms.update.ui;

import com.huawei.hms.update.download.api.CheckCallback;

/**
 * A Runnable that runs the wrapped updater's check on the worker thread.
 */
class CheckUpdateTask implements Runnable {
	final SppSender owner;
	final CheckCallback callback;

	CheckUpdateTask(final SppSender owner, final CheckCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.update.checkUpdate(SppSender.wrapResultCallback(callback));
	}
}
