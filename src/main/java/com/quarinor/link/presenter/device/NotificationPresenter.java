/*
 * Builds the list of apps whose notifications may be forwarded, and stores each app's allow flag
 * through DataRepository. startEdit hands loading to a LoadAppsThread, which holds the presenter
 * lock for the whole load. The load adds the fixed phone, SMS and mail apps, then installed
 * launcher apps, clears stored entries for packages no longer listed, and sorts allowed apps
 * first. It then publishes a copy for getNotifications and posts the all-allowed flag to the
 * handler. cancelEdit must run before a load, because addApp and addLocalApps call equals on the
 * switch state it reads.
 */
package com.quarinor.link.presenter.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.provider.Settings;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.transaction.notification.NotificationHelper;
import com.quarinor.link.ui.device.DeviceBaseActivity;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 消息通知控制类
 */
public class NotificationPresenter implements NotificationContract.NotificationPresenter {

  private Context mContext;
  private NotificationContract.NotificationView view;
  /**
   * Keyed by package name; used to skip packages already listed and to find stored entries whose
   * app is no longer listed.
   */
  private HashMap<String, Notification> notificationMap;
  private List<Notification> notifications;
  /**
   * A copy of notifications taken when a load finishes; the screen reads this one while a later
   * load fills notifications on its own thread.
   */
  private volatile List<Notification> loadedNotifications = new ArrayList<>();
  /**
   * Set only by cancelEdit; each load sends it to the handler at its end.
   */
  private boolean allNotificationsAllowed;  // 标识是否允许开启所有的
  /**
   * Value of the notification_switch key as read by cancelEdit; setEditable writes only "true" or
   * "false", and "unknown" is the default when the key is absent.
   */
  private String notificationSwitchState;
  /**
   * Rebuilt by addDefaultApps on every load; removeFromWhiteList consumes entries, so each listed
   * package is auto-allowed at most once per load.
   */
  private List<String> whiteListPackages; // 用来存放应用白名单的list
  private DataRepository mDataRepository;
  /**
   * Handler that the load result message is sent to.
   */
  private DeviceBaseActivity.WeakHandler2 activity;

  public NotificationPresenter(Context context, DataRepository dataRepository,
      NotificationContract.NotificationView view,
      DeviceBaseActivity.WeakHandler2 activity) {

    this.mContext = context;
    this.mDataRepository = dataRepository;
    this.view = view;
    this.activity = activity;
    notifications = new ArrayList<>();
    notificationMap = new HashMap<>();
  }


  /**
   * 初始化，加载数据
   */
  @Override
  public void startEdit() {
    // Loading runs off the calling thread. Each load empties both collections first and waits for
    // an earlier one to finish, so a repeated call does not add duplicates.
    view.hideLoading();
    new LoadAppsThread(this).start();
  }

  /**
   * 在后台加载信息
   */
  private synchronized void loadAppsInBackground() {
    // 清空原有已经加载的数据
    notifications.clear();
    notificationMap.clear();
    final PackageManager manager = mContext.getPackageManager();

    // Default apps go in first so the package-name check in addLocalApps skips them;
    // deleteSelected needs the map complete, and sorting must happen before the snapshot is taken.
    addDefaultApps(manager);
    addLocalApps(manager);
    deleteSelected();
    sortNotifications();
    loadedNotifications = new ArrayList<>(notifications);

    // 将全部开关状态发送给界面
    Message.obtain(activity, 16,
        isAllNotificationsAllowed())
        .sendToTarget();
  }

  /**
   * 添加本地已经安装的应用
   */
  private void addLocalApps(PackageManager manager) {
    // Matches every launcher activity, so an app with several of them comes up several times; the
    // map check below keeps one entry.
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    final List<ResolveInfo> infoList = manager.queryIntentActivities(intent, 0);
    // A NameNotFoundException for any package ends the whole loop, so the launcher apps after it
    // are not added.
    try {
      for (ResolveInfo info : infoList) {
        String packageName = info.activityInfo.packageName;
        LogUtil2.debug("fly", "addLocalApps packageName = " + packageName);
        ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, 0);
        // 过滤掉系统应用，QQ和微信除外
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 &&
            !packageName.equals("com.tencent.mobileqq") &&
            !packageName.equals("com.tencent.mm")) {
          LogUtil2.debug("fly", "过滤掉的applicationInfo packageName = " + packageName);
          continue;
        }
        Notification notification = new Notification();
        notification.setPackageName(packageName);
        notification.setPackageIcon(loadAppIcon(mContext, info, manager));
        notification.setAppName(applicationInfo.loadLabel(manager) + "");

        // Skips packages already added by addDefaultApps or by an earlier launcher activity of the
        // same app.
        if (notifications.contains(notification) ||
            notificationMap.containsKey(packageName)) {
          LogUtil2.debug("fly", "mPackageNameMap.containsKey(packageName) = " + packageName);
          continue;
        }

        // 开关状态未知时，白名单中的应用默认允许
        if (notificationSwitchState.equals("unknown")
            && removeFromWhiteList(packageName)) {
          // Reached only while no switch state is stored; removeFromWhiteList runs only then
          // because && short-circuits, and a match is both marked and saved as allowed.
          notification.setAllow(true);
          allowNotification(notification);
        } else {
          // The allow flag mirrors whether the repository already holds an entry for this package.
          notification.setAllow(mDataRepository.hasNotification(packageName));
        }

        notifications.add(notification);
        notificationMap.put(packageName, notification);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 加载应用图标
   */
  private Drawable loadAppIcon(Context context, ResolveInfo info, PackageManager manager) {
    // Returns null when there is no icon; otherwise the icon is drawn to a bitmap and scaled with
    // app_image_size passed for both width and height.
    Drawable drawable = info.loadIcon(manager);
    if (drawable == null) {
      return null;
    }
    Bitmap bmp = BitmapUtils.drawableToBitmap(drawable);
    bmp = BitmapUtils.scaleBitmap(bmp, context.getResources()
        .getDimension(R.dimen.app_image_size), context.getResources()
        .getDimension(R.dimen.app_image_size));
    return new BitmapDrawable(context.getResources(), bmp);
  }

  /**
   * 添加默认消息发送方: 短信/电话/邮件
   */
  private void addDefaultApps(PackageManager manager) {
    // The system's default SMS package replaces the stored one when the setting is present; when
    // it is null, the name stored earlier is used below.
    String defaultSms = Settings.Secure.getString(mContext.getContentResolver(),
        "sms_default_application");
    if (defaultSms != null) {
      mDataRepository.setMmsPackageName(defaultSms);
    }
    String phoneApp = "com.android.server.telecom";
    String defaultSmsApp = mDataRepository.getMmsPackageName();

    // addApp returns false when the telecom package is not installed; the phone package is then
    // tried, and whichever name was tried last goes to the whitelist builder.
    if (!addApp(manager, phoneApp)) {
      phoneApp = "com.android.phone";
      addApp(manager, phoneApp);
    }
    addApp(manager, defaultSmsApp);

    String defaultMailApp = "com.android.email";
    addApp(manager, defaultMailApp);

    whiteListPackages = NotificationHelper.buildPackageWhitelist(phoneApp, defaultSmsApp);
  }

  // 加载指定包名的应用到列表中
  private boolean addApp(PackageManager manager, String packageName) {
    // Returns false and adds nothing when the package is not installed. Unlike addLocalApps, it
    // does not check the map first and keeps the unscaled icon.
    try {
      ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
      Notification notification = new Notification();
      notification.setAppName(info.loadLabel(manager) + "");
      notification.setPackageName(packageName);
      notification.setPackageIcon(info.loadIcon(manager));

      // 开关状态未知时，默认允许该应用
      if (notificationSwitchState.equals("unknown")) {
        // With no stored switch state, every default app is allowed and saved; launcher apps need
        // a whitelist match for the same treatment.
        notification.setAllow(true);
        allowNotification(notification);
      } else {
        notification.setAllow(mDataRepository.hasNotification(packageName));
      }

      notifications.add(notification);
      notificationMap.put(packageName, notification);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * 按是否允许排序，允许的应用排在前面
   */
  private void sortNotifications() {
    // Allowed (1) sorts before disallowed (0): comparing a disallowed o1 with an allowed o2 gives
    // 1 - 0 = 1, so o1 goes after. Collections.sort is stable, so each group keeps its insertion
    // order: default apps first, then launcher apps.
    Collections.sort(notifications, new Comparator<Notification>() {
      @Override
      public int compare(Notification o1, Notification o2) {
        return compareNotifications(o1, o2);
      }

      public int compareNotifications(Notification o1, Notification o2) {
        int allow1 = o1.isAllow() ? 1 : 0;
        int allow2 = o2.isAllow() ? 1 : 0;
        return allow2 - allow1;
      }
    });
  }

  // 从白名单中移除指定package对应的一个应用
  private boolean removeFromWhiteList(String packageName) {
    boolean removed = false;
    if (whiteListPackages.contains(packageName)) {
      whiteListPackages.remove(packageName);
      removed = true;
    }
    return removed;
  }

  /**
   * 将初始默认列表中不存在于notificationMap集合中的删除
   */
  @Override
  public void deleteSelected() {

    // 本地数据库中还存有的消息应用集合
    List<Notification> list = mDataRepository.getNotifications();

    // Depends on notificationMap being filled by the current load; with an empty map, every stored
    // entry is cleared.
    if (list != null) {


      // A stored package not found in this load, such as an allowed app that was since uninstalled
      // or is now filtered out, has its stored entry cleared.
      for (Notification notification : list) {

        String pkgName = notification.getPackageName();

        if (notificationMap.get(pkgName) == null) {

          disallowNotification(pkgName);
        }

      }
    } else {
      LogUtil2.debug("fly", "没有获取到数据库里白名单应用");
    }
  }

  /**
   * 取消编辑
   */
  @Override
  public void cancelEdit() {
    // 请求当前是否是全开状态
    notificationSwitchState = mDataRepository
        .getLocalValue("notification_switch", "unknown");

    LogUtil2.debug("fly", "消息通知页面 requestAllowNotificationState ******** mAllAppsClickState = " +
        notificationSwitchState);

    // Any value other than "false" or "unknown" counts as all allowed.
    if (notificationSwitchState.equals("false")
        || notificationSwitchState.equals("unknown")) {
      view.setRefreshing(false);
      allNotificationsAllowed = false;
    } else {
      view.setRefreshing(true);
      allNotificationsAllowed = true;
    }

  }

  @Override
  public void setEditable(boolean isEditable) {
    // This class only ever stores "true" or "false" here, so after the first call later loads stop
    // auto-allowing apps. notificationSwitchState itself is refreshed only by cancelEdit.
    String allClickState = "false";
    if (isEditable) {
      allClickState = "true";
    }
    mDataRepository.setLocalValue("notification_switch", allClickState);

    LogUtil2.debug("fly", "消息通知页面 setAllNotificationsAllowState ******** mAllAppsClickState = " +
        mDataRepository.getLocalValue("notification_switch", "unknown"));
    view.setEmptyVisible(isEditable);
  }

  @Override
  public List<Notification> getNotifications() {
    return loadedNotifications;
  }


  @Override
  public void showMessage(int resId) {
    view.showToast(resId);
  }


  @Override
  public synchronized void refreshList() {
    // Holds the presenter lock, so it cannot run in the middle of a load; the published snapshot
    // and notificationMap are left as they are.
    notifications.clear();
  }

  /**
   * 添加允许的消息应用
   */
  private synchronized void allowNotification(Notification notification) {
    // Synchronized on the presenter, so a save from another thread waits for a running load to
    // finish; the load thread itself re-enters the lock.
    mDataRepository.saveNotification(notification);
  }

  /**
   * 删除允许的消息应用
   */
  private synchronized void disallowNotification(String packageName) {
    mDataRepository.clearNotification(packageName);
  }

  private boolean isAllNotificationsAllowed() {

    return allNotificationsAllowed;
  }

  @Override
  public void updateNotification(Notification notification, boolean allow) {
    // 更新允许状态并保存或删除对应的消息应用
    notification.setAllow(allow);
    // The next load reads the flag back through hasNotification, so the saved entry, not this
    // object, decides it.
    if (notification.isAllow()) {
      allowNotification(notification);
    } else {
      disallowNotification(notification.getPackageName());
    }

  }

  /**
   * Holds the presenter weakly so a started thread does not keep it reachable; if the presenter
   * has been collected, run does nothing.
   */
  static class LoadAppsThread extends Thread {

    private WeakReference<NotificationPresenter> presenterRef;

    public LoadAppsThread(NotificationPresenter presenter) {

      this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void run() {
      super.run();

      if (presenterRef != null && presenterRef.get() != null) {

        presenterRef.get().loadAppsInBackground();

      }

    }
  }
}
