package com.quarinor.link.wxapi;

import android.os.Bundle;

import com.quarinor.link.ui.BaseActivity;
import com.umeng.socialize.handler.UmengWXHandler;

/**
 * Base of the WeChat callback activity: holds the Umeng WeChat handler that share responses are
 * passed on to.
 */
public class UmengWXCallBackActivity extends BaseActivity {

    protected UmengWXHandler mWxHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mWxHandler = new UmengWXHandler();
        super.onCreate(savedInstanceState);
    }
}
