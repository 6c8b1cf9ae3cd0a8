package com.huawei.hms.update.ui;

import android.os.Environment;

import com.huawei.hms.update.UpdateConstants;
import com.huawei.hms.update.download.api.DownloadCallback;
import com.huawei.hms.update.download.api.DownloadRequest;
import com.huawei.hms.update.provider.UpdateProvider;

/**
 * A Runnable that resolves the local update file and then hands the given
 * {@link DownloadRequest} to the wrapped updater.
 *
 */
class LocalFileTask implements Runnable {
	final UpdateThreadWrapper owner;
	final DownloadCallback callback;
	final DownloadRequest request;

	LocalFileTask(final UpdateThreadWrapper owner, final DownloadCallback callback, final DownloadRequest request) {
		this.owner = owner;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void run() {
		// Both failure paths report code 202 with zero progress and skip the download entirely.
		final String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			callback.onUpdate(202, 0, 0);
			return;
		}
		// The result is stored on the owner so that getLocalFile() can return it later.
		owner.localFile = UpdateProvider.getLocalFile(owner.context, UpdateConstants.LOCAL_FILE_ID);

		if (owner.localFile == null) {
			callback.onUpdate(202, 0, 0);
			return;
		}

		// Now we get the local file so we can call this method.
		owner.update.download(request, owner.localFile, UpdateThreadWrapper.wrapUpdateCallback(callback));
	}
}
