/*
 * Callback that receives either a typed result or an integer failure code.
 */
package com.quarinor.account;

public interface ValueCallback2<T> {
    void onSuccess(T result);
    void onFailure(int code);
}
