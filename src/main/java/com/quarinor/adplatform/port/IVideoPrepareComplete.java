package com.quarinor.adplatform.port;

/**
 * Reports a prepared video by its local file path, or an error with a message and a code.
 */
public interface IVideoPrepareComplete {
    void onComplete(String filePath);
    void onError(String msg, int errCode);
}
