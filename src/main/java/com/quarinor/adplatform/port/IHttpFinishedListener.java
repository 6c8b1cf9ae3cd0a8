package com.quarinor.adplatform.port;

/**
 * Result of an HTTP request: a payload on success, or a message with an error code.
 */
public interface IHttpFinishedListener {
    void onSuccess(Object object);
    void onError(String msg, int errcode);
}
