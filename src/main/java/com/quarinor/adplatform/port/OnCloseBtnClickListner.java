package com.quarinor.adplatform.port;

/**
 * 广告关闭接口
 */

public interface OnCloseBtnClickListner {
    /**
     * Called with no arguments when the ad's close button is clicked.
     */
    public void onCloseClick();
}
