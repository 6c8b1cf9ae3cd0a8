/*
 * Shows a remote user-info web page in an X5 WebView under a black title bar. initData loads the
 * URL from RemoteUrls, and initTitle sets the title and a back button that calls goBackOrFinish,
 * which goes back in web history or closes the screen.
 */
package com.quarinor.link.ui.me;

import android.graphics.Color;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.ui.BaseX5WebViewActivity;
import com.quarinor.link.util.RemoteUrls;
import com.quarinor.link.util.TitleBarHelper;
import com.tencent.smtt.sdk.WebView;

public class RunClassActivity extends BaseX5WebViewActivity {
    /**
     * 加载要显示的url
     */
    @Override
    public void initData() {
        String url = RemoteUrls.getUserInfoUrl();
        webView.loadUrl(url);
    }

    /**
     * 子类可以在这里初始化TitleBar
     */
    @Override
    public void initTitle() {
        // The title bar is only set up when the base class has provided one.
        if (titleBar != null) {
            TitleBarHelper.setupTitleBarWithBackColor(this, R.string.running_level,
                    Color.BLACK);
            titleBar.setLeftImageResource(R.drawable.button_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RunClassActivity.this.goBackOrFinish();
                }
            });
        }
    }

    /**
     * 网页加载完毕。
     *
     * @param view       当前webView。
     * @param canGoBack  标识webView可以接着向后退。
     */
    @Override
    public void onPageLoaded(WebView view, boolean canGoBack) {

    }
}
