/*
 * Receives WeChat SDK callbacks for this app. onCreate shows a progress dialog, creates the login
 * presenter sharing the activity's subscriptions, and hands the launching intent to the app's
 * WeChat API, which then calls onReq or onResp. Auth denial, user cancel and unknown codes dismiss
 * the dialog and close the activity. A successful auth response passes its code to the presenter,
 * which reports back through showErrorMessage or onLoginFinished. Share responses are forwarded to
 * the inherited handler and then close the activity.
 */
package com.quarinor.link.wxapi;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.model.WXModel;
import com.quarinor.link.presenter.account.WXEntryContract;
import com.quarinor.link.presenter.account.WXEntryPresenter;
import com.quarinor.link.util.AppUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends UmengWXCallBackActivity implements WXEntryContract.View2, IWXAPIEventHandler {

    private static final String TAG = "WX";

    private WXEntryContract.Presenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog stays up until an unsuccessful response, or until login finishes.
        AppUtils.showProgressDialog(this);

        loginPresenter = new WXEntryPresenter(this);
        loginPresenter.setSubscription(subscriptions);

        // Without a WeChat API instance, no callback arrives, so the activity stays open with the
        // dialog showing.
        IWXAPI api = PhiLinkApp.getInstance().getWXApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat go to the inherited handler when it exists; the activity finishes
        // in either case.
        if (mWxHandler != null) {
            mWxHandler.getWXEventHandler().onReq(baseReq);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                WXModel.getInstance().setAuthWechat(false);
                AppUtils.dismissDialog();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                WXModel.getInstance().setAuthWechat(false);
                AppUtils.dismissDialog();
                finish();
                break;
            // A successful share response is not an auth response, so it skips login and is
            // handled by the check below the switch.
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    loginPresenter.loginWithCode(code);
                }
                break;
            default:
                AppUtils.dismissDialog();
                finish();
                break;
        }
        if (baseResp instanceof SendMessageToWX.Resp) {
            if (mWxHandler != null && baseResp != null) {
                try {
                    // Exceptions from the forwarded handler are swallowed so that the finish call
                    // below still runs.
                    mWxHandler.getWXEventHandler().onResp(baseResp);
                } catch (Exception e) {
                }
            }
            finish();
        }
    }

    @Override
    public void showErrorMessage(int msgid) {
        Toast.makeText(this, msgid, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginFinished() {
        finish();
    }
}
