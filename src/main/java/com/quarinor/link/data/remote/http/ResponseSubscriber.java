/*
 * Base RxJava subscriber that turns a failure into a short message in the public error field and
 * logs it. Subclasses supply onNext and onCompleted.
 */
package com.quarinor.link.data.remote.http;

import com.google.gson.JsonSyntaxException;
import com.quarinor.link.util.LogUtil2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    public String error;

    @Override
    public void onError(Throwable e) {
        if (e instanceof TimeoutException || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            error = "超时了";
        } else if (e instanceof JsonSyntaxException) {
            error = "Json格式出错了";
        } else {
            error = e.getMessage();
        }
        LogUtil2.debug("net", "net error: "+error);
    }

    @Override
    public abstract void onCompleted();
}
