/*
 * Wraps a response body so that every read of its source reports running progress, while the
 * content type and length pass straight through to the wrapped body.
 */
package com.quarinor.link.transaction.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

  private final ResponseBody responseBody;
  private final DownloadProgressListener listener;
  private BufferedSource bufferedSource;

  public ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
    this.responseBody = responseBody;
    this.listener = listener;
  }

  @Override
  public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override
  public long contentLength() {
    return responseBody.contentLength();
  }

  @Override
  public BufferedSource source() {
    // Built once and cached, so repeated source() calls share one counting stream and the running
    // total is never reset.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
    }
    return bufferedSource;
  }

  private Source wrapSource(Source source) {
    return new ForwardingSource(source) {
      long totalBytesRead = 0L;

      @Override
      public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // At end of stream read returns -1, which adds nothing to the total and sets done;
        // contentLength is -1 when the server sent no length.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
        return bytesRead;
      }
    };
  }
}
