/*
 * Shows a web page in the X5 web view, choosing the address from the launching intent. An explicit
 * URL extra takes priority. Without one, the title extra is compared with three localized strings,
 * and a match picks a help page for the current language. The title extra, when present, also
 * labels the title bar.
 */
package com.quarinor.link.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.ui.BaseX5WebViewActivity;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.RemoteUrls;
import com.quarinor.link.util.TitleBarHelper;
import com.tencent.smtt.sdk.WebView;

public class DeviceAllWebActivity extends BaseX5WebViewActivity {

    private String currentUrl;
    private String mTitle;

    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("web_key");
        String url = intent.getStringExtra("web_url_key");
        // An empty or missing URL falls through to the title lookup.
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            if (title != null) {
                mTitle = title;
            }
        } else if (title != null) {
            mTitle = title;
            // Matching uses the exact text of the current locale's string resources.
            if (title.equals(getString(R.string.operate_guide))) {
                currentUrl = RemoteUrls.getGuideUrlForLanguage(LocationUtil.getCurrentLanguage());
            } else if (title.equals(getString(R.string.common_question))) {
                currentUrl = RemoteUrls.getProblemUrl(LocationUtil.getCurrentLanguage());
            } else if (title.equals(getString(R.string.bind_guide))) {
                currentUrl = RemoteUrls.getBindLinkUrl(LocationUtil.getCurrentLanguage());
            }
        }
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onPageLoaded(WebView webView, boolean isSuccess) {

    }

    @Override
    public void initTitle() {
        // Title setup is skipped when there is no title bar. The back button calls goBackOrFinish
        // rather than finish.
        if (titleBar != null) {
            TitleBarHelper.setupBlackTitleBarText(this, mTitle);
            titleBar.setLeftImageResource(R.drawable.button_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceAllWebActivity.this.goBackOrFinish();
                }
            });
        }
    }

}
