package com.quarinor.adplatform.startPage.listener;

/**
 * 启动页广告的回调：点击图片、点击跳过、展示结束、无广告
 */
public interface OnStartPageListener {
    void OnImageClick();

    void OnSkipClick();

    void onADDismissed();

    void onNoAD();
}
