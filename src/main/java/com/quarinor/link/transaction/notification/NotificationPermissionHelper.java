/*
 * Checks whether this app holds notification-listener access and keeps NotifyService bound.
 * ensureListenerEnabled is the entry point. With access granted, it looks NotifyService up in the
 * running-service list and, if it is missing, asks the system to rebind it, toggling the component
 * if that is not seen to work. Without access, it shows a dialog whose OK button opens the system
 * settings page. The context passed to the constructor is used for settings lookups, dialogs and
 * starting activities.
 */
package com.quarinor.link.transaction.notification;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.link.R;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理通知使用权的授权，并保证通知监听服务在运行。
 */
public class NotificationPermissionHelper {

    /**
     * Secure setting that holds the enabled listeners as a colon-separated list of flattened
     * component names.
     */
    private static final String ENABLED_LISTENERS_SETTING_KEY = "enabled_notification_listeners";

    /**
     * Intent action for the system screen that lists notification-listener access.
     */
    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    private ArrayList<String> mTexts;
    private Context mContext;

    public NotificationPermissionHelper(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {

    }

    /**
     * 如果已授权通知使用权，就确保监听服务在运行；否则弹窗引导用户去系统设置开启。
     */
    public void ensureListenerEnabled() {

        Log.e("fly", "消息服务 授权开关是否打开 = " + isEnabled());

        if (isEnabled()) {
            ensureServiceRunning();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Is Notification Service Enabled.
     * Verifies if the notification listener service is enabled.
     *
     * @return True if enabled, false otherwise.
     */
    private boolean isEnabled() {
        // Check if the notification listener service is enabled in settings.
        String packageName = mContext.getPackageName();
        String flat = Settings.Secure.getString(mContext.getContentResolver(), ENABLED_LISTENERS_SETTING_KEY);

        // An empty or missing setting means no listener is enabled, so the result is false.
        if (!TextUtils.isEmpty(flat)) {

            // A value such as pkg/.Svc:other/.Listener splits into two names. Access counts as
            // granted if any entry parses and belongs to this app's package, whatever its class.
            String[] names = flat.split(":");

            for (String name : names) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void showPermissionDialog() {

        DialogUtils.createMultiLineTitleView(mContext, mTexts);

        String message = mContext.getString(R.string.link_unopen_notification_permission) + " "
                + mContext.getString(R.string.click_to_open_notification_permision);

        // Cancel only closes the dialog, while OK opens the settings page and then dismisses it.
        // Access is checked again only on the next ensureListenerEnabled call.
        DialogUtils.applyDialogStyle(new PhiAlertDialog.PhiAlertDialogBuilder(mContext)
            .setTitleRes(R.string.net_tips)
            .setMessageText(message)
            .setNegativeButtonRes(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            })
            .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    openNotificationSettings();
                    dialog.dismiss();
                }
            }).showDialog(), mContext);
    }

    private void openNotificationSettings() {
        try {
            // Tries the public settings action first. The catch block tries the explicit settings
            // component only if no activity handles that action.
            Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
            mContext.startActivity(intent, null);
        } catch (ActivityNotFoundException e) {
            try {
                // 直接打开系统设置里的通知使用权页面
                Intent notificationReciever = new Intent();
                // NEW_TASK lets the activity start from a non-Activity context such as the
                // application context.
                notificationReciever.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationReciever.setComponent(new ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings$NotificationAccessSettingsActivity"
                ));
                notificationReciever.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                mContext.startActivity(notificationReciever);
            } catch (Exception error) {
                error.printStackTrace();
            }
            // This toast runs whenever the first intent fails, after the fallback attempt, whether
            // or not that attempt started an activity.
            ToastHelper.showToastText("对不起，您的手机暂不支持开启消息推送");
        }
    }

    /**
     * Test if listener service is running.
     */
    private void ensureServiceRunning() {

        // If service is running i.e., we have service descriptor
        // don't do anything.
        ComponentName serviceComponent = new ComponentName(mContext, NotifyService.class);

        LogUtil2.debug("fly", "消息服务 要启动的服务是 ======== " + serviceComponent.getClassName());

        List<ActivityManager.RunningServiceInfo> runningServices = getRunningServices();

        // 还可能获得不了
        if (runningServices == null) {
            // If the ActivityManager is unavailable, nothing is rebound or toggled on this call.
            return;
        }

        // 检测到并未启动
        if (!isServiceRunning(serviceComponent, runningServices)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0 or higher, ask the system for rebinding

                LogUtil2.debug("fly", "消息服务未开启 7.0以上requestRebind****Build.VERSION.SDK_INT ======== "
                        + Build.VERSION.SDK_INT);

                NotificationListenerService.requestRebind(new ComponentName(
                        mContext.getApplicationContext(),
                        NotifyService.class));

                //检测到7.0以上没有绑定，调用requestRebind失败，那么就调用toggleNotificationListenerService吧
                if (!isServiceRunning(serviceComponent, getRunningServices())) {
                    LogUtil2.debug("fly", "消息服务未开启 7.0以上调用requestRebind失败，调用7.0以下toggleNotificationListenerService ");
                    toggleNotificationListenerService();
                }
            } else {
                // Below 7.0, disabling and re-enabling the component triggers a rebind
                LogUtil2.debug("fly", "消息服务未开启 7.0以下toggleNotificationListenerService=============");
                toggleNotificationListenerService();
            }
        }
    }

    private List<ActivityManager.RunningServiceInfo> getRunningServices() {
        ActivityManager manager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            // Get a list of running services. May not include the notification listener service :(
            return manager.getRunningServices(Integer.MAX_VALUE);
        }
        return null;
    }

    /**
     * Returns true only when some entry names serviceComponent and runs in this process.
     */
    private boolean isServiceRunning(ComponentName serviceComponent, List<ActivityManager.RunningServiceInfo> runningServices) {

        boolean flag = false;
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo.service.equals(serviceComponent)) {
                    // A matching component in another process does not count, because the process
                    // id must equal this app's.
                    if (runningServiceInfo.pid == android.os.Process.myPid()) {
                        flag = true;
                    }
                }
            }

            if (flag) {
                LogUtil2.debug("fly",
                        "消息服务 检测要启动的服务已经启动了");
            } else {
                LogUtil2.debug("fly",
                        "消息服务 检测要启动的服务未启动");
            }
        }
        // A null list yields false without logging.
        return flag;
    }

    /**
     * Toggles notification listener service. Comp enable is set to false and then true
     * immediately.
     */
    private void toggleNotificationListenerService() {
        PackageManager pm = mContext.getApplicationContext().getPackageManager();
        // The component ends enabled after the two calls, and DONT_KILL_APP keeps this process
        // alive through both state changes.
        pm.setComponentEnabledSetting(
                new ComponentName(mContext.getApplicationContext(), NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(
                new ComponentName(mContext.getApplicationContext(), NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
