/*
 * Pairs a download presenter (start, pause, cancel, and state queries) with a view that receives
 * start, pause and failure callbacks, enabled and progress-visibility changes, status text and
 * messages. The presenter gets its subscriptions through SubscriptionAware.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;

import com.quarinor.link.presenter.SubscriptionAware;

/**
 * Contracts between download presenters and the view.
 */
public class DownloadContract {
    public interface Presenter extends SubscriptionAware {

        /*start downloading*/
        void startDownload();

        /*pause downloading file*/
        void pauseDownload();

        /*cancel downloading*/
        void cancelDownload();

        boolean isDownloading();

        boolean canDownload();
    }

    public interface View2 {

        void onDownloadFailed();

        void onDownloadPaused();

        void onDownloadStart();

        void setDownloadEnabled(boolean reference);

        void setProgressVisible(boolean indeterminate);

        void showDownloadInfo(String status, String Pro);

        void showMessage(int strId);

        Context getContext();
    }
}
