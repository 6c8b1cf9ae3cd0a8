/*
 * Wraps another Updater so that checkUpdate and download do their work on a dedicated handler
 * thread instead of the caller's thread, while cancel goes straight through. Download posts a
 * LocalFileTask that sets localFile before calling the wrapped updater, so getLocalFile returns
 * null until that task has run.
 */
package com.huawei.hms.update.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.hms.support.Checker;
import com.huawei.hms.support.log.Logger;
import com.huawei.hms.update.download.api.CheckCallback;
import com.huawei.hms.update.download.api.DownloadCallback;
import com.huawei.hms.update.download.api.DownloadRequest;
import com.huawei.hms.update.download.api.Updater;

import java.io.File;

public class UpdateThreadWrapper implements Updater {
	// Asynchronous work of the wrapped updater runs on this dedicated thread.
	private final Handler handler;

	final Context context;
	final Updater update;

	File localFile;

	public UpdateThreadWrapper(final Context context, final Updater update) {
		Checker.checkNonNull(context, "context must not be null.");
		Checker.checkNonNull(update, "update must not be null.");

		this.context = context;
		this.update = update;

		this.handler = createHandler("Update-Thread");
	}

	public File getLocalFile() {
		return localFile;
	}

	private static Handler createHandler(final String threadName) {
		final HandlerThread workThread = new HandlerThread(threadName);
		workThread.start();
		Looper looper = workThread.getLooper();
		// getLooper blocks until the started thread has a looper and returns null only if the
		// thread is no longer alive; falling back to the main looper keeps the handler usable.
		if (null == looper) {
			Logger.warn("UpdateThreadWrapper", "For some reason, the work thread (" + threadName + ") is the main thread.");
			looper = Looper.getMainLooper();
		}
		return new Handler(looper);
	}

	static DownloadCallback wrapUpdateCallback(final DownloadCallback callback) {
		return new DownloadCallbackWrapper(callback);
	}

	static CheckCallback wrapResultCallback(final CheckCallback callback) {
		return new CheckCallbackWrapper(callback);
	}

	@Override
	public void cancel() {
		update.cancel();
	}

	@Override
	public void checkUpdate(final CheckCallback resultCallback) {
		handler.post(new CheckUpdateTask(this, resultCallback));
	}

	@Override
	public void download(final DownloadRequest request, final File dir, final DownloadCallback updateCallback) {
		// The dir argument is not used here; the target file is resolved on the worker thread
		// instead.
		handler.post(new LocalFileTask(this, updateCallback, request));
	}
}
