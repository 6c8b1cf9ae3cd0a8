/*
 * Shows the installed and latest app versions, lets the user start an update through a download
 * presenter, and on the "qa" and "qb" channels offers a button that zips recent log files and
 * uploads them to a cloud storage bucket through the COS XML client. The presenter is created
 * first in onCreate and drives the screen through the View2 callbacks: version info, button
 * enabling, progress dialogs and a mobile-network prompt. The flag it sets through
 * setProgressVisible decides whether the title-bar back or the system back returns RESULT_OK. Log
 * upload runs the zipping and a blocking put request on an RxJava IO thread.
 */
package com.quarinor.link.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.CheckUpdatePresenter;
import com.quarinor.link.presenter.account.DownloadContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CheckUpdateActivity extends BaseActivity implements DownloadContract.View2 {

    /**
     * Created in initData before initView runs, because initView may call startDownload at once.
     */
    private DownloadContract.Presenter presenter;

    private TextView latestVersionView, currentVersionView, newVersionInfo;
    private Button updateButton, uploadLogButton;
    private View newVersionLayout;
    private PhiTitleBar titleBar;
    /**
     * Mirrors the last value passed to setProgressVisible; when true, back navigation sets
     * RESULT_OK before finishing.
     */
    private boolean hasUpdated = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_update);
        initData();
        initView();
    }

    private void initData() {
        presenter = new CheckUpdatePresenter(this);
        // The presenter receives the same subscriptions object that the activity inherits from
        // BaseActivity.
        presenter.setSubscription(subscriptions);
    }

    private void initView() {
        titleBar = findViewById(R.id.phiTitleBar);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.check_update, Color.BLACK);
        titleBar.setLeftImageResource(R.drawable.button_back);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                // The result must be set before finish() for the caller to receive it.
                if (hasUpdated) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        currentVersionView = findViewById(R.id.update_current_version);
        latestVersionView = findViewById(R.id.update_latest_version);
        uploadLogButton = findViewById(R.id.uploadLog_button);
        // Only the "qa" and "qb" channels make the log upload button visible and wire its click;
        // other channels leave it as the layout defines it.
        String channel = AppUtils.getAppChannel();
        if (channel.equals("qa") || channel.equals("qb")) {
            uploadLogButton.setVisibility(View.VISIBLE);
            uploadLogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil2.d("LOG_UPLOAD", "start upload log...");

                    // uploadLog does file and network I/O, so it runs on the IO scheduler instead
                    // of the UI thread; the subscriber's callbacks are empty, and uploadLog
                    // reports its outcome with toasts.
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            String account = AccountManager.getInstance().getId();
                            uploadLog(account);
                        }
                    }).subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(String s) {
                                }
                            });
                }
            });
        }
        newVersionInfo = findViewById(R.id.newVersion_info);
        newVersionLayout = findViewById(R.id.newVersion_linear);
        updateButton = findViewById(R.id.update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views start with the installed version, so until showDownloadInfo writes a
                // different latest version this branch runs, and with a network it only calls
                // startDownload again.
                if (currentVersionView.getText().equals(latestVersionView.getText())) {
                    if (AppUtils.isNetworkAvailable()) {
                        presenter.startDownload();
                    }
                    return;
                }
                // On API 23+ without storage read permission, it asks for the permission first.
                // The grant callback for the storage request then makes the same pauseDownload call.
                if (!presenter.canDownload()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat
                            .checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.requestPermission(CheckUpdateActivity.this,
                                PermissionUtil.PERMISSION_INDEX_STORAGE, permissionCallback);
                    } else {
                        presenter.pauseDownload();
                    }
                }
            }
        });
        // Stays disabled until the presenter calls setDownloadEnabled(true).
        updateButton.setEnabled(false);
        String currentVersion = AppUtils.getVersionName();
        currentVersionView.setText(currentVersion);
        latestVersionView.setText(currentVersion);

        // The first check runs only when a network is available; otherwise the screen shows the
        // installed version in both views.
        if (AppUtils.isNetworkAvailable()) {
            presenter.startDownload();
        }
    }

    /**
     * Collects today's and yesterday's log files from the external link/log directory, zips them
     * into one archive named after the current second and the account id, and uploads it. It
     * returns without any action when the directory is missing or no file matches. It blocks on
     * disk and network, so it must not run on the UI thread.
     */
    void uploadLog(String uid) {
        String logDir = Environment.getExternalStorageDirectory().getPath() + "/link/log/";
        String logList[] = new String[2];

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        logList[0] = df.format(System.currentTimeMillis());
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int, so this is the calendar day
        // before the first entry, in the same yyyy-MM-dd format.
        logList[1] = df.format(System.currentTimeMillis() - 24 * 60 * 60 * 1000);

        LogUtil2.d("LOG_UPLOAD", "logList[0]:" + logList[0] + "logList[1]:" + logList[1] + " tmpPath:" + logDir);

        File dir = new File(logDir);
        if (!dir.exists()) {
            // no log yet
            return;
        }

        final String[] finalLogList = logList;
        // only today's and yesterday's log files
        File fileList[] = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                boolean matches = false;
                for (String date : finalLogList) {
                    if (pathName.getName().contains(date)) {
                        matches = true;
                        break;
                    }
                }

                return matches;
            }
        });

        // Dividing by 1000 gives whole seconds, so two uploads in the same second build the same
        // name, and an earlier archive with that name is removed before zipping.
        File zipFile = new File(logDir + "Sport_log_" + System.currentTimeMillis() / 1000 + "_" + uid + ".zip");
        if (zipFile.exists()) {
            zipFile.delete();
        }

        if (fileList.length > 0) {
            // An empty path puts every entry at the archive root under its bare file name.
            zipFiles(zipFile.getAbsolutePath(), "", fileList);
            Context context = getApplicationContext();
            String appid = "YOUR_APP_ID"; // 开发者的 appid
            String region = "ap-shanghai"; // 存储桶的地区
            String bucket = "sport-log-YOUR_APP_ID"; // 存储桶名称
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .isHttps(true)
                    .setAppidAndRegion(appid, region)

                    .setDebuggable(true) // 显示日志
                    .builder();


            // The credential lifetime and the request signature below both use 600 seconds.
            long durationSecond = 600; // 设置密钥有效期为600秒
            ShortTimeCredentialProvider credentialProvider =
                    new ShortTimeCredentialProvider(AppConfig.CLOUD_SECRET_ID,
                            AppConfig.CLOUD_SECRET_KEY, durationSecond);
            CosXmlService cosXmlService = new CosXmlService(context, serviceConfig,
                    credentialProvider);
            // The object key is the zip's file name directly under the bucket root.
            String cosPath = "/" + zipFile.getName(); // 格式如 cosPath = "/test.txt";

            // Rebuilds the same location as zipFile from the same directory string and file name.
            String srcPath = Environment.getExternalStorageDirectory().getPath() + "/link/log/" + zipFile.getName();

            PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath,
                    srcPath);

            putObjectRequest.setSign(600, null, null);// 签名有效期600秒
            try {
                // putObject blocks until the upload finishes or fails, which this IO-thread call
                // can afford; both exception types end in the same failure toast plus a log line.
                PutObjectResult putObjectResult = cosXmlService.putObject(putObjectRequest);
                ToastHelper.showToastRes(R.string.log_upload_success);
                LogUtil2.w("LOG_UPLOAD", "success: " + putObjectResult.accessUrl);
            } catch (CosXmlClientException e) {
                ToastHelper.showToastRes(R.string.log_upload_failed);
                LogUtil2.w("LOG_UPLOAD", "CosXmlClientException =" + e.toString());
            } catch (CosXmlServiceException e) {
                ToastHelper.showToastRes(R.string.log_upload_failed);
                LogUtil2.w("LOG_UPLOAD", "CosXmlServiceException =" + e.toString());
            }
        }
    }

    /**
     * Writes each given file as one entry into a new zip at resFileName, through a CRC32 checked
     * stream; a missing file or any I/O failure is rethrown as an unchecked RuntimeException.
     */
    public void zipFiles(String resFileName, String path, File[] fileList) {
        File resFile = new File(resFileName);
        // Absolute paths are collected first and turned back into File objects below, keeping the
        // order of fileList.
        List files = new ArrayList();
        if (fileList.length > 0) {
            for (File file : fileList) {
                files.add(file.getAbsolutePath());
            }
        }

        try {
            FileOutputStream dest = new FileOutputStream(resFile);
            CheckedOutputStream checksum = new CheckedOutputStream(dest, new CRC32());
            ZipOutputStream zipout = new ZipOutputStream(checksum);
            Iterator<String> fileNameIterator = files.iterator();
            while (fileNameIterator.hasNext()) { //迭代files中的所有文件名
                File zipfile = new File(fileNameIterator.next());
                if (!zipfile.exists()) {
                    throw new RuntimeException(zipfile + "not exist!");
                }
                zipFile(zipfile, zipout, path);
            }
            // Closing the zip stream writes the central directory and also closes the checked and
            // file streams beneath it.
            zipout.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void zipFile(File resFile, ZipOutputStream zipout, String rootPath) {
        addFileToZip(resFile, zipout, rootPath);
    }

    /**
     * Each file becomes an entry named rootPath plus its file name; putNextEntry closes any
     * previous entry, and the close() in zipFiles finishes the last one.
     */
    private static void addFileToZip(File resFile, ZipOutputStream zipout, String rootPath) {
        if (resFile.exists()) {
            try {
                BufferedInputStream Bin = new BufferedInputStream(new FileInputStream(resFile));
                String fileName = rootPath + resFile.getName();
                ZipEntry entry = new ZipEntry(fileName); //通过zipEntry的name参数，设置文件的相对路径
                zipout.putNextEntry(entry);
                int count;
                byte data[] = new byte[1024];
                // Copies in 1024-byte chunks; read returns -1 at end of file, and count can be
                // below 1024 on the last chunk, so only count bytes are written.
                while ((count = Bin.read(data, 0, 1024)) != -1) {
                    zipout.write(data, 0, count);
                }
                Bin.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else
            LogUtil2.d("LOG_UPLOAD", "FILE not exist!");
    }

    @Override
    public void setProgressVisible(boolean isShow) {
        // Whatever the presenter passes last, true or false, is what back navigation uses to
        // choose RESULT_OK.
        hasUpdated = isShow;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionUtil so permissionCallback runs for granted requests.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    private PermissionUtil.PermissionCallback permissionCallback =
            new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    // Only the storage request code acts; any other code falls through the switch
                    // with no effect.
                    switch (requestCode) {
                        // The request code used by the update button's permission request.
                        case PermissionUtil.PERMISSION_INDEX_STORAGE: {
                            presenter.pauseDownload();
                        }
                        break;
                    }
                }
            };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(int msgId) {
        ToastHelper.showToastRes(msgId);
    }

    @Override
    public void onDownloadStart() {
        // Empty title and message; onDownloadFailed and onDestroy dismiss it through
        // AppUtils.dismissDialog.
        AppUtils.showProgressDialog(this, "", "");
    }

    @Override
    public void onDownloadFailed() {
        AppUtils.dismissDialog();
    }

    @Override
    public void onDownloadPaused() {
        // The positive button of this prompt calls cancelDownload on the presenter; no negative
        // button is set here.
        new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setTitleRes(R.string.check_update)
                .setMessageRes(R.string.mobile_net_use)
                .setPositiveButtonRes(R.string.download_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelDownload();
                    }
                })
                .showDialog();
    }

    @Override
    public void showDownloadInfo(String latestVersion, String info) {
        // After this, latestVersionView differs from currentVersionView unless the versions match,
        // which moves the update button's click off its first branch.
        latestVersionView.setText(latestVersion);
        newVersionLayout.setVisibility(View.VISIBLE);
        newVersionInfo.setText(info);
    }

    @Override
    public void setDownloadEnabled(boolean enable) {
        updateButton.setEnabled(enable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reuses onDownloadFailed to dismiss any progress dialog still showing when the activity
        // is destroyed.
        onDownloadFailed();
    }

    @Override
    public void onBackPressed() {
        // Same result rule as the title-bar back button.
        if (hasUpdated) {
            setResult(RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }
}
