/*
 * Callback that receives the loaded model on success, or an error text and an exception on
 * failure.
 */
package com.quarinor.link.data.model;

public interface LoadDataListener<T> {

    void onSuccess(T model);

    void onFailure(String error, Exception e);

}
