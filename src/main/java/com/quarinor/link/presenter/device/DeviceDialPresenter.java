/*
 * Presenter for the band's watch faces: it reads the current face index and a version string from
 * the device over BLE, fetches a matching face list from the server, or unpacks a bundled zip into
 * app storage and reads a local JSON config, then posts results to the view through the handler.
 * It also writes a chosen face index to the device. The flags settingDial, requestingDial and
 * requestingIndex stop requests of the same kind from overlapping. currentDial is refreshed from
 * device replies and successful sets. setSubscription must run before any server request. destroy
 * nulls the view and handler, and later BLE callbacks check for that.
 */
package com.quarinor.link.presenter.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.DialInfoResponse;
import com.quarinor.link.data.remote.http.entry.DialInfoResponse.Data;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.FileUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 手环表盘获取及设置
 * <p>
 * 用户可手动选择表盘，表盘版本更新后服务器下发表盘列表给用户选择。
 */
public class DeviceDialPresenter implements DialInfoContract.DialInfoPresenter {

    private static final String TAG = "DeviceDialPresenter";
    /**
     * Written into the version file and compared on read, so raising this number makes the next
     * selectDial copy and unzip the bundled resources again.
     */
    private static final int DIAL_VERSION = 4;
    private static final String VERSION_KEY = "version";
    private final Context mContext;
    /**
     * Expected length of the sync-start reply, and replies of any other length are ignored. The
     * last byte holds the current face index, and the bytes before the first NUL form the version
     * string.
     */
    private final int dialInfoLength = 51;
    /**
     * Default location under AppConfig.IMAGE_DIR, replaced in the constructor by a ".dial" folder
     * in the app files dir when that dir exists.
     */
    private String dialDir = AppConfig.IMAGE_DIR + ".dial" + File.separator;
    private DialInfoContract.DialInfoView view;
    /**
     * Starts at -1 until the device reports a face. It is taken from a signed byte, so a raw value
     * above 127 is stored as a negative number.
     */
    private int currentDial;
    private boolean settingDial = false;
    private List<Data> dialInfoList;
    private static final String DIAL_ZIP_NAME = "dial_res.zip";
    /**
     * Shared by requestDialInfo and selectDial, so only one of those two flows runs at a time. It
     * is cleared at the end of whichever flow set it.
     */
    private boolean requestingDial = false;
    /**
     * Guards requestDialList only, so it can run alongside selectDial, which calls it.
     */
    private boolean requestingIndex = false;
    /**
     * Injected through setSubscription. requestDialInfoFromServer adds to it without a null check.
     */
    private CompositeSubscription compositeSubscription;

    private BluetoothManager bleConnection;
    private Handler mHandler;
    private DataRepository mDataRepository;

    public DeviceDialPresenter(Context context, Handler handler, DialInfoContract.DialInfoView view,
            BluetoothManager bleConnection, DataRepository dataRepository) {
        this.currentDial = -1;
        this.mContext = context;
        this.view = view;
        this.bleConnection = bleConnection;
        this.mHandler = handler;
        this.mDataRepository = dataRepository;

        // dialDir目录
        File downDir = mContext.getFilesDir();
        // If the files dir is missing or not a directory, the IMAGE_DIR path set at the field is
        // kept.
        if (downDir != null && downDir.exists() && downDir.isDirectory()) {
            dialDir = downDir.getAbsolutePath() + File.separator + ".dial" + File.separator;
        }
    }

    /**
     * Sends the chosen face index to the device. The call is refused when BLE is down, the index
     * is negative, or a previous set is still pending. The device accepted the face only when
     * rspCode is 0 and the first reply byte is 0. Only then is currentDial updated.
     */
    @Override
    public void setDialPosition(final int dialId) {
        LogUtil2.debug(TAG, "saveDialCheckItemToDevice isSettingDialIcon:" + settingDial + " Ble status:"
                + bleConnection.isConnected() + " mCurrentDial:" + currentDial + " item:" + dialId);
        if (!bleConnection.isConnected()) {
            LogUtil2.warn(TAG, "saveDialCheckItemToDevice ble is not connected!!!");
            return;
        }

        if (dialId < 0) {
            LogUtil2.warn(TAG, "saveDialCheckItemToDevice,not a valid dial index:" + dialId);
            return;
        }

        if (settingDial) {
            LogUtil2.warn(TAG, "isSettingDialIcon:" + settingDial);
            return;
        }
        AppUtils.showProgressDialog(mContext, "", "");
        settingDial = true;

        BluetoothCommandSender.getInstance().sendDialId(dialId, new TransactionCallback() {

            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] responseData) {
                // destroy() has run, so nothing is touched. Note that settingDial stays true on
                // this path.
                if ((null == view) || (null == mHandler)) {
                    LogUtil2.warn(TAG, "saveDialCheckItemToDevice:destroy called!");
                    return;
                }
                AppUtils.dismissDialog();

                if (0 == rspCode) {// 响应时间内，更新UI
                    // rspCode 0 means the device answered in time. The first payload byte then
                    // carries the device's own result.
                    if (0 == responseData[0]) {// 保存成功，更新UI
                        LogUtil2.debug(TAG, "save sucessfully!!");
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                LogUtil2.debug(TAG, "update check!!");
                                view.showMessage(R.string.suc_to_set);
                            }
                        });
                        // Updated on the callback thread, after the message is posted, so a
                        // requestDialInfo or selectDial issued afterwards shows the new selection.
                        currentDial = dialId;
                    } else {
                        LogUtil2.warn(TAG, "save failed:" + rspCode);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                LogUtil2.debug(TAG, "update check!!");
                                view.showMessage(R.string.fail_to_set);
                            }
                        });

                    }
                } else {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogUtil2.debug(TAG, "update check!!");
                            view.showMessage(R.string.fail_to_set);
                        }
                    });

                    LogUtil2.warn(TAG, "device reponse time out!!");
                }
                // Cleared on every branch below the destroyed check, so a failed or timed-out set
                // does not block the next attempt.
                settingDial = false;

            }
        });
    }

    /**
     * Linear scan returning the first position of findByte, or -1 for a null array or no match.
     * Used to find the NUL that ends the version string, e.g. {'a','b',0,...} gives 2, so the
     * version is the first two bytes.
     */
    private int indexOfByte(byte[] bytes, byte findByte) {
        if (null != bytes) {
            final int count = bytes.length;
            for (int i = 0; i < count; i++) {
                if (bytes[i] == findByte) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reads the current face and version from the device. When a network is active it hands the
     * version to requestDialInfoFromServer, which then owns clearing requestingDial and dismissing
     * the dialog.
     */
    @Override
    public void requestDialInfo() {
        // 有请求在处理，先返回
        if (requestingDial) {
            return;
        }

        if (!bleConnection.isConnected()) {
            LogUtil2.warn(TAG, "BLE is not connected,so can not get Dial info from device!!");
            return;
        }

        AppUtils.showProgressDialog(mContext, "", "");

        requestingDial = true;
        // 请求设备表盘信息
        BluetoothCommandSender.getInstance().sendSyncStart(new TransactionCallback() {

            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] responseData) {
                if ((null == view) || (null == mHandler)) {
                    LogUtil2.warn(TAG, "readDialInfoFromDevice:destroy called!");
                    return;
                }

                // 获取版本号
                int nullIndex = indexOfByte(responseData, (byte) 0);
                // Covers both a null reply and one without a terminator, so the new String below
                // never gets a negative length.
                if (nullIndex < 0) {
                    LogUtil2.debug(TAG, "can not get data from devices!!");
                    AppUtils.dismissDialog();
                    requestingDial = false;
                    return;
                }

                LogUtil2.debug(TAG, " resposnse rspCode:" + rspCode + " response data:"
                        + (new String(responseData, 0, nullIndex)) + " dataLength:" + responseData.length);

                if (0 == rspCode) {// 响应时间内，更新UI
                    if (dialInfoLength == responseData.length) {
                        // Index dialInfoLength - 1, i.e. byte 50 of the 51-byte reply.
                        byte index = responseData[dialInfoLength - 1];
                        currentDial = index;
                        String version = new String(responseData, 0, nullIndex);
                        LogUtil2.debug(TAG, "readed CurrentDial:" + index + " version:" + version);
                        ConnectivityManager manager = (ConnectivityManager) mContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A null active network means no connectivity. The user is prompted and
                        // the flow ends here rather than starting a server call that would fail.
                        if (manager.getActiveNetworkInfo() == null) {
                            AppUtils.dismissDialog();
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    view.showMessage(R.string.dial_net_connect_request);
                                    view.showLoading();
                                }
                            });
                            requestingDial = false;
                        } else {
                            // requestingDial stays true on purpose. The server subscriber's
                            // onCompleted or onError clears it.
                            requestDialInfoFromServer(version);
                        }
                    } else {
                        requestingDial = false;
                    }

                } else {
                    AppUtils.dismissDialog();
                    LogUtil2.warn(TAG, "device reponse time out!!");
                    requestingDial = false;
                }
            }

        });
    }

    /**
     * Builds the face list for dialId from the bundled resources. It also calls requestDialList so
     * currentDial is refreshed from the device, and that reply dismisses the progress dialog. No
     * scheduler is applied to the chain, so the copy and unzip run on the thread that calls this
     * method.
     */
    @Override
    public void selectDial(final String dialId) {
        if (requestingDial) {
            LogUtil2.warn(TAG, "isReqDialIcon:" + requestingDial);
            return;
        }
        requestingDial = true;
        AppUtils.showProgressDialog(mContext, "", "");
        requestDialList();
        Observable.create(new OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A missing or unreadable version file, or a different version number, counts as
                // stale and triggers a fresh copy and unzip.
                boolean isCurrent = isDialVersionCurrent();
                if (!isCurrent) {
                    // 拷贝表盘资源并解压
                    boolean result = copyDialResource();

                    if (result) {
                        String zipPath = AppUtils.getDirPath(dialDir) + DIAL_ZIP_NAME;
                        result = unzip(zipPath, AppUtils.getDirPath(dialDir));
                        if (result) {
                            saveVersionFile();
                        }
                    }

                    // Only copy and unzip decide success. If saveVersionFile fails, the next call
                    // simply unpacks again.
                    isCurrent = result;
                }
                subscriber.onNext(isCurrent);
                subscriber.onCompleted();

            }

        }).map(new Func1<Boolean, List<Data>>() {

            @Override
            public List<Data> call(Boolean isSuccess) {
                List<Data> dialList = new ArrayList<Data>();
                // Any failure yields an empty list rather than an error, so the view still gets
                // showDialList.
                if (isSuccess) {
                    // e.g. dialId "2" reads <dialDir>dial_res/2/config, the folder produced by
                    // unzipping dial_res.zip into dialDir.
                    String configPath = dialDir + "dial_res" + File.separator + dialId + File.separator + "config";
                    List<Data> List = readDialConfig(configPath);
                    if (null != List) {
                        dialList.addAll(List);
                    }
                }
                return dialList;
            }

        }).map(new Func1<List<Data>, List<Data>>() {

            @Override
            public List<Data> call(List<Data> dataList) {
                if (null != dataList) {
                    for (Data data : dataList) {
                        // Turns each relative picUrl into an absolute file path in the same face
                        // folder. This is safe to do once because the Data objects are freshly
                        // parsed on every call.
                        String path = dialDir + "dial_res" + File.separator + dialId + File.separator + data.getPicUrl();
                        LogUtil2.debug(TAG, "path:" + path);
                        data.setPicUrl(path);
                    }
                }

                return dataList;
            }

        }).subscribe(new Subscriber<List<Data>>() {

            @Override
            public void onCompleted() {
                // Clears the guard after onNext, so a second selectDial is refused until the list
                // has been handed to the handler.
                requestingDial = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                requestingDial = false;
                AppUtils.dismissDialog();
            }

            @Override
            public void onNext(List<Data> dialList) {
                // Stored before posting so the posted Runnable and later calls see the same list.
                dialInfoList = dialList;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 显示表盘列表
                        view.showDialList(dialInfoList, currentDial);
                    }

                });
            }
        });
    }

    /**
     * Writes {"version": DIAL_VERSION} as JSON to a temporary file named "version" plus the
     * elapsed-realtime millis inside dial_res. It then replaces the "version" file by deleting the
     * old one and renaming the temp file, copying it when the rename fails. Any exception returns
     * false.
     */
    private boolean saveVersionFile() {
        boolean result = false;
        BufferedWriter bufferedWriter = null;
        DialVersion dialVersion = new DialVersion();
        dialVersion.setVersion(DIAL_VERSION);
        try {

            Gson gson = new Gson();
            String versionStr = gson.toJson(dialVersion);
            LogUtil2.debug(TAG, "DialVersion对象转为JSON字符串:" + versionStr);
            // 写到临时文件中
            File tmpVersionFile = new File(dialDir + "dial_res", VERSION_KEY + SystemClock.elapsedRealtime());
            bufferedWriter = new BufferedWriter(new FileWriter(tmpVersionFile));

            bufferedWriter.write(versionStr);

            // Set once the write call returns. Later rename or copy failures that do not throw
            // leave it true.
            result = true;
            File versionFile = new File(dialDir + "dial_res", VERSION_KEY);
            if (versionFile.exists()) {
                versionFile.delete();
            }
            if (!tmpVersionFile.renameTo(versionFile)) {
                FileUtils.copyFile(tmpVersionFile.getAbsolutePath(), versionFile.getAbsolutePath());
            }

            tmpVersionFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Reads the whole version file into memory, parses it with Gson and compares the number with
     * DIAL_VERSION. A missing file, a parse exception or a null result gives false.
     */
    private boolean isDialVersionCurrent() {
        boolean result = false;
        File versionFile = new File(dialDir + "dial_res" + File.separator + VERSION_KEY);
        if (versionFile.exists() && versionFile.isFile()) {

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(versionFile);
                ByteArrayOutputStream configByte = new ByteArrayOutputStream();
                byte[] bufferSize = new byte[1024];

                int len = -1;

                while ((len = inputStream.read(bufferSize)) != -1)
                    configByte.write(bufferSize, 0, len);
                String readString = configByte.toString();// 得到表盘版本JSON字符串
                Gson gson = new Gson();
                DialVersion dialVersion = gson.fromJson(readString, DialVersion.class);// 将JSON字符串转为表盘版本对象

                if (null != dialVersion) {
                    LogUtil2.warn(TAG, "DialVersion:" + dialVersion.getVersion());
                    result = dialVersion.getVersion() == DIAL_VERSION;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Streams the raw resource dial_res into <dialDir>dial_res.zip. It returns true only when the
     * write and both closes finish without an IOException.
     */
    private boolean copyDialResource() {
        boolean result = false;
        InputStream inputStream = mContext.getResources().openRawResource(R.raw.dial_res);
        String zipPath = AppUtils.getDirPath(dialDir) + DIAL_ZIP_NAME;
        File dialFile = new File(zipPath);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(dialFile);
            byte[] buffer = new byte[inputStream.available()];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            inputStream.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Extracts every entry of the zip under outPathString and returns false on any exception. On
     * Android N and later the entry names are decoded as GBK, and earlier versions use the ZipFile
     * default constructor.
     */
    @SuppressWarnings("unchecked")
    private static boolean unzip(String zipFileString, String outPathString) {
        Enumeration entries;
        ZipFile zipFile;
        BufferedInputStream bufferedInputStream = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// android系统版本 >= 7.0以后，要特殊处理才能支持GBK编码
                Charset gbk = Charset.forName("GBK");
                zipFile = new ZipFile(zipFileString, gbk);
            } else {
                zipFile = new ZipFile(zipFileString);
            }

            entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                // Entry names are appended with "/", e.g. "dial_res/2/config" becomes
                // <out>/dial_res/2/config.
                String outPath = outPathString + "/" + zipEntryName;
                if (entry.isDirectory()) {
                    File outdir = new File(outPath);
                    if (!outdir.exists()) {
                        outdir.mkdirs();
                    }
                } else {
                    // The parent folder is created from the text before the last "/", because a
                    // file entry may appear without a separate directory entry before it.
                    String dirPath = outPath.substring(0, outPath.lastIndexOf("/"));
                    File dirFile = new File(dirPath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    // 输出文件路径信息
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(
                            outPathString + "/" + zipEntryName));
                    int readLen = 0;
                    bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                    byte[] buffer = new byte[1024];
                    readLen = bufferedInputStream.read(buffer);

                    while (readLen != -1) {
                        bufferedOutputStream.write(buffer, 0, readLen);
                        readLen = bufferedInputStream.read(buffer);
                    }

                    bufferedOutputStream.close();

                }
            }
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closes only the stream of the last extracted file. A zip with no file entries
                // makes this throw, and the empty catch swallows it.
                bufferedInputStream.close();
            } catch (Exception e) {

            }
        }
        return true;
    }

    /**
     * Reads the config file fully and parses it as a JSON array of Data. A null path, a read
     * failure or a parse failure returns null, so callers must null-check the result.
     */
    public static List<Data> readDialConfig(String configPath) {
        List<Data> dialList = null;

        if (null != configPath) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(configPath);
                ByteArrayOutputStream configByte = new ByteArrayOutputStream();
                byte[] bufferSize = new byte[1024];

                int len = -1;

                while ((len = inputStream.read(bufferSize)) != -1)
                    configByte.write(bufferSize, 0, len);
                String readString = configByte.toString();// 得到表盘配置JSON字符串
                Gson gson = new Gson();
                dialList = gson.fromJson(readString, new TypeToken<List<Data>>() {
                }.getType());// 将JSON字符串转为表盘对象
                if (null != dialList) {
                    LogUtil2.debug(TAG, "JSON字符串转为Dial对象:" + dialList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != inputStream) {// 关闭流
                    try {
                        inputStream.close();
                    } catch (Exception e) {

                    }
                }
            }

        }

        return dialList;
    }

    /**
     * Sends the same sync-start command as requestDialInfo, but only refreshes currentDial and
     * hands it to view.showError. It never contacts the server, and any reply that reaches the
     * destroyed check dismisses the progress dialog.
     */
    @Override
    public void requestDialList() {
        if (requestingIndex) {
            LogUtil2.warn(TAG, "isReqDialIndex:" + requestingIndex);
            return;
        }

        // 检测连接
        if (!bleConnection.isConnected()) {
            LogUtil2.warn(TAG, "BLE is not connected,so can not get Dial info from device!!");
            // Dismisses the dialog that selectDial showed just before calling here.
            AppUtils.dismissDialog();
            return;
        }
        requestingIndex = true;
        BluetoothCommandSender.getInstance().sendSyncStart(new TransactionCallback() {

            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] responseData) {
                // Cleared before the destroyed check, so this guard can never stay stuck after
                // destroy().
                requestingIndex = false;
                if ((null == view) || (null == mHandler)) {
                    LogUtil2.warn(TAG, "readDialInfoFromDevice:destroy called!");
                    return;
                }
                AppUtils.dismissDialog();
                // 获取版本号
                int nullIndex = indexOfByte(responseData, (byte) 0);
                if (nullIndex < 0) {
                    LogUtil2.debug(TAG, "can not get data from devices!!");
                    return;
                }

                LogUtil2.debug(TAG, " resposnse rspCode:" + rspCode + " response data:"
                        + (new String(responseData, 0, nullIndex)) + " dataLength:" + responseData.length);

                if (0 == rspCode) {// 响应时间内，更新UI
                    if (dialInfoLength == responseData.length) {
                        byte index = responseData[dialInfoLength - 1];
                        currentDial = index;
                        LogUtil2.debug(TAG, "readed CurrentDial:" + index + " version:" + (new String(responseData, 0, nullIndex)));

                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                view.showError(currentDial);
                            }
                        });
                    }

                } else {
                    LogUtil2.warn(TAG, "device reponse time out!!");
                }
            }

        });
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
    }

    /**
     * Density above 320 dpi maps to "xxh", and anything else, including exactly 320, maps to "xh".
     * For example, 480 gives "xxh" and 240 gives "xh". The value is sent to the server as the
     * resolution level.
     */
    private String getDialResolution() {
        int dpi = mContext.getResources().getDisplayMetrics().densityDpi;
        if (dpi > 320) {
            return "xxh";
        } else {
            return "xh";
        }
    }

    /**
     * Fetches the face list for the device version and screen level. onCompleted and onError
     * dismiss the dialog and clear requestingDial. A reply code of "0" shows the list sorted by
     * picId, and any other code shows the network-error message.
     */
    private void requestDialInfoFromServer(String version) {
        String mlevel = getDialResolution();

        Subscription subscription = mDataRepository.fetchWatchPlateDetails(version, mlevel, new Subscriber<DialInfoResponse>() {

            @Override
            public void onCompleted() {
                AppUtils.dismissDialog();
                LogUtil2.debug(TAG, "reqDialIconFromServer completed!!");
                requestingDial = false;
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                AppUtils.dismissDialog();
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        view.showMessage(R.string.dial_net_detect_error);
                        view.showLoading();
                    }
                });

                LogUtil2.debug(TAG, "reqDialIconFromServer error!!");

                requestingDial = false;
            }

            @Override
            public void onNext(DialInfoResponse dialInfo) {
                handleResponse(dialInfo);
            }

            private void handleResponse(DialInfoResponse dialInfo) {
                String code = dialInfo.getCode();

                if ("0".equals(code)) {
                    LogUtil2.debug(TAG, "dial info return successfully");
                    dialInfoList = sortDialsById(dialInfo.getData());
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // 显示表盘列表
                            view.showDialList(dialInfoList, currentDial);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            view.showMessage(R.string.dial_net_detect_error);
                            view.showLoading();
                        }
                    });
                    LogUtil2.warn(TAG, "reqDialIconFromServer failed:" + code);
                }
            }

        });

        // Tracked so the owner of compositeSubscription can cancel it. setSubscription must have
        // been called first.
        compositeSubscription.add(subscription);
    }

    /**
     * Sorts in place by picId parsed as int, so "2" comes before "10" (string order would not). A
     * non-numeric picId or a null list throws inside the try. The exception is printed and the
     * list is returned in whatever order it then has.
     */
    private static List<Data> sortDialsById(List<Data> dials) {
        try {
            Collections.sort(dials, new Comparator<Data>() {

                @Override
                public int compare(Data lhs, Data rhs) {
                    return Integer.parseInt(lhs.getPicId()) - Integer.parseInt(rhs.getPicId());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dials;
    }

    /**
     * Nulls the view, handler and collaborators so in-flight BLE callbacks return early, and drops
     * every Runnable already posted to the handler.
     */
    public void destroy() {
        AppUtils.dismissDialog();
        view = null;
        mDataRepository = null;
        bleConnection = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Gson form of the version file, serialized as a single "version" field.
     */
    private class DialVersion {

        private int version;

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

}
