/*
 * Queues each DownloadProgressInfo as a MSG_PROGRESS message and unpacks it back into onProgress,
 * so subclasses get byte counts and the done flag on the UI thread.
 */
package com.quarinor.link.transaction.download;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends DownloadProgressDispatcher {
  protected MainThreadHandler progressHandler;
  private static final int MSG_PROGRESS = 1;

  public DownloadProgressHandler() {
    // Bound to the main looper, so delivery goes there even when the instance is constructed on
    // another thread.
    progressHandler = new MainThreadHandler(this, Looper.getMainLooper());
  }

  @Override
  public void postProgress(DownloadProgressInfo progressInfo) {
    progressHandler.obtainMessage(MSG_PROGRESS, progressInfo).sendToTarget();
  }

  @Override
  protected void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_PROGRESS:
        DownloadProgressInfo progressInfo = (DownloadProgressInfo) msg.obj;
        onProgress(progressInfo.getBytesRead(), progressInfo.getContentLength(),
            progressInfo.isDone());
        break;
      default:
        break;
    }
  }
}
