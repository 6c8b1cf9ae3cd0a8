/*
 * Hosts the app's main screen, where four tab fragments (home, device, me, mall) share one content
 * container. Tabs are hidden and shown rather than replaced, so each keeps its state while another
 * tab is active. Bottom-bar taps, a tag passed in a new intent, and showFragmentByTag all go
 * through switchFragment, which also updates the bar and currentFragment. On creation the activity
 * starts sync, push and location work and hands network checks to a presenter. The presenter calls
 * back into the view methods here to show a kicked-device prompt, a notification-setting prompt,
 * an app update dialog or a firmware reminder.
 */
package com.quarinor.link.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.MainPageContract;
import com.quarinor.link.presenter.MainPagePresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.transaction.download.UpdateVersionService;
import com.quarinor.link.transaction.http.SyncService;
import com.quarinor.link.transaction.notification.NotificationPermissionHelper;
import com.quarinor.link.transaction.push.PushService;
import com.quarinor.link.transaction.request.EarliestTimeRequest;
import com.quarinor.link.transaction.request2.StatisticalSportManager;
import com.quarinor.link.ui.device.DeviceFragment;
import com.quarinor.link.ui.device.DeviceResources;
import com.quarinor.link.ui.device.FotaRemindUpdateActivity;
import com.quarinor.link.ui.home.HomeFragment;
import com.quarinor.link.ui.mall.MallFragment;
import com.quarinor.link.ui.me.LoginActivity;
import com.quarinor.link.ui.me.LoginRigisterActivity;
import com.quarinor.link.ui.me.MeFragment;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 主页面activity
 */
public class MainPageActivity extends TrainBaseFragmentActivity implements View.OnClickListener, MainPageContract.View2 {
    /**
     * Intent extra key read in onNewIntent; its value should be one of the four FRAGMENT_*_TAG
     * values below to pick a tab.
     */
    public static final String SELECT_FRAGMENT_KEY = "select_fragment";
    /**
     * These tags are used both to add each tab fragment to the fragment manager and to find
     * leftover copies after a restore in onCreate, so they must stay distinct.
     */
    public static final String FRAGMENT_HOME_TAG = "fragment_home";
    public static final String FRAGMENT_DEVICE_TAG = "fragment_device";
    public static final String FRAGMENT_ME_TAG = "fragment_me";
    public static final String FRAGMENT_MALL_TAG = "fragment_mall";
    private static final String TAG = MainPageActivity.class.getSimpleName();
    /**
     * Bundle flag written in onSaveInstanceState; finding it in onCreate means tab fragments from
     * the previous instance may have been restored and must be removed.
     */
    private static final String STATE_ON_SAVED = "activity_on_saved_state";
    /**
     * The tab currently shown. It starts as an empty placeholder BaseFragmentV4 so that the first
     * switchFragment call has something to hide.
     */
    private BaseFragmentV4 currentFragment;
    private HomeFragment homeFragment;
    private DeviceFragment deviceFragment;
    private MeFragment meFragment;
    private MallFragment mallFragment;
    private LinearLayout bottomHomeLayout;
    private LinearLayout bottomDeviceLayout;
    private LinearLayout bottomMeLayout;
    private LinearLayout bottomMallLayout;
    private LinearLayout bottomSportCircleLayout;
    MainPageContract.Presenter presenter;
    /**
     * mUrl and apkVersion keep the download target from the last update dialog, so
     * permissionCallback can start the download after storage permission is granted.
     */
    private String mUrl;
    private String apkVersion;
    /**
     * True while the update dialog is open; showTargetReminder returns early while it is set.
     */
    private boolean updateDialogShowing = false;
    /**
     * Set once the firmware reminder activity has been started and never cleared, so the reminder
     * opens at most once per activity instance.
     */
    private boolean fotaRemindShown = false;
    /**
     * Registered with DataRepository in initData and removed in onDestroy. After sport data is
     * saved locally, it starts SyncService in upload-only mode if the network is available; when
     * offline, nothing is uploaded from here.
     */
    DataChangeListener.DataChangeAdapter sportSaveListener = new DataChangeListener.DataChangeAdapter() {
        @Override
        public void onSaveSportComplete() {
            LogUtil2.debug("wen", "wen bluetooth save complete");
            if (AppUtils.isNetworkAvailable()) {
                Intent intent = new Intent(MainPageActivity.this, SyncService.class);
                intent.putExtra("upload_only", true);
                startService(intent);
            }
        }
    };
    /**
     * Request code 1 is the storage-permission request made from the update dialog. On grant it
     * starts the download with the stored mUrl and apkVersion; other codes are ignored.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 1:
                    startUpdateService(mUrl, apkVersion);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a tab tag to its fragment, and an unknown tag does nothing. The parameter shadows the
     * field, so the caller chooses which fragment gets hidden.
     */
    public void showFragmentByTag(BaseFragmentV4 currentFragment, String tag) {
        if (FRAGMENT_HOME_TAG.equals(tag)) {
            switchFragment(currentFragment, homeFragment);
        } else if (FRAGMENT_DEVICE_TAG.equals(tag)) {
            switchFragment(currentFragment, deviceFragment);
        } else if (FRAGMENT_ME_TAG.equals(tag)) {
            switchFragment(currentFragment, meFragment);
        } else if (FRAGMENT_MALL_TAG.equals(tag)) {
            switchFragment(currentFragment, mallFragment);
        }
    }

    /**
     * fragment切换方法（active状态保存）
     */
    public void switchFragment(BaseFragmentV4 from, BaseFragmentV4 to) {
        // If to is none of the four tab types, the tag stays empty and the bottom bar is left
        // unchanged.
        String tag = "";
        if (to instanceof HomeFragment) {
            tag = FRAGMENT_HOME_TAG;
            updateBottomSelection(FRAGMENT_HOME_TAG);
        } else if (to instanceof DeviceFragment) {
            tag = FRAGMENT_DEVICE_TAG;
            updateBottomSelection(FRAGMENT_DEVICE_TAG);
        } else if (to instanceof MeFragment) {
            tag = FRAGMENT_ME_TAG;
            updateBottomSelection(FRAGMENT_ME_TAG);
        } else if (to instanceof MallFragment) {
            tag = FRAGMENT_MALL_TAG;
            updateBottomSelection(FRAGMENT_MALL_TAG);
        }
        // Choosing the tab already shown runs no transaction and only refreshes the bar. The field
        // is updated before the commit so that later calls see the new tab.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transactionV4 = getSupportFragmentManager().beginTransaction();
            // On the first visit the fragment is added under its tag; later visits only show it,
            // so its views and state survive tab switches. commitAllowingStateLoss lets a switch
            // run even after state was saved, at the cost of that change possibly not being
            // restored.
            if (!to.isAdded()) {
                transactionV4.hide(from).add(R.id.fl_content, to, tag).commitAllowingStateLoss();
            } else {
                transactionV4.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a restore the fragment manager brings back the old tab fragments under their tags.
        // initView always creates fresh instances, so the old copies are removed here; otherwise
        // they would stay in fl_content beside the new ones. Each removal is committed as its own
        // transaction.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_ON_SAVED, false)) {
            HomeFragment mFragmentHome = (HomeFragment) fragmentManager.findFragmentByTag(FRAGMENT_HOME_TAG);
            DeviceFragment mFragmentDevice = (DeviceFragment) fragmentManager.findFragmentByTag(FRAGMENT_DEVICE_TAG);
            MeFragment mFragmentMe = (MeFragment) fragmentManager.findFragmentByTag(FRAGMENT_ME_TAG);
            MallFragment mFragmentMall = (MallFragment) fragmentManager.findFragmentByTag(FRAGMENT_MALL_TAG);
            if (mFragmentHome != null && mFragmentHome.isAdded()) {
                fragmentManager.beginTransaction().remove(mFragmentHome).commit();
            }
            if (mFragmentDevice != null && mFragmentDevice.isAdded()) {
                fragmentManager.beginTransaction().remove(mFragmentDevice).commit();
            }
            if (mFragmentMe != null && mFragmentMe.isAdded()) {
                fragmentManager.beginTransaction().remove(mFragmentMe).commit();
            }
            if (mFragmentMall != null && mFragmentMall.isAdded()) {
                fragmentManager.beginTransaction().remove(mFragmentMall).commit();
            }
        }
        // initView must run first: it sets the layout, builds the fragments and binds the bottom
        // bar that switchFragment relies on. initData then starts the background work.
        initView();
        initData();
    }

    /**
     * Order matters here. The fragments and bottom views must exist before switchFragment hides
     * the placeholder, adds homeFragment and updates the bar's selection.
     */
    private void initView() {
        setContentView(R.layout.main_page);
        initStatusBar();
        initFragments();
        initBottomViews();
        currentFragment = new BaseFragmentV4();
        switchFragment(currentFragment, homeFragment);
        bottomHomeLayout.setSelected(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter is given the base class's subscriptions container along with this view.
        presenter = new MainPagePresenter(this);
        presenter.setSubscription(subscriptions);
        // Network-dependent work runs only if the device is online at creation. An offline launch
        // skips the sync, earliest-time request, statistics, device list and app-version check.
        // The pop-up check, push service, location and data listener still start.
        if (AppUtils.isNetworkAvailable()) {
            EarliestTimeRequest.getInstance().requestEarliestTimes();
            Intent intent = new Intent(this, SyncService.class);
            startService(intent);
            presenter.checkRecentSync();
            presenter.refreshFromNetwork();
            //获取运动统计数据
            StatisticalSportManager.getInstance();
            StatisticalSportManager.refreshStatisticalData();
            //获取所有设备信息
            presenter.loadDeviceList();
            presenter.checkAppVersion();
        }
        presenter.checkPopWindow();
        //开启后台服务
        startService(new Intent(this, PushService.class));
        //定位
        LocationUtil.requestLocation(this, null, true);
        // Paired with removeDatabaseListener in onDestroy. Without that removal, the repository
        // would keep calling the listener of a destroyed activity.
        DataRepository.getInstance(getApplicationContext()).addDatabaseListener(sportSaveListener);
        // 开启通知监听权限
        new NotificationPermissionHelper(this).ensureListenerEnabled();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the bundle so that onCreate can tell a restore from a fresh launch and clear stale
        // tab fragments.
        outState.putBoolean(STATE_ON_SAVED, true);
    }

    @Override
    public void onDestroy() {
        LogUtil2.debug("fly", "主页MainPageActivity***********onDestroy，" + " BluetoothService是否存活 = " + BluetoothService.isRunning());
        super.onDestroy();
        // Teardown mirrors initData: location updates stop, the sport listener is removed, and the
        // presenter is released and set to null. The presenter must not be used after this point.
        LocationUtil.stopAutoLocation();
        DataRepository.peekInstance().removeDatabaseListener(sportSaveListener);
        presenter.unregisterListener();
        presenter.destroy();
        presenter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent or a missing extra leaves the current tab unchanged; an unrecognised value
        // is only logged.
        String selectedFragment = (intent != null) ? intent.getStringExtra(SELECT_FRAGMENT_KEY) : null;
        if (selectedFragment != null) {
            switch (selectedFragment) {
                case FRAGMENT_HOME_TAG:
                    switchFragment(currentFragment, homeFragment);
                    break;
                case FRAGMENT_DEVICE_TAG:
                    switchFragment(currentFragment, deviceFragment);
                    break;
                case FRAGMENT_ME_TAG:
                    switchFragment(currentFragment, meFragment);
                    break;
                case FRAGMENT_MALL_TAG:
                    switchFragment(currentFragment, mallFragment);
                    break;
                default:
                    LogUtil2.warn(TAG, "onNewIntent: unknow switch to fragment. selectedFragment = " + selectedFragment);
                    break;
            }
        }
    }

    /**
     * 初始化底部导航
     */
    private void initBottomViews() {
        bottomHomeLayout = (LinearLayout) findViewById(R.id.ll_bottom_home);
        bottomDeviceLayout = (LinearLayout) findViewById(R.id.ll_bottom_device);
        bottomMeLayout = (LinearLayout) findViewById(R.id.ll_bottom_me);
        bottomMallLayout = (LinearLayout) findViewById(R.id.ll_bottom_mall);
        bottomSportCircleLayout = (LinearLayout) findViewById(R.id.ll_bottom_sport_circle);
        bottomHomeLayout.setOnClickListener(this);
        bottomDeviceLayout.setOnClickListener(this);
        bottomMeLayout.setOnClickListener(this);
        bottomMallLayout.setOnClickListener(this);
        bottomSportCircleLayout.setOnClickListener(this);
        // The sport-circle item is visible only when the test-server config is set. It has a click
        // listener, but onClick has no case for it, so tapping it only triggers the Bluetooth
        // reconnect.
        if (!AppConfig.sTestServer) {
            bottomSportCircleLayout.setVisibility(View.GONE);
        }
    }

    private void initFragments() {
        deviceFragment = new DeviceFragment();
        meFragment = new MeFragment();
        homeFragment = new HomeFragment();
        mallFragment = new MallFragment();
    }

    /**
     * On Lollipop and later, the layout is drawn under a transparent status bar; onResume then
     * sets the bar colour according to the current tab.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        // Finishes any login or registration activity still on the app's activity stack once the
        // main page is visible.
        for (int i = 0; i < AppUtils.activityStack.size(); i++) {
            Activity activity = AppUtils.activityStack.get(i);
            if (activity instanceof LoginRigisterActivity) {
                activity.finish();
            }
            if (activity instanceof LoginActivity) {
                activity.finish();
            }
        }
        // The Me tab gets its own status-bar colour, and every other tab, including the
        // placeholder, uses the default. In this class the colour is set only on resume, not on a
        // tab switch.
        if (currentFragment != null && currentFragment instanceof MeFragment) {
            TitleBarHelper.applyStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.coordinator_layout_bg));
        } else {
            TitleBarHelper.applyStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_bg));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every bottom-bar tap first asks the Bluetooth manager to reconnect a bonded device, even
        // if the tap does not change the tab.
        BluetoothManager.getInstance(getApplicationContext()).reconnectIfBonded();
        switch (v.getId()) {
            case R.id.ll_bottom_home:
                switchFragment(currentFragment, homeFragment);
                break;
            case R.id.ll_bottom_device:
                switchFragment(currentFragment, deviceFragment);
                break;
            case R.id.ll_bottom_mall:
                switchFragment(currentFragment, mallFragment);
                break;
            case R.id.ll_bottom_me:
                switchFragment(currentFragment, meFragment);
                break;
            default:
                break;
        }
    }

    /**
     * 根据被选中的Fragment 更新首页的底部 导航
     */
    private void updateBottomSelection(String selectedFragmentTag) {
        // Clears all five items, then selects at most one. The sport-circle item is only ever
        // cleared here.
        bottomHomeLayout.setSelected(false);
        bottomDeviceLayout.setSelected(false);
        bottomMeLayout.setSelected(false);
        bottomMallLayout.setSelected(false);
        bottomSportCircleLayout.setSelected(false);
        // The tag is first mapped to an index: home 0, device 1, me 2, mall 3. For example,
        // FRAGMENT_MALL_TAG gives 3, so only bottomMallLayout ends up selected; any other tag
        // keeps -1 and leaves nothing selected.
        int selected = -1;
        switch (selectedFragmentTag) {
            case FRAGMENT_ME_TAG:
                selected = 2;
                break;
            case FRAGMENT_HOME_TAG:
                selected = 0;
                break;
            case FRAGMENT_DEVICE_TAG:
                selected = 1;
                break;
            case FRAGMENT_MALL_TAG:
                selected = 3;
                break;
        }
        switch (selected) {
            case 0:
                bottomHomeLayout.setSelected(true);
                break;
            case 1:
                bottomDeviceLayout.setSelected(true);
                break;
            case 2:
                bottomMeLayout.setSelected(true);
                break;
            case 3:
                bottomMallLayout.setSelected(true);
                break;

            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showKickedDevices(ArrayList<String> devices) {
        ArrayList<String> kickedDevices = devices;
        // The message is the device prompt, then a space, then the bound-by-other-accounts text.
        // The got-it button asks the presenter to delete exactly those devices.
        String info = DeviceResources.getBondedPrompt(kickedDevices, this) + " " + getResources().getString(R.string.bond_by_other_accounts);
        final ArrayList<String> finalKickedDevices = kickedDevices;
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(this);
        DialogUtils.applyDialogStyle(builder.setTitleRes(R.string.net_tips).setMessageText(info).setPositiveButtonRes(R.string.got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteKickedDevices(finalKickedDevices);
            }
        }).showDialog(), this);
    }

    @Override
    public void showPopWindow() {
        // Shows the security_dialog layout. Cancel only dismisses the dialog; the right button
        // dismisses it and asks the presenter to start the push service.
        View v = LayoutInflater.from(this).inflate(R.layout.security_dialog, null);
        final PhiDeleteDialog popupWindow = new PhiDeleteDialog(this);
        popupWindow.setCustomContent(v);
        popupWindow.setLeftButtonWithColor(getResources().getString(R.string.cancel), R.color.syn_text_color, new PhiDeleteDialog.OnLeftGuideClickListener() {
            @Override
            public void onLeftGuideClick() {
                popupWindow.dismiss();
            }
        });
        popupWindow.setRightButtonWithColor(getResources().getString(R.string.setting_now), R.color.main_page_selected, new PhiDeleteDialog.OnRightGuideClickListener() {
            @Override
            public void onRightGuideClick() {
                popupWindow.dismiss();
                presenter.startPushService();
            }
        });
        if (popupWindow != null) {
            popupWindow.show();
        }
    }

    /**
     * 版本更新
     */
    @Override
    public void showVersionUpdate(final boolean isForce, final String url, final String version, String count) {
        View v = LayoutInflater.from(this).inflate(R.layout.download_apk_dialog, null);
        TextView titleView = (TextView) v.findViewById(R.id.update_title);
        TextView msgView = (TextView) v.findViewById(R.id.update_message);
        // The version fills the title's format string, and the count argument is shown as the
        // message body.
        titleView.setText(String.format(getString(R.string.version_update_title), version));
        msgView.setText(count);
        // Stored before the dialog is shown so that permissionCallback can resume the download
        // after a permission prompt.
        mUrl = url;
        apkVersion = version;
        final PhiDeleteDialog popupWindow = new PhiDeleteDialog(this);
        popupWindow.setCustomContent(v);
        // A forced update gets no "later" button and cannot be cancelled by back or an outside
        // touch, leaving only "update now". These flags are set again after show().
        if (!isForce) {
            popupWindow.setLeftButtonWithColor(getResources().getString(R.string.update_later), R.color.syn_text_color, new PhiDeleteDialog.OnLeftGuideClickListener() {
                @Override
                public void onLeftGuideClick() {
                    popupWindow.dismiss();
                }
            });
        } else {
            popupWindow.setCancelable(false);
            popupWindow.setCanceledOnTouchOutside(false);
        }
        popupWindow.setRightButtonWithColor(getResources().getString(R.string.update_now), R.color.main_page_selected, new PhiDeleteDialog.OnRightGuideClickListener() {
            @Override
            public void onRightGuideClick() {
                // A forced dialog stays open after the tap. If the SDK is below M or read-storage
                // permission is held, the download starts unless the presenter reports one already
                // in progress. Otherwise permission is requested with code 1, and
                // permissionCallback starts the download on grant without that in-progress check.
                if (!isForce) {
                    popupWindow.dismiss();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.requestPermission(MainPageActivity.this, 1, permissionCallback);
                } else if (!presenter.handleDownloadInProgress()) {
                    startUpdateService(url, version);
                }
            }
        });
        popupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing clears updateDialogShowing. After a non-forced dialog it then offers
                // the firmware reminder, which was held back while the dialog was open.
                updateDialogShowing = false;
                if (isForce) {
                    return;
                } else {
                    showTargetReminder();
                }
            }
        });
        popupWindow.show();
        if (isForce) {
            popupWindow.setCancelable(false);
            popupWindow.setCanceledOnTouchOutside(false);
        }
        // Set after show(), so any showTargetReminder call made before dismissal returns early.
        updateDialogShowing = true;
    }

    /**
     * 固件升级提醒
     */
    @Override
    public void showTargetReminder() {
        // The reminder opens only if the app is in the foreground and the repository's new
        // firmware version for the current device type is non-empty and differs from the installed
        // one. For example, new "2.1" against installed "2.0" opens FotaRemindUpdateActivity,
        // while equal values do nothing.
        if (updateDialogShowing || fotaRemindShown) {
            return;
        }
        int deviceType = DataRepository.peekInstance().getDeviceType();
        LogUtil2.debug("Fota", "newrom " + DataRepository.peekInstance().getDeviceNewRom(deviceType)
                + " rom " + DataRepository.peekInstance().getDeviceRom(deviceType));
        if (!DataRepository.peekInstance().getDeviceNewRom(deviceType).equals(DataRepository.peekInstance().getDeviceRom(deviceType)) && PhiLinkApp.isInForeground()
                && !DataRepository.peekInstance().getDeviceNewRom(deviceType).equals("")) {
            try {
                Intent intent = new Intent(MainPageActivity.this, FotaRemindUpdateActivity.class);
                startActivity(intent);
                // Set only after startActivity returns, so if starting the activity throws, a
                // later call can try again.
                fotaRemindShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionUtil with the same callback, so a granted request can
        // reach permissionCallback.
        PermissionUtil.onRequestPermissionsResult(MainPageActivity.this, requestCode, permissions, grantResults, permissionCallback);
    }

    /**
     * Starts the download service with the URL and a file name built as APP_NAME + "-" + version +
     * ".apk". For example, version "3.2.0" gives "<APP_NAME>-3.2.0.apk".
     */
    private void startUpdateService(String url, String version) {
        Intent intent = new Intent(MainPageActivity.this, UpdateVersionService.class);
        intent.putExtra("downloadurl", url);
        intent.putExtra("downloadname", AppConfig.APP_NAME + "-" + version + ".apk");
        startService(intent);
    }
}
