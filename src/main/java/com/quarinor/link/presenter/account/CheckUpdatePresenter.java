/*
 * Checks the server for a newer app version and hands the download to UpdateVersionService.
 * startDownload queries DataRepository.checkVersion through a CheckUpdateSubscriber. When the
 * server's ret is 0, the subscriber's callback stores the download URL and apk name.
 * cancelDownload later reads those two fields to start the service, so it does nothing until such
 * a check has succeeded. isDownloading asks the system DownloadManager about the id kept in
 * DataRepository, while canDownload asks DownloadStatus instead. setSubscription must run before
 * startDownload, which adds its subscription to that composite.
 */
package com.quarinor.link.presenter.account;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.VersionResponse;
import com.quarinor.link.transaction.download.DownloadStatus;
import com.quarinor.link.transaction.download.UpdateVersionService;
import com.quarinor.link.ui.me.CheckUpdateActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * APP更新presenter
 */
public class CheckUpdatePresenter implements DownloadContract.Presenter {

    private static final String TAG = "CheckUpdatePresenter";

    /**
     * The same object is cast to CheckUpdateActivity when the service is started, so the view
     * passed in must be that activity.
     */
    private DownloadContract.View2 view;

    private DataRepository mDataRepository;

    /**
     * Set only by a version check that returned ret 0. Until then it is empty, which is the guard
     * cancelDownload tests.
     */
    private String downloadUrl;

    /**
     * Built from AppConfig.APP_NAME, a dash and the server's version name; ".apk" is appended only
     * when it is passed to the service.
     */
    private String apkName;

    DownloadManager downloadManager;

    /**
     * Supplied by setSubscription; startDownload adds to it without a null check.
     */
    CompositeSubscription subscriptions;

    public interface CheckUpdateCallback<T> {

        void onSuccess(T data);

        void onFailure(String err);
    }

    /**
     * Buffers the last onNext value and reports once, on completion. onNext(v) followed by
     * onCompleted gives onSuccess(v), while a null last item or no item at all gives onFailure.
     * Errors also end in onFailure with the same message, so callers cannot tell the two failure
     * kinds apart from the string.
     */
    class CheckUpdateSubscriber<T> extends Subscriber<T> {

        private CheckUpdateCallback<T> callback;

        private T mData;

        private boolean hasData;

        public CheckUpdateSubscriber(CheckUpdateCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted() {
            if (hasData) {
                LogUtil2.debug(TAG, "onCompleted() : success");
                if (callback != null) {
                    callback.onSuccess(mData);
                }
            } else {
                LogUtil2.debug(TAG, "onCompleted() : failure");
                if (callback != null) {
                    callback.onFailure("error: data format");
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.debug(TAG, "onError() :" + e.toString());
            if (callback != null) {
                callback.onFailure("error: data format");
            }
        }

        @Override
        public void onNext(T t) {
            LogUtil2.debug(TAG, "onNext() :" + t);
            if (t != null) {
                mData = t;
                hasData = true;
            } else {
                // A later null clears the flag but keeps the old mData, so only the final item
                // decides success.
                hasData = false;
            }
        }
    }

    public CheckUpdatePresenter(DownloadContract.View2 view) {
        this.view = view;
        mDataRepository = DataRepository.getInstance(this.view.getContext());
        // Fetched once here and reused by isDownloading for every query.
        downloadManager = (DownloadManager) this.view.getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void startDownload() {
        // The view hears of the start before any network call, and both callbacks below end by
        // calling onDownloadFailed.
        view.onDownloadStart();
        // The raw CheckUpdateCallback type makes onSuccess take Object, so the data is cast back
        // to VersionResponse before it is handled.
        CheckUpdateSubscriber<VersionResponse> subscriber = new CheckUpdateSubscriber<>(new CheckUpdateCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVersion((VersionResponse) data);
            }

            public void handleVersion(VersionResponse response) {
                int ret = response.getRet();
                // ret 0: a newer version is available
                if (ret == 0) {
                    downloadUrl = response.getVerDown();
                    apkName = AppConfig.APP_NAME + "-" + response.getVerName();
                    String verInfos = response.getVerInfos();
                    view.showDownloadInfo(response.getVerName(), verInfos);

                    // isNewVersion is a persisted one-time flag. The first time a newer version is
                    // seen, the flag is set and the progress area is shown; later checks skip
                    // both.
                    if (!mDataRepository.isNewVersion()) {
                        mDataRepository.setNewVersion(true);
                        view.setProgressVisible(true);
                    }
                } else {
                    view.showMessage(R.string.current_version_newest);
                }
                // Enables downloading only for ret 0, the same case that filled downloadUrl.
                view.setDownloadEnabled(ret == 0);
                view.onDownloadFailed();
            }

            @Override
            public void onFailure(String err) {
                view.showMessage(R.string.please_check_net);
                view.onDownloadFailed();
            }
        });
        String productId = AppConfig.APP_ID;
        String channelId = AppUtils.getAppChannel();
        int versionCode = AppUtils.getVersionCode();
        String accountId = AccountManager.getInstance().getId();
        // The check sends the app id, channel, installed version code and current account id;
        // results come back through subscriber.
        Subscription subscription = mDataRepository.checkVersion(productId, channelId, versionCode, accountId,
                subscriber);
        subscriptions.add(subscription);
    }

    @Override
    public void pauseDownload() {
        // With no network, only a message is shown. On Wi-Fi the work goes to cancelDownload, and
        // on any other network the view is only told it is paused.
        if (AppUtils.isNetworkAvailable()) {
            if (AppUtils.isWifiConnected(view.getContext())) {
                cancelDownload();
            } else {
                view.onDownloadPaused();
            }
        } else {
            view.showMessage(R.string.please_check_net);
        }
    }

    @Override
    public void cancelDownload() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            // The service gets the URL under "downloadurl" and the file name under "downloadname";
            // for example, version name 2.1 gives APP_NAME-2.1.apk.
            Intent service = new Intent((CheckUpdateActivity) view, UpdateVersionService.class);
            service.putExtra("downloadurl", downloadUrl);
            service.putExtra("downloadname", apkName + ".apk");
            ((CheckUpdateActivity) view).startService(service);
        }
    }

    @Override
    public boolean canDownload() {
        // Returns true when DownloadStatus reports an active download, after showing the
        // download_wait toast; otherwise it returns false without a message.
        boolean isDownloading = false;
        if (DownloadStatus.getInstance().isDownloading()) {
            ToastHelper.showToastRes(R.string.download_wait);
            isDownloading = true;
        }
        return isDownloading;
    }

    /**
     * Looks up the DownloadManager entry whose id is the value from getDownloadApkId. Paused,
     * pending and running count as downloading. Failed, successful, unknown status or no matching
     * row count as not downloading.
     */
    @Override
    public boolean isDownloading() {
        long lastDownloadId = mDataRepository.getDownloadApkId();
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(lastDownloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // An id with no matching row leaves moveToFirst false, so control falls through to the
            // final false.
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING: {
                        return true;
                    }
                    case DownloadManager.STATUS_FAILED:
                    case DownloadManager.STATUS_SUCCESSFUL: {
                        return false;
                    }
                    default:
                        return false;
                }
            }
        } finally {
            // The finally block closes the cursor even when the switch returns early.
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

}
