/*
 * Process-wide flag held in one lazily created instance; the update service sets it when a
 * download is enqueued and clears it on completion.
 */
package com.quarinor.link.transaction.download;

public class DownloadStatus {

  private static DownloadStatus instance = null;
  private boolean downloading = false;

  public static DownloadStatus getInstance() {
    if (instance == null) {
      instance = new DownloadStatus();
    }
    return instance;
  }

  public boolean isDownloading() {
    return downloading;
  }

  public void setDownloading(boolean downloading) {
    this.downloading = downloading;
  }
}
