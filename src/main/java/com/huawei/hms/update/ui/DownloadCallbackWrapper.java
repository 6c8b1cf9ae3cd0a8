package com.huawei.hms.update.ui;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.update.download.api.DownloadCallback;

/**
 * Hands download progress from the worker thread back to the main thread.
 */
class DownloadCallbackWrapper implements DownloadCallback {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final DownloadCallback callback;

	DownloadCallbackWrapper(final DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onUpdate(final int status, final int received, final int total) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onUpdate(status, received, total);
			}
		});
	}
}
