/*
 * Drives the main page. It fetches devices, settings, sports statistics and targets through the
 * shared data repository, saves what comes back, and tells the view about kicked devices, app
 * updates and a launch pop-up. Every request is added to the CompositeSubscription passed to
 * setSubscription, so that call must come before any loading or checking method. The constructor
 * registers a listener that unregisterListener removes, and destroy drops the view.
 */
package com.quarinor.link.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.Device;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.data.remote.http.entry.UpdateTarget;
import com.quarinor.link.data.remote.http.entry.UserSetting;
import com.quarinor.link.data.remote.http.entry.VersionResponse;
import com.quarinor.link.presenter.training.TrainPresenter;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.transaction.download.DownloadStatus;
import com.quarinor.link.transaction.push.SecuritySettingHelper;
import com.quarinor.link.ui.device.DeviceResources;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPagePresenter extends TrainPresenter implements MainPageContract.Presenter {
    private static final String TAG = "MainPagePresenter";
    private DataRepository mDataRepository = DataRepository.peekInstance();
    /**
     * Shared with the parent through setSubscription; null until then.
     */
    private CompositeSubscription subscription;
    private MainPageContract.View2 view;

    public MainPagePresenter(MainPageContract.View2 view) {
        super(view);
        this.view = view;
        // Field initializers run before this body, so dataListener is already set when it is
        // registered here.
        DataRepository.peekInstance().addPreferenceListener(dataListener);
    }

    @Override
    public void checkAppVersion() {
        String appKey = AppConfig.APP_ID;
        String channel = AppUtils.getAppChannel();
        int versionCode = AppUtils.getVersionCode();
        VersionCheckSubscriber subscriber = new VersionCheckSubscriber();
        String trueId = AccountManager.getInstance().getId();
        Subscription subscribe = mDataRepository.checkVersion(appKey, channel,
                versionCode, trueId, subscriber);
        subscription.add(subscribe);
    }

    @Override
    public boolean handleDownloadInProgress() {
        // Returns true and shows a toast while a download runs, so callers can stop their own
        // action; otherwise returns false with no side effects.
        if (DownloadStatus.getInstance().isDownloading()) {
            ToastHelper.showToastRes(R.string.download_wait);
            return true;
        }
        return false;
    }

    private DeviceCallback.DeviceCallbackAdapter dataListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onRomInfoChanged() {
        }
    };

    @Override
    public void loadDeviceList() {
        // Each call uses a new DeviceListSubscriber, so kicked types from earlier loads are not
        // carried over.
        Subscription subscribe = mDataRepository.requestDeviceList(new DeviceListSubscriber());
        subscription.add(subscribe);
    }

    /**
     * Collects the types of kicked devices across all replies of one request and reports them to
     * the view once the stream completes.
     */
    private class DeviceListSubscriber extends Subscriber {

        ArrayList<String> kickedTypes = new ArrayList<>();  //这里装所有已被踢掉的连接类型

        @Override
        public void onCompleted() {
            // The view is told only if at least one type was collected. On error nothing is shown,
            // since onError is empty and onCompleted is not reached.
            if (kickedTypes.size() > 0) {
                view.showKickedDevices(kickedTypes);
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object t) {
            parseDeviceList((CommonResponse<List<Device>>) t);
        }

        public void parseDeviceList(CommonResponse<List<Device>> commonResponse) {
            String code = commonResponse.getCode();
            LogUtil2.debug("fly", "首页 解析出设备信息*************commonResponse.getCode() = " + commonResponse.getCode());
            // Codes "0" and "1" both count as usable; any other code skips saving and collects
            // nothing.
            if ("0".equals(code) || "1".equals(code)) {
                List<Device> deviceList = commonResponse.getData();
                DeviceUtils.saveDevices(deviceList, mDataRepository);
                for (Device device : deviceList) {
                    String type = device.getType();
                    int typeCode = DeviceInfo.typeCodeOf(type);
                    // A type is added only for kicked devices whose type code is 1 or 2; nothing
                    // removes duplicates, so two such devices of one type add it twice.
                    if (device.getIs_kicked() && (typeCode == 1 || typeCode == 2)) {
                        kickedTypes.add(type);
                    }

                }

            }
        }
    }
    @Override
    public void deleteKickedDevices(ArrayList<String> kickeds) {
        DeleteDeviceSubscriber deleteDeviceSubscriber = new DeleteDeviceSubscriber();
        String kickedTypes = DeviceResources.joinWithComma(kickeds);
        LogUtil2.debug("fly", "首页 请求服务端删除被踢的设备信息 设备类型 = " + kickedTypes + ", user_id = " + AccountManager.getInstance().getId());
        Subscription subscription = mDataRepository.unbindDevice("", deleteDeviceSubscriber, kickedTypes);
        this.subscription.add(subscription);
    }
    private class DeleteDeviceSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Object t) {
            CommonResponse commonResponse = (CommonResponse) t;
            logDeleteResult(commonResponse);

        }

        public void logDeleteResult(CommonResponse commonResponse) {
            LogUtil2.debug("fly", "首页 请求服务端删除被踢的设备信息 commonResponse.getCode() = " + commonResponse.getCode());
        }

    }

    @Override
    public void refreshFromNetwork() {
        // Merges four independent fetches, so replies arrive in whatever order they finish and
        // each is handled alone. One failure ends the merged stream and goes to onError.
        Subscription subscribe = Observable.merge(mDataRepository.fetchDeviceList(),
                mDataRepository.fetchUserSetting(), mDataRepository.fetchStatisticalSports(),
                mDataRepository.fetchUpdateTargets())
                .flatMap(new Func1<CommonResponse<?>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(CommonResponse<?> commonResponse) {
                        return handleResponse(commonResponse);
                    }

                    public Observable<Void> handleResponse(CommonResponse<?> commonResponse) {
                        Object data = commonResponse.getData();
                        LogUtil2.debug(TAG, commonResponse.getCode());
                        // Any code other than "0" is a failure; of the failed replies, only a
                        // non-empty list of UpdateTarget leads to a save.
                        if (!"0".equals(commonResponse.getCode())) {
                            // 用户目标数据出错时，存入默认目标步数
                            if (data instanceof List && !((List)data).isEmpty()
                                    && ((List)data).get(0) instanceof UpdateTarget) {
                                TargetStep targetStep = new TargetStep();
                                targetStep.setDate(
                                        DateUtils.formatDateMillis(System.currentTimeMillis()));
                                // The fallback target is 8000 steps, dated today as
                                // DateUtils.formatDateMillis formats the current time.
                                targetStep.setStepValue(8000);
                                mDataRepository.saveTargetStep(targetStep);
                            }
                        } else {
                            // 对正常返回的数据类型进行区分
                            if (null != data && !(data instanceof UserSetting)) {
                                if (data instanceof List) {
                                    List list = (List) data;
                                    if (list.isEmpty()) {
                                        LogUtil2.debug(TAG, "list empty!");
                                        return null;
                                    }
                                    if ((list.get(0) instanceof Device)) {
                                        LogUtil2.debug("fly", "首页 下拉刷新获取到服务端设备信息" + "*************"

                                                + "commonResponse.getCode() = "
                                                + commonResponse.getCode()
                                                + ", user_id = " + AccountManager.getInstance().getId());

                                    } else if (list.get(0) instanceof StatisticalSport) {

                                    } else if (list.get(0) instanceof UpdateTarget) {
                                        // 更新用户目标和设定
                                        saveUpdateTargets(list);
                                    }
                                }
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "refreshDataFromNetWork onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.error(TAG, "refreshDataFromNetWork onError e = " + e);
                    }

                    @Override
                    public void onNext(Object object) {
                    }
                });
        subscription.add(subscribe);
    }

    /**
     * 更新用户目标和设定
     */
    private void saveUpdateTargets(List<UpdateTarget> updateTargets) {
        if (updateTargets == null || updateTargets.size() <= 0) {
            return;
        }
        // Each entry saves its own step target and may seed the sleep and wake strings; null or
        // empty input returns before this loop.
        for (UpdateTarget update : updateTargets) {
            String steps = update.getStep_num();
            if (steps != null) {
                TargetStep targetStep = new TargetStep();
                targetStep.setDate(update.getCreate_time());
                // step_num needs to be a decimal integer string such as "8000"; otherwise
                // Integer.parseInt throws NumberFormatException, which leaves this method
                // uncaught.
                targetStep.setStepValue(Integer.parseInt(steps));
                mDataRepository.saveTargetStep(targetStep);
            }
            if (update != null) {
                SharedPreferences config = PhiLinkApp.getContext()
                        .getSharedPreferences("setting_time",
                                Context.MODE_PRIVATE);
                // Writes the server's sleep and wake strings only while both stored values are
                // empty. They seed the preferences but never overwrite a stored value, and once
                // one entry writes a non-empty value, later entries skip this.
                if (config.getString("sleep_str", "").equals("")
                        && config.getString("wakeup_str", "").equals("")) {
                    Log.d("SettingTime", "  sleep_str " + config.getString("sleep_str", null)
                            + "wakeup_str = " + config.getString("wakeup_str", null));
                    config.edit().putString("sleep_str", update.getSleep_num()).commit();
                    config.edit().putString("wakeup_str", update.getWake_num()).commit();
                }
            }
        }
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        // Passes the same CompositeSubscription to the parent, so both levels add their requests
        // to one container.
        super.setSubscription(subscription);
        this.subscription = subscription;
    }

    @Override
    public void unregisterListener() {
        DataRepository.peekInstance().removePreferenceListener(dataListener);
    }

    @Override
    public void checkRecentSync() {
        long lastHeartRateTime = mDataRepository.getWebUpdateTime();
    }

    @Override
    public void destroy() {
        // The parent's teardown runs first, while the view is still set, and then the reference is
        // dropped.
        super.onDestroy();
        view = null;
    }

    @Override
    public void checkPopWindow() {
        long currentTime = System.currentTimeMillis();
        // The stored launch time is a string of milliseconds; a null or empty value skips the
        // pop-up check entirely.
        String lastTime = DataRepository.peekInstance().getLaunchTimerTime();
        LogUtil2.debug(TAG, "pop lastTime:" + lastTime);
        if (!TextUtils.isEmpty(lastTime)) {

            // 换算成毫秒，将时间差与4小时作对比，判断是否需要弹窗
            long lastWriteTime = 0;
            try {
                // An unparsable value leaves lastWriteTime at 0, so the gap from now exceeds four
                // hours and the pop-up is shown.
                lastWriteTime = Long.parseLong(lastTime);
            } catch (NumberFormatException e) {
                LogUtil2.error(TAG, "server time error:" + lastTime);
            }
            LogUtil2.debug(TAG, "currentTime:" + currentTime + " lastWriteTime:" + lastWriteTime);
            // 14400000 ms is 4 × 60 × 60 × 1000, four hours. The absolute value means a stored
            // time over four hours ahead also triggers the pop-up. Example: stored 1000000 and now
            // 15500000 gives a gap of 14500000, over the limit.
            if (Math.abs(currentTime - lastWriteTime) > 14400000L) {
                LogUtil2.error(TAG, "pop window");
                view.showPopWindow();
            }

        }
    }

    @Override
    public void startPushService() {
        // Needs the view, so it must be called before destroy clears it.
        SecuritySettingHelper helper = new SecuritySettingHelper(view.getContext());
        helper.start();
    }

    class VersionCheckSubscriber extends Subscriber {
        @Override
        public void onNext(Object t) {
            VersionResponse rsp = (VersionResponse) t;
            handleVersionResponse(rsp);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        public void handleVersionResponse(VersionResponse rsp) {
            // Ret 0 means an update is offered: the view gets the download link, the raw version
            // name and the notes, and the repository flag is set. Any other ret clears the flag.
            if (rsp.getRet() == 0) {

                String downUrl = rsp.getVerDown();
                String versionName = rsp.getVerName();
                versionName = AppConfig.APP_NAME + "-" + versionName;

                String infos = rsp.getVerInfos();
                // Only verType 1 makes the update mandatory; every other value makes it optional.
                int updateType = rsp.getVerType();
                // 区分是否强制更新
                boolean isForce = (updateType == 1) ? true : false;

                view.showVersionUpdate(isForce, downUrl, rsp.getVerName(), infos);
                mDataRepository.setNewVersion(true);
            } else {

                mDataRepository.setNewVersion(false);

            }
        }
    }

}
