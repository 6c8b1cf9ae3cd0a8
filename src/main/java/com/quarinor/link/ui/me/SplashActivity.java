/*
 * Launch screen that closes at once when the launcher only brought an existing task forward.
 * Otherwise it goes full screen, may open an http or https link passed in the extras, and hands
 * runtime permissions to SplashPresenter. It also starts the EPO download check and a phone or
 * watch firmware update check. System permission results are forwarded to the presenter, and
 * analytics page timing is bracketed by onResume and onPause.
 */
package com.quarinor.link.ui.me;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.account.PermissionContract;
import com.quarinor.link.presenter.account.SplashPresenter;
import com.quarinor.link.transaction.bluetooth.download.FotaFilesHelper;
import com.quarinor.link.transaction.bluetooth.epo.EpoFilesHelper;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.umeng.analytics.MobclickAgent;

/**
 * Defines the splash activity.
 */
public class SplashActivity extends BaseActivity implements PermissionContract.PermissionView {
    /**
     * Also used as the page name reported to MobclickAgent.
     */
    private static final String TAG = "SplashActivity";

    private PermissionContract.PermissionPresenter splashPresenter;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.unregisterLogoutReceiver();
        // This flag is set when the launch only brings an already running task to the front;
        // finishing here returns the user to that task instead of showing a second splash.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            ActionBar bar = getActionBar();
            if (null != bar) {
                bar.hide();
            }
            // If this calls finish(), the rest of onCreate still runs, because finish() only
            // schedules the end of the activity.
            handleThirdPartyPage();

            setContentView(R.layout.loading_activity);
            splashPresenter = new SplashPresenter(this);
            splashPresenter.setSubscription(subscriptions);
            splashPresenter.requestPermissions();

            EpoFilesHelper.downloadEpoIfStale();
            // A device type of 0 selects the phone firmware check; any other value selects the
            // watch check.
            if (DataRepository.peekInstance().getDeviceType() == 0) {
                FotaFilesHelper.checkPhoneFotaUpdate();
            } else {
                FotaFilesHelper.checkWatchFotaUpdate();
            }
            splashPresenter.openPermissionSettings();
            String channel = AppUtils.getAppChannel();
            LogUtil2.info(TAG, "link channel:" + channel);
        }
    }

    /**
     * Acts only when the "type" extra equals "third_party_page". The "url" extra is opened in a
     * browser only for an http or https scheme; other schemes are skipped, but the activity still
     * finishes.
     */
    private void handleThirdPartyPage() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            if (!TextUtils.isEmpty(type)
                    && "third_party_page".equals(type)) {
                String url = extras.getString("url");
                Log.d(TAG, url);
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(this,
                                "No application can handle this request."
                                        + " Please install a webbrowser",
                                Toast.LENGTH_LONG).show();
                        exception.printStackTrace();
                    }
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * The presenter gets every permission result, so it can decide what happens after the request
     * started in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        splashPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Gives the presenter the activity it needs for permission and settings calls.
     */
    @Override
    public Activity getActivity() {
        return SplashActivity.this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
