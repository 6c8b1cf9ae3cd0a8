package com.huawei.hms.update.ui;

import com.huawei.hms.update.download.api.CheckCallback;

/**
 * A Runnable that runs the wrapped updater's check on the worker thread.
 */
class CheckUpdateTask implements Runnable {
	final UpdateThreadWrapper owner;
	final CheckCallback callback;

	CheckUpdateTask(final UpdateThreadWrapper owner, final CheckCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.update.checkUpdate(UpdateThreadWrapper.wrapResultCallback(callback));
	}
}
