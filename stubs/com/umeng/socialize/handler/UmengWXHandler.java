// Stand-in for the Umeng share SDK's WeChat handler. Shares finish inside ShareAction, so what
// WeChat sends back about a share is only logged.
package com.umeng.socialize.handler;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class UmengWXHandler {
    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            Log.d("UmengWXHandler", "request from WeChat: " + req);
        }

        @Override
        public void onResp(BaseResp resp) {
            Log.d("UmengWXHandler", "WeChat share ended with code " + resp.errCode);
        }
    };

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
