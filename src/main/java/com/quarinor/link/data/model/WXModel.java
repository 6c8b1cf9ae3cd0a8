/*
 * Keeps one shared WXRequest in a public static field and creates a single WXModel lazily on the
 * first getInstance call. Its flag records whether WeChat authorization was set and is false until
 * setAuthWechat.
 */
package com.quarinor.link.data.model;

import com.quarinor.link.data.remote.http.entry.WXRequest;

/**
 * wechat model
 */

public class WXModel {
    public static WXRequest mWXdata = new WXRequest();
    private static WXModel mInstance = null;
    private boolean mIsAuthWechat = false;

    public static WXModel getInstance() {
        if (mInstance == null) {
            mInstance = new WXModel();
        }
        return mInstance;
    }

    public void setAuthWechat(boolean auth) {
        mIsAuthWechat = auth;
    }

    public boolean getAuthWechat() {
        return mIsAuthWechat;
    }
}
