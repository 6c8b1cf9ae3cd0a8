// Stand-in for the old WeChat SDK's API object.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Hands what WeChat sent in the intent to the handler; false when the intent holds nothing. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
