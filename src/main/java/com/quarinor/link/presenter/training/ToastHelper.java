/*
 * Passes a message on to the ToastCallback that was last set; setCallback must come before
 * showMessage, which calls the stored callback directly.
 */
package com.quarinor.link.presenter.training;

public class ToastHelper {

    // 自定义一个接口
    public interface ToastCallback {
        void onMessage(String message);
    }

    private ToastCallback callback;

    //set方法用来设置我们的监听事件
    public void setCallback(ToastCallback callback) {
        this.callback = callback;
    }

    //将信息转交给回调
    public void showMessage(String message) {
        callback.onMessage(message);
    }
}
