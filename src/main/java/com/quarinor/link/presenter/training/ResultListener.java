package com.quarinor.link.presenter.training;

/**
 * 回调结果的监听器
 */
public interface ResultListener {

    /**
     * 处理成功回调事件
     */
    void onSuccess();

    /**
     * 处理失败回调事件
     */
    void onError();
}
