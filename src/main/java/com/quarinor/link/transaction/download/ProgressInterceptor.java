/*
 * Adds an application interceptor that wraps every response body in a ProgressResponseBody. Each
 * read callback is copied into a DownloadProgressInfo and posted to one static dispatcher. That
 * dispatcher is shared by every client built here and is read on each callback, so
 * setProgressListener may be called before or after the client is built. While it is null,
 * progress is dropped.
 */
package com.quarinor.link.transaction.download;

import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor {

  private static DownloadProgressDispatcher progressListener;

  private ProgressInterceptor() {

  }

  public static OkHttpClient.Builder addProgressInterceptor(OkHttpClient.Builder builder) {

    // A null builder is replaced with a fresh default one, so the caller always gets a usable
    // builder back.
    if (builder == null) {
      builder = new OkHttpClient.Builder();
    }

    final DownloadProgressListener listener = new DownloadProgressListener() {
      @Override
      public void onProgress(long bytesRead, long contentLength, boolean done) {
        Log.e("wen thread xx in main ", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
        if (progressListener != null) {
          DownloadProgressInfo progressInfo = new DownloadProgressInfo();
          progressInfo.setBytesRead(bytesRead);
          progressInfo.setContentLength(contentLength);
          progressInfo.setDone(done);
          progressListener.postProgress(progressInfo);
        }
      }
    };
    builder.interceptors().add(new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
      }
    });
    return builder;
  }

  public static void setProgressListener(DownloadProgressDispatcher progressListener) {
    ProgressInterceptor.progressListener = progressListener;
  }

}
