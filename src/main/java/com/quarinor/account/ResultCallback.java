package com.quarinor.account;

/**
 * Reports the outcome of an account request: success, or the server's error code.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(int code);
}
