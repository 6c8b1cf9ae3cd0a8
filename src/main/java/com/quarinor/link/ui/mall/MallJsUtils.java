/*
 * Handles the prompt messages a shop page sends through the WebView. A message is an action URL, a
 * question mark and a JSON payload. For a token request the payload is parsed into MallResponse,
 * and a stored refresh or access token is sent back by loading a javascript: URL that calls
 * FXJSBridge.onComplete. A logout request opens the login screen instead. Helpers also reduce a
 * chooser's accept types to one of the fixed MIME patterns and can extend the WebView user agent.
 */
package com.quarinor.link.ui.mall;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.ui.me.LoginRigisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

public class MallJsUtils {

    private static final String TAG = "PhiMallUtils";

    public static final String JS_REQUEST_TOKEN_ACTION = "FXJSBridge://JsInvokeJavaScope/requestTokenFromNative";
    public static final String JS_REQUEST_LOGOUT_ACTION = "FXJSBridge://JsInvokeJavaScope/requestNativeLogOut";

    private static final String QUERY_SEPARATOR = "?";
    private static final String JS_CALLBACK_FORMAT = "javascript:FXJSBridge.onComplete(%s)";

    public static final String ACCEPT_IMAGE = "image/*";
    public static final String ACCEPT_AUDIO = "audio/*";
    public static final String ACCEPT_VIDEO = "video/*";

    public static final String ACCEPT_IMAGE_VIDEO = "image/*;video/*";
    public static final String ACCEPT_IMAGE_AUDIO = "image/*;audio/*";
    public static final String ACCEPT_AUDIO_VIDEO = "audio/*;video/*";

    public static final String ACCEPT_IMAGE_AUDIO_VIDEO = "image/*;audio/*;video/*";

    public static final String USER_AGENT_SUFFIX = null; //预留 用来设置useragent

    public static void handleJsMessage(Activity activity, String message, WebView webView) {
        if (message != null) {
            LogUtil2.debug(TAG, "processPhiMallJs: message = " + message);
            if (containsText(message, QUERY_SEPARATOR)) {
                // The text before the first question mark selects the action by exact match; an
                // unknown action leaves actionLabel at -1, and nothing happens.
                String[] array = message.split("\\" + QUERY_SEPARATOR);
                String action = array[0];
                int actionLabel = -1;
                switch (action) {
                    case JS_REQUEST_TOKEN_ACTION:
                        actionLabel = 0;
                        break;
                    case JS_REQUEST_LOGOUT_ACTION:
                        actionLabel = 1;
                        break;
                    default:
                        break;

                }
                switch (actionLabel) {
                    case 0:
                        // A token request with nothing after the question mark is ignored.
                        if (array.length >= 2) {
                            AuthorizationCodeStore authorizationCodeStore =
                                    new AuthorizationCodeStore(PhiLinkApp.getContext());
                            String jsonStr = array[1];
                            Gson json = new Gson();
                            try {
                                MallResponse response = json.fromJson(jsonStr, MallResponse.class);
                                // isRefreshing is true only when the payload's isRefresh is the
                                // string 1; then the refresh token is returned, otherwise the
                                // access token.
                                String token =
                                        response.getData().isRefreshing() ?
                                                authorizationCodeStore.getRefreshToken() :
                                                authorizationCodeStore.getAccessToken();
                                //js response format json
                                String jsCallbackJson = "{\"port\":" + response.getPort()
                                        + ", \"status\": {\"code\": 0, \"msg\": null}, \"data\": "
                                        + "{\"token\":\"" + token + "\"}}";
                                // The reply repeats the request's port value, with status code 0
                                // and a null msg.
                                callJs(webView, jsCallbackJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case 1:
                        // logout
                        AppUtils.jumpToActivity(activity,
                                LoginRigisterActivity.class);
                        break;
                    default:
                        break;

                }
            }

        }

    }

    public static void callJs(WebView webView, String json) {
        LogUtil2.debug(TAG, "nativeCallJs");
        // Example: json {"a":1} is loaded as javascript:FXJSBridge.onComplete({"a":1}).
        webView.loadUrl(String.format(JS_CALLBACK_FORMAT, json));
    }

    public static boolean containsText(String message, String text) {
        // A null message never counts as containing the text.
        return message != null && message.contains(text);
    }

    public static String getAcceptType(String paramsString) {
        LogUtil2.debug(TAG, "getParamsInfo: " + paramsString);
        String acceptType = null;

        if (paramsString.contains("image") && paramsString.contains("audio")
                && paramsString.contains("video")) {
            acceptType = MallJsUtils.ACCEPT_IMAGE_AUDIO_VIDEO;
        } else if (paramsString.contains("audio") && paramsString.contains("video")) {
            acceptType = MallJsUtils.ACCEPT_AUDIO_VIDEO;
        } else if (paramsString.contains("image") && paramsString.contains("video")) {
            acceptType = MallJsUtils.ACCEPT_IMAGE_VIDEO;
        } else if (paramsString.contains("image") && paramsString.contains("audio")) {
            acceptType = MallJsUtils.ACCEPT_IMAGE_AUDIO;
        } else if (paramsString.contains("image")) {
            acceptType = MallJsUtils.ACCEPT_IMAGE;
        } else if (paramsString.contains("audio")) {
            acceptType = MallJsUtils.ACCEPT_AUDIO;
        } else if (paramsString.contains("video")) {
            acceptType = MallJsUtils.ACCEPT_VIDEO;
        }
        return acceptType;

    }

    public static void appendUserAgent(WebView webView) {

        // Does nothing while the suffix is null or empty.
        if (webView != null && !TextUtils.isEmpty(USER_AGENT_SUFFIX)) {
            String originUA = webView.getSettings().getUserAgentString();
            String newUA = originUA + " " + USER_AGENT_SUFFIX;
            webView.getSettings().setUserAgentString(newUA);
        }
    }

}
