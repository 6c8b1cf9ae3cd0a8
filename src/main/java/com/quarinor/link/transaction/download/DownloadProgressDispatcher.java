/*
 * Routes download progress from any thread to a subclass: postProgress takes the data in, and
 * MainThreadHandler hands each queued Message back to the owning dispatcher's handleMessage on the
 * handler's looper.
 */
package com.quarinor.link.transaction.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressDispatcher {

  public abstract void postProgress(DownloadProgressInfo progressInfo);

  protected abstract void onProgress(long progress, long total, boolean done);

  protected abstract void handleMessage(Message msg);

  protected static class MainThreadHandler extends Handler {
    private DownloadProgressDispatcher dispatcher;

    public MainThreadHandler(DownloadProgressDispatcher dispatcher, Looper looper) {
      super(looper);
      this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
      dispatcher.handleMessage(msg);
    }
  }
}
