/*
 * Declares the main page's presenter and view roles, each extending its training calendar
 * counterpart, so one pair also covers calendar work. The presenter loads and refreshes devices,
 * checks versions and pop-ups, and asks the server to remove kicked devices. The view shows the
 * matching pop-up, update prompt, target reminder and kicked device types.
 */
package com.quarinor.link.presenter;

import android.content.Context;

import com.quarinor.link.presenter.training.TrainingCalendarContract;

import java.util.ArrayList;

public interface MainPageContract {
    interface Presenter extends TrainingCalendarContract.TrainingCalendarPresenterOps {
        void loadDeviceList();

        void refreshFromNetwork();

        void destroy();

        void checkPopWindow();

        void checkAppVersion();

        boolean handleDownloadInProgress();

        void unregisterListener();

        void checkRecentSync();

        void startPushService();

        //请求服务端删除被踢出的设备
        void deleteKickedDevices(ArrayList<String> kickeds);
    }

    interface View2 extends TrainingCalendarContract.TrainingCalendarView {
        void showPopWindow();

        void showVersionUpdate(boolean mandatory, String downloadUrl, String releaseTitle, String releaseNotes);

        void showTargetReminder();

        Context getContext();

        //显示当前已经被踢出的产品类型
        void showKickedDevices(ArrayList<String> kickeds);
    }
}
