/*
 * Handles the server reply for index 0's firmware. When the reply is complete and names a version
 * other than the stored new one, it starts a ZipDownloadTask on a new thread. Otherwise it may
 * only set or clear the downloaded flag in DataRepository.
 */
package com.quarinor.link.transaction.bluetooth.download;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.FotaUrlResponse;
import com.quarinor.link.util.LogUtil2;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 处理 fota 地址请求的返回, 有新版本时启动固件下载
 */

public class FotaUrlSubscriber extends ResponseSubscriber {

    @Override
    public void onNext(Object o) {
        // Every item is cast to FotaUrlResponse, so an item of any other type throws
        // ClassCastException.
        handleResponse((FotaUrlResponse) o);
    }

    public void handleResponse(FotaUrlResponse response) {
        LogUtil2.e("fotaUrl", response.toString());
        if (response.getCode() != null && response.getCode().equals("0")) {
            String md5 = response.getMd5();
            String latestVersion = response.getNewVersion();
            String url = response.getUrl();
            String description = response.getDescription();

            //接口返回的数据完整且最新版本与本地记录的不同时, 下载新固件
            if (md5 != null && latestVersion != null && url != null && description != null
                    && !DataRepository.peekInstance().getDeviceNewRom(0).equals(latestVersion)) {
                // The download starts through subscribe() with no arguments on a fresh thread, so
                // nothing here sees its result. The tag "fota", the MD5, URL, version and
                // description are passed to the task.
                Observable.create(new ZipDownloadTask("fota",
                        md5,
                        url,
                        latestVersion,
                        description)).subscribeOn(Schedulers.newThread()).subscribe();
            } else {
                //比较两个版本号的第9-10位
                if (DataRepository.peekInstance().getDeviceRom(0).length() > 15 && DataRepository.peekInstance().getDeviceNewRom(0).length() > 15) {
                    int prevProductNum = Integer.valueOf(DataRepository.peekInstance().getDeviceRom(0).substring(9, 11));
                    int latestProductNum = Integer.valueOf(DataRepository.peekInstance().getDeviceNewRom(0).substring(9, 11));

                    if (prevProductNum < latestProductNum) {
                        DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(true, 0);
                    }
                }
            }
        } else if (response.getCode() != null && response.getCode().equals("-4")) {
            // Code -4 has the same value as ERROR_NO_UPDATE.
            if (!DataRepository.peekInstance().getDeviceNewRom(0).equals("")) {
                //错误码为-4且本地记录的版本号不为空时清除更新标记
                DataRepository.peekInstance().setDeviceNewRom("", 0);
                DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, 0);
            }
        }
    }

    @Override
    public void onCompleted() {

    }
}
