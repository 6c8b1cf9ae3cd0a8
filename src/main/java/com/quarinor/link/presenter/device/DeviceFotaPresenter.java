/*
 * Runs a watch firmware update whose results reach the view as Message objects posted on mHandler.
 * start checks the network and calls checkBattery, which reads the watch battery level and, at 30
 * or more, calls requestFotaUrl to fetch package details for the device's ROM. The response leads
 * to a download, at once on Wi-Fi or after a confirm dialog otherwise, or straight to a data sync
 * when that package is already unpacked. requestDialInfo calls syncFota, which sends the watch a
 * header built by buildFotaPacket over the unpacked files and hands the files and the address in
 * its reply to exSppTransaction.
 */
package com.quarinor.link.presenter.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.FotaUrlResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.transaction.bluetooth.download.WatchZipDownloadTask;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppFotaSender;
import com.quarinor.link.ui.device.FotaByBtActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * DeviceFotaPresenter
 */
public class DeviceFotaPresenter implements DialContract.Presenter {

    final String TAG = "DeviceFotaPresenter";
    Context mContext;
    /**
     * Gets its work only from syncFota's reply callback: first the file array from
     * getDownloadedFiles, then the address decoded from the watch reply.
     */
    ExSppFotaSender exSppTransaction;
    DialContract.View2 view;
    /**
     * View updates made from Bluetooth, network, download and dialog callbacks are posted through
     * this handler rather than called directly; some paths check it for null first and others post
     * without a check.
     */
    Handler mHandler;
    private int mProgress;
    private rx.subscriptions.CompositeSubscription subscription;
    int state;
    private int deviceId;

    /**
     * Set true when the battery check begins. While it is true, a lost connection is reported to
     * the view as MSG_FAILED. Nothing in this class sets it back to false.
     */
    private boolean fotaInProgress = false;// 是否在Fota过程中
    /**
     * Guards syncFota against running twice; syncFota sets it on entry and only start clears it,
     * after its network check passes.
     */
    private boolean syncInProgress = false;
    /**
     * Reacts only to a lost connection; syncFota unregisters it from WearableManager before
     * touching any files.
     */
    private com.mediatek.wearable.WearableCallback connectionCallback = new com.mediatek.wearable.WearableCallback() {
        @Override
        public void onDeviceConnected(BluetoothDevice device) {
        }

        @Override
        public void onConnectionStateChange(int i, int connectionState) {
            // 5: STATE_CONNECT_LOST
            if (connectionState == 5) {
                LogUtil2.debug(TAG, "[onConnectionStateChange] the state is : STATE_CONNECT_LOST");
                if (fotaInProgress) {
                       LogUtil2.debug(TAG,"failedReason:蓝牙中断");
                    // The failure is posted so that the view receives MSG_FAILED on the handler's
                    // thread, the same route every other result takes.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = FotaByBtActivity.MSG_FAILED;
                            view.handleMessage2(message);
                        }
                    });
                }
            }
        }

        @Override
        public void onDeviceScanned(BluetoothDevice device) {
        }

        @Override
        public void onWearableStateChanged(int error) {
        }
    };

    /**
     * Instantiates a new Device fota presenter.
     *
     * @param context        the context
     * @param view           the view
     * @param handler        the handler
     * @param exSppTransport the ExSpp sender
     * @param deviceId       the device id
     */
    public DeviceFotaPresenter(Context context, DialContract.View2 view, Handler handler,
                               ExSppFotaSender exSppTransport, int deviceId) {
        this.view = view;
        mContext = context;
        mHandler = handler;
        exSppTransaction = exSppTransport;
        this.deviceId = deviceId;
    }

    @Override
    public void start() {
        // Without a network the flow stops before the battery check and sends MSG_NET_ERROR.
        // syncInProgress keeps its old value in that case.
        if (!AppUtils.isNetworkAvailable()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.debug(TAG,"failedReason:没有网络");
                    Message message = Message.obtain();
                    message.what = FotaByBtActivity.MSG_NET_ERROR;

                    view.handleMessage2(message);
                }
            });
            return;
        }
        // Clearing the flag here lets a new start run syncFota again after an earlier sync
        // returned early or got a non-zero response and left the flag set.
        syncInProgress = false;
        checkBattery();

    }

    @Override
    public void requestDialInfo() {

        // Starts the transfer of files already unpacked on the phone; a second call is ignored
        // until start clears syncInProgress.
        syncFota();
    }

    @Override
    public void setSubscription(rx.subscriptions.CompositeSubscription subscription) {

    }

    /**
     * First Bluetooth step of an update: marks fotaInProgress, puts the screen back to its
     * starting state, then asks the watch for its battery level; the callback either continues to
     * requestFotaUrl or ends with a failure message.
     */
    private void checkBattery() {
        // Progress and the view are reset before sendBatteryQuery is sent, so a retry starts from a
        // clean screen.
        fotaInProgress = true;
        mProgress = 0;
        view.showConnectionState(0);
        view.showDeviceStatus(getString2(R.string.fota_near_watch));
        view.showDialListFailed(0);
        view.setLoading(false);
        BluetoothCommandSender.getInstance().sendBatteryQuery(new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {

                // Only response code 0 counts as success; any other code shows a toast and ends
                // the flow with MSG_FAILED, with no network request.
                boolean result = false;
                if (rspCode == 0) {
                    result = true;
                }
                LogUtil2.debug(TAG, " 获取电量 结果 result:" + result);
                if (result) {
                    // The level is the first byte of the reply, sign-extended as a Java byte; for
                    // example 0x50 reads as 80 and passes the check at 30, while 0x1D reads as 29
                    // and is refused.
                    int power = data[0];
                    LogUtil2.debug(TAG, " 获取电量 结果 power:" + power);
                    // Below 30 the update is refused with MSG_FAILED_RESET, and no network request is
                    // made.
                    if (power >= 30) {
                        requestFotaUrl();
                    } else {
                        LogUtil2.debug(TAG,"failedReason:手表电量过低"+power);
                        // 手表电量过低
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                view.showTipResource(R.string.fota_failed_by_watch_low_power);
                                Message message = Message.obtain();
                                message.what = FotaByBtActivity.MSG_FAILED_RESET;

                                view.handleMessage2(message);
                            }
                        });
                    }
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showToast("获取电量失败");
                            LogUtil2.debug(TAG, "failedReason:获取电量失败");
                            Message message = Message.obtain();
                            message.what = FotaByBtActivity.MSG_FAILED;
                            view.handleMessage2(message);
                        }
                    });
                }
            }
        });
    }

    private void requestFotaUrl() {
        // The network is checked again right before the request; without one the flow ends with
        // MSG_NET_ERROR, as in start, and no request is sent.
        if (!AppUtils.isNetworkAvailable()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.debug(TAG,"failedReason:没有网络");
                    Message message = Message.obtain();
                    message.what = FotaByBtActivity.MSG_NET_ERROR;
                    view.handleMessage2(message);
                }
            });
            return;
        }
        // 获取fota url
        DataRepository.peekInstance().fetchFotaUrl(
                DataRepository.peekInstance().getDeviceRom(deviceId), new rx.Subscriber() {
                    // Nothing happens on completion; the outcome is decided in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is reported as MSG_FAILED followed by the package-wrong
                        // tip, not as MSG_NET_ERROR.
                        LogUtil2.debug(TAG,"failedReason:请求fota url异常"+e.getMessage());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                Message message = Message.obtain();
                                message.what = FotaByBtActivity.MSG_FAILED;
                                view.handleMessage2(message);
                                view.showTipResource(R.string.fota_package_wrong);
                            }
                        });
                    }

                    @Override
                    public void onNext(Object o) {

                        // The subscriber is raw, so the emitted object is cast here; anything
                        // other than a FotaUrlResponse throws ClassCastException at this line.
                        handleResponse((FotaUrlResponse) o);

                    }

                    public void handleResponse(FotaUrlResponse response) {
                        LogUtil2.error(TAG, response.toString());
                        // Code "0" carries a package. "-4" clears the stored serial and shows the
                        // dial-failed state. Any other code, or a null code, gives MSG_NET_ERROR.
                        if (response.getCode() != null && response.getCode().equals("0")) {
                            DataRepository.peekInstance();
                            String md5 = response.getMd5();
                            String version = response.getNewVersion();
                            String url = response.getUrl();
                            String desc = response.getDescription();
                            long size = response.getSize();
                            boolean hasDownloadFiles = false;
                            String dowloadedVersion = DataRepository.peekInstance().getDeviceFirmware(deviceId);
                            // The package counts as already fetched only when the stored firmware
                            // value equals the offered version and the value from
                            // getDeviceDownloadNewRomMd5 matches md5, ignoring case. An empty md5 never matches.
                            if (dowloadedVersion.equals(version)) {
                                String dowloadedFile = DataRepository.peekInstance().getDeviceDownloadNewRomMd5(deviceId);
                                if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(dowloadedFile)) {
                                    hasDownloadFiles = true;
                                }
                            }
                            LogUtil2.debug(TAG, " 网络版本信息 newVersion:" + version + " md5:" + md5 + " url:" + url + " hasDownloadFiles:" + hasDownloadFiles + " DeviceSession.BT_VERSION:"
                                    + BluetoothConfig.protocolVersion);
                            // md5, version, url and desc must all be non-null. If any is null,
                            // MSG_FAILED is sent whatever hasDownloadFiles says.
                            if (md5 != null && version != null && url != null && desc != null && !hasDownloadFiles) {
                                final String final_md5 = md5;
                                final String final_version = version;
                                // Only the first entry of a semicolon-separated url is used; for
                                // example "a;b" downloads from "a", and a url with no semicolon is
                                // used whole.
                                final String final_url = url.split(";")[0];
                                final String final_desc = desc;
                                final long final_size = size;
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // On Wi-Fi the download starts at once; on any other
                                            // connection showGprsConfirm first asks the user,
                                            // showing the package size.
                                            if (AppUtils.isWifiConnected(PhiLinkApp.getContext())) {// wifi
                                                downloadPackage(final_md5, final_version, final_url, final_desc);
                                            } else {// gprs
                                                showGprsConfirm(final_md5, final_version, final_url, final_desc, final_size);
                                            }
                                        }
                                    });
                                }

                            } else if (md5 != null && version != null && url != null && desc != null
                                    && hasDownloadFiles) {
                                // Version and md5 both match what was fetched before; if every
                                // listed file is still in the unpack directory the app goes
                                // straight to syncData, otherwise the package is fetched again
                                // under the same Wi-Fi or confirm rule.
                                if (isPackageDownloaded()) {
                                    AutomaticSyncManager.getInstance().syncData(false, true, true);
                                } else {// 文件没有了重新下载
                                    final String final_md5 = md5;
                                    final String final_version = version;
                                    final String final_url = url.split(";")[0];
                                    final String final_desc = desc;
                                    final long final_size = size;
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (AppUtils.isWifiConnected(PhiLinkApp.getContext())) {// wifi
                                                                                              // 情况下
                                                    downloadPackage(final_md5, final_version, final_url, final_desc);
                                                } else {// gprs 情况下
                                                    showGprsConfirm(final_md5, final_version, final_url, final_desc, final_size);
                                                }
                                            }
                                        });
                                    }
                                }

                            } else {
                                LogUtil2.debug(TAG,"failedReason:fota返回异常,somewhere empty");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = Message.obtain();
                                        message.what = FotaByBtActivity.MSG_FAILED;
                                        view.handleMessage2(message);
                                    }
                                });
                            }

                        } else if (response.getCode() != null && response.getCode().equals("-4")) {

                            // Only a non-empty stored new-ROM value is cleared, and the downloaded
                            // flag is reset together with it, so a repeated -4 response changes
                            // nothing in the repository.
                            if (!DataRepository.peekInstance().getDeviceNewRom(deviceId).equals("")) {
                                DataRepository.peekInstance().setDeviceNewRom("",deviceId);
                                DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, deviceId);
                            }

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The view is filled from the repository after the clearing
                                    // above, then switched to its dial-failed state; no failure
                                    // Message is sent on this path.
                                    view.showDialVersion(DataRepository.peekInstance().getDeviceNewRom(deviceId));
                                    view.showDialPath(DataRepository.peekInstance().getDeviceNewRomDescription(deviceId));
                                    view.showDialFailed();
                                }
                            });

                        } else {
                            LogUtil2.debug(TAG,"failedReason:fota返回异常");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = FotaByBtActivity.MSG_NET_ERROR;
                                    view.handleMessage2(message);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends the watch a header describing the unpacked files and, when the watch accepts it, hands
     * those files and the address from its reply to exSppTransaction.
     */
    private void syncFota() {
        if (syncInProgress) {
            LogUtil2.debug(TAG, "start2SyncFota is trasactioning,return!");
            return;
        }
        // The flag is set before the directory and file checks, so an early return for a missing
        // directory, empty list or missing file still blocks later calls until start runs again.
        syncInProgress = true;
        // From here on a lost connection no longer posts MSG_FAILED through this presenter's
        // callback.
        com.mediatek.wearable.WearableManager.getInstance().unregisterCallback(connectionCallback);
        File rromPath = new File(AppConfig.FOTA_DIR + "unzip");
        if (!rromPath.exists()) {
            LogUtil2.warn(TAG, "getDowloadedWatchNewRomFileList !file.exists()!");
            return;
        }
        // The repository keeps the file names as one semicolon-separated string; each name must be
        // a regular file under FOTA_DIR + "unzip".
        String dowloadedTmp = DataRepository.peekInstance().getDeviceDownloadNewRomWatchFileList();
        if (dowloadedTmp != null && !dowloadedTmp.equals("")) {
            String[] dowloadedFile = dowloadedTmp.split(";");
            LogUtil2.debug(TAG, "dowloadedFile:" + dowloadedTmp);
            List list = new ArrayList<File>();
            for (String file : dowloadedFile) {
                File romFile = new File(rromPath, file);
                // A single missing file ends the whole sync with only a log warning; no Message
                // reaches the view.
                if (!romFile.exists() || !romFile.isFile()) {
                    list.clear();
                    LogUtil2.warn(TAG, "DowloadedWatchNewRom not exists:" + romFile);
                    return;
                } else {
                    list.add(romFile);
                }
            }

            // Files go into the packet in the order they are listed in the repository string, and
            // 1 is written as the packet's type byte.
            byte[] fotaPacket = buildFotaPacket(list, (byte) 1);
            BluetoothCommandSender.getInstance().sendFotaPacket(fotaPacket, new TransactionCallback() {
                @Override
                public void onResult(Transaction transaction, int rspCode, byte[] data) {
                    if (rspCode == 0) {
                        if (data != null) {
                            LogUtil2.debug(TAG, "rspCode:" + rspCode + ", data:" + ByteUtils.bytesToHexDump(data));
                            // Reply layout as read here: byte 0 is a status where 0 means
                            // accepted, byte 1 is read as conflictDevice, and bytes 2 onward carry
                            // the address.
                            int status = data[0] & 0xff;
                            int conflictDevice = data[1] & 0xff;
                            if (status == 0) {

                                StringBuilder sb = new StringBuilder();
                                for (int i = 2; i < data.length; i++) {
                                    sb.append(String.format("%02x", data[i]));
                                    if (i < data.length - 1) {
                                        sb.append(":");
                                    }
                                }
                                StringBuilder add = new StringBuilder("");
                                // The address bytes are written in reverse order, colon-separated;
                                // for example bytes 2 to 7 holding 01 02 03 04 05 06 give
                                // "06:05:04:03:02:01".
                                for (int i = data.length - 1; i > 1; i--) {
                                    String hex = Integer.toHexString(data[i] & 0xff);
                                    // Values below 0x10 get a leading 0 so each byte takes exactly
                                    // two hex digits, for example 0x0a becomes "0a".
                                    if (hex.length() < 2) {
                                        add.append(0);
                                    }
                                    add.append(hex);
                                    if (i > 2) {
                                        add.append(":");
                                    }
                                }
                                LogUtil2.warn(TAG, "add:" + add.toString());
                                String address = add.toString().toUpperCase();
                                LogUtil2.warn(TAG, "add 1:" + address);
                                // A reply of only two bytes leaves the address empty, and then
                                // nothing is handed to exSppTransaction.
                                if (!TextUtils.isEmpty(address)) {
                                    // getDownloadedFiles repeats the directory and file checks and
                                    // gives null if they fail at this point.
                                    exSppTransaction.setFiles(getDownloadedFiles());
                                    exSppTransaction.startBondAndConnect(address);
                                }
                            }
                        }
                    } else {
                        // A non-zero response code is only logged; syncInProgress stays true and
                        // the view gets no message.
                        LogUtil2.warn(TAG, "rspCode:" + rspCode);

                    }
                }
            });
        } else {
            LogUtil2.warn(TAG, "getDowloadedWatchNewRomFileList is empty!");
            return;
        }

    }

    /**
     * Makes the same checks as syncFota and returns the listed files in stored order, or null when
     * the directory is missing, the list is empty or any file is absent.
     */
    File[] getDownloadedFiles() {
        File rromPath = new File(AppConfig.FOTA_DIR + "unzip");
        if (!rromPath.exists()) {
            LogUtil2.warn(TAG, "getDowloadedWatchNewRomFileList !file.exists()!");
            return null;
        }
        String dowloadedTmp = DataRepository.peekInstance().getDeviceDownloadNewRomWatchFileList();
        if (dowloadedTmp != null && !dowloadedTmp.equals("")) {
            String[] dowloadedFile = dowloadedTmp.split(";");
            File[] result;
            List list = new ArrayList<File>();
            for (String file : dowloadedFile) {
                File tmp = new File(rromPath, file);
                if (!tmp.exists() || !tmp.isFile()) {
                    list.clear();
                    LogUtil2.warn(TAG, "DowloadedWatchNewRom not exists:" + tmp);
                    return null;
                } else {
                    list.add(tmp);
                }
            }
            result = new File[list.size()];
            list.toArray(result);
            return result;
        } else {
            LogUtil2.warn(TAG, "getDowloadedWatchNewRomFileList is empty!");
            return null;
        }
    }

    /**
     * Writes the lowest len bytes of value most significant first; for example 0x01020304 with len
     * 4 gives 01 02 03 04, and with len 2 only 03 04 is kept.
     */
    public static byte[] intToBytes(int value, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[len - i - 1] = (byte) ((value >> 8 * i) & 0xff);
        }
        return b;
    }

    /**
     * @param values 要传输的文件
     * @param type   包类型
     * @return 数据包，失败时为null
     */
    public static byte[] buildFotaPacket(List<File> values, byte type) {
        // Layout: byte 0 file count, byte 1 type, bytes 2 to 5 total size, bytes 6 to 21 one MD5,
        // then one entry per file; any exception, such as an unreadable file, makes the method
        // return null.
        try {
            byte[][] paramsByte = new byte[values.size()][];
            // One digest is fed every file in list order, so the MD5 covers their contents joined
            // together, not each file on its own.
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[8192];
            int totalValue = 0;
            // The size starts at 24, two more than the 22 header bytes the entries follow, so the
            // packet ends in two zero bytes.
            int totalLen = 8 + 16;
            BigInteger bi;
            for (int i = 0; i < values.size(); i++) {
                File f = values.get(i);
                byte[] fileNameBytes = f.getName().getBytes(); // 默认按UTF8编码
                // len counts the 4-byte size plus the name and is stored in one byte; for example
                // a 5-byte name gives len 9 and an 11-byte entry with the index and len bytes
                // added.
                int len = 4 + fileNameBytes.length;
                byte[] paramBytes = new byte[len + 2];
                // Entry indexes start at 1 and are kept to one byte.
                paramBytes[0] = (byte) ((i + 1) & 0xff);
                paramBytes[1] = (byte) (len & 0xff);
                System.arraycopy(intToBytes((int) f.length(), 4), 0, paramBytes, 2, 4);
                System.arraycopy(fileNameBytes, 0, paramBytes, 6, fileNameBytes.length);
                paramsByte[i] = paramBytes;
                totalLen += paramBytes.length;
                // The sizes are summed in an int and written as 4 bytes at offset 2.
                totalValue += f.length();
                FileInputStream in = null;
                in = new FileInputStream(f);
                while (true) {
                    int readLen = in.read(buffer, 0, 8192);
                    if (readLen != -1) {
                        digest.update(buffer, 0, readLen);
                    } else {
                        break;
                    }
                }

                in.close();
            }
            // The 16 digest bytes are read as a positive number; toString(16) drops leading zeros,
            // so the logged text can be shorter than 32 characters.
            bi = new BigInteger(1, digest.digest());
            String md5 = bi.toString(16).toUpperCase();
            LogUtil2.debug("ExSppTransaction", "md5:" + md5);

            byte[] result = new byte[totalLen];
            result[0] = (byte) (values.size() & 0xff);
            result[1] = (byte) (type & 0xff);
            byte[] totalValueBytes = intToBytes(totalValue, 4);
            System.arraycopy(totalValueBytes, 0, result, 2, 4);

            byte[] mdBytes = bi.toByteArray();
            byte[] md2;
            // toByteArray adds a 0x00 sign byte when the top bit is set and drops leading zero
            // bytes; for example a digest starting 8f gives 17 bytes trimmed to 16, and one
            // starting 00 3a gives 15 bytes copied at offset 7.
            if (mdBytes[0] == 0) {
                md2 = new byte[mdBytes.length - 1];
                System.arraycopy(mdBytes, 1, md2, 0, md2.length);
            } else {
                md2 = mdBytes;
            }
            LogUtil2.debug("ExSppTransaction", "md5:" + ByteUtils.bytesToHexDump(md2));
            // MD5固定16字节，不足时高位补0
            System.arraycopy(md2, 0, result, 6 + 16 - md2.length, md2.length);
            // Per-file entries follow directly after the 22 header bytes.
            int p = 6 + 16;
            for (int i = 0; i < values.size(); i++) {
                byte[] paramBytes = paramsByte[i];
                System.arraycopy(paramBytes, 0, result, p, paramBytes.length);
                p += paramBytes.length;
            }
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only when the unpack directory exists, the stored list is non-empty and each listed
     * name is a regular file there.
     */
    private boolean isPackageDownloaded() {
        File rromPath = new File(AppConfig.FOTA_DIR + "unzip");
        if (rromPath.exists()) {
            String dowloadedTmp = DataRepository.peekInstance().getDeviceDownloadNewRomWatchFileList();
            if (dowloadedTmp != null && !dowloadedTmp.equals("")) {
                String[] dowloadedFiles = dowloadedTmp.split(";");
                for (String file : dowloadedFiles) {
                    File tmp = new File(rromPath, file);
                    if (!tmp.exists() || !tmp.isFile()) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    private String getString2(int resId) {
        return PhiLinkApp.getContext().getResources().getString(resId);
    }

    /**
     * Downloads on a new thread through WatchZipDownloadTask; onNext shows the stored version and
     * description and starts syncData, while onCompleted and onError both report MSG_FAILED with
     * the package-wrong tip.
     */
    private void downloadPackage(String md5, String version, String url, String desc) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showDeviceStatus(getString2(R.string.fota_package_dowloading));
                }
            });
        }
        WatchZipDownloadTask dialDownloadTask = new WatchZipDownloadTask("fotaWatch", md5, url, version, desc, mHandler);
        rx.Observable.create(dialDownloadTask).subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // Completion is handled the same as an error; success shows only through onNext.
                LogUtil2.debug(TAG, "failedReason:下载fota异常");
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = FotaByBtActivity.MSG_FAILED;
                            view.handleMessage2(message);
                            view.showTipResource(R.string.fota_package_wrong);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "failedReason:下载fota异常" + e.getMessage());
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = FotaByBtActivity.MSG_FAILED;
                            view.handleMessage2(message);
                            view.showTipResource(R.string.fota_package_wrong);
                        }
                    });
                }
            }

            @Override
            public void onNext(Object fotaBean) {
                LogUtil2.debug(TAG, "固件包已下载完成");
                // The view update is posted because, with subscribeOn and no other scheduler, this
                // callback runs on the download thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showDialVersion(DataRepository.peekInstance().getDeviceNewRom(deviceId));
                        view.showDialPath(DataRepository.peekInstance().getDeviceNewRomDescription(deviceId));
                    }
                });

                // syncData is called directly on the download thread, after the view update has
                // been queued.
                AutomaticSyncManager.getInstance().syncData(false, true, true);
            }
        });
    }

    /**
     * 移动网络下提示流量，确认后下载固件包
     */

    private void showGprsConfirm(final String md5, final String newVersion, final String url, final String desc, long size) {
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(mContext);
        // The size is shown in megabytes at 1000 per step; for example 12,500,000 bytes gives
        // 12.5.
        builder.setMessageText(String.format(getString2(R.string.fota_gprs_remind), (size * 1.0 / 1000 / 1000)));
        // The dialog cannot be cancelled, so it ends only through OK, which downloads, or Cancel,
        // which sends MSG_FAILED.
        builder.setCancelableValue(false);
        builder.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadPackage(md5, newVersion, url, desc);
            }
        });
        builder.setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil2.debug(TAG, "failedReason:用户取消固件包下载");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = FotaByBtActivity.MSG_FAILED;
                        view.handleMessage2(message);
                    }
                });
            }
        });
        builder.buildDialog().show();
    }
}
