package com.quarinor.link.transaction.download;

/**
 * One progress report of a download: bytes read so far, the whole length and whether it ended.
 */
public class DownloadProgressInfo {

  private long bytesRead;
  private long contentLength;
  private boolean done;

  public long getBytesRead() {
    return bytesRead;
  }

  public void setBytesRead(long bytesRead) {
    this.bytesRead = bytesRead;
  }

  public long getContentLength() {
    return contentLength;
  }

  public void setContentLength(long contentLength) {
    this.contentLength = contentLength;
  }

  public boolean isDone() {
    return done;
  }

  public void setDone(boolean done) {
    this.done = done;
  }
}
