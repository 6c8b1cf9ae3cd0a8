/*
 * Callback given cumulative bytes read, total length and an end flag while a response body is
 * read.
 */
package com.quarinor.link.transaction.download;

public interface DownloadProgressListener {

  /**
   * Be used for update download progress.
   *
   * @param bytesRead bytes read
   * @param contentLength content length
   * @param done is done
   */
  void onProgress(long bytesRead, long contentLength, boolean done);
}
