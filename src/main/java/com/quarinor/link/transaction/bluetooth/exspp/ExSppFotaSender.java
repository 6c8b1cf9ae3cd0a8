/*
 * Pairs with a classic Bluetooth device by address, opens an RFCOMM socket to it, streams a list
 * of files over that socket and reports bonding, progress and the final result to an ExSppListener
 * as ExSppEvent objects. startBondBt or startBondAndConnect runs bondObservable on an io thread,
 * which calls createBond and blocks on mLock until BondStateReceiver moves bondState to bonded or
 * failed; a 30-second timer reports a timeout if that subscription is still live. Once bonded, a
 * FileSendTask writes the files and a DataReceiveTask reads the device's text replies, which carry
 * progress and the verdict; either task's cancel closes the shared socket and removes the bond.
 * bondState, processState, dataSize, socket and bondDevice are plain fields touched from the
 * caller thread, Rx worker threads and the receiver's main-thread callback. startDataTransaction
 * depends on startBondBt having run first, since it reads the bondState and bondDevice that
 * bonding leaves behind.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 负责向设备传文件的类 file list:文件列表 mContext：调用者的上线文
 */
public class ExSppFotaSender {
    /**
     * STATE_ values are what bondState and processState hold: the two bonding observables emit
     * them to onNext, BondStateReceiver sets BONDED or BOND_FAILED, the timer sets TIMEOUT or
     * ERROR and startDataTransaction sets EMPTY_FILE.
     */
    public final static int STATE_IDLE = 0x00; // 空闲状态
    public final static int STATE_BONDING = 0x01; // 传输数据要绑定中
    public final static int STATE_BOND_FAILED = 0x02; // 传输数据绑定失败
    public final static int STATE_BONDED = 0x03; // 传输数据绑定完成
    public final static int STATE_TIMEOUT = 0x04; // 传输数据超时
    public final static int STATE_ERROR = 0x05; // 传输数据出错
    public final static int STATE_EMPTY_FILE = 0x06; // 传输文件为空
    /**
     * Each TYPE_ value is an ExSppEvent type and has its own code set: PROGRESS carries a
     * percentage, BOND_RESULT a RESULT_ code, SEND_RESULT a SEND_ code and TIMEOUT a TIMEOUT_
     * code. Codes repeat across sets (RESULT_FAILED, SEND_FAILED_IO and TIMEOUT_UNBONDED are all
     * -1), so a listener has to check the type before the code.
     */
    public final static int TYPE_PROGRESS = 101; // 过程结果
    public final static int TYPE_BOND_RESULT = 100; // 绑定结果
    public final static int RESULT_FAILED = -1; // 绑定失败
    public final static int RESULT_OK = 0; // 绑定成功
    public final static int TYPE_SEND_RESULT = 103; // 传文件结果
    /**
     * Emitted by DataReceiveTask when a reply contains "matched" without being the "MD5:NOT
     * matched" reply.
     */
    public final static int SEND_OK = 0; // 传文件成功
    public final static int SEND_FAILED_IO = -1; // 传文件失败
    public final static int SEND_FAILED_EMPTY = -2; // 文件为空
    /**
     * Emitted by DataReceiveTask when a device reply contains "fota upgrading"; the link is torn
     * down first.
     */
    public final static int SEND_FAILED_UPGRADING = -3; // 设备正在升级中
    // 定时
    public final static int TYPE_TIMEOUT = 105; // 时间
    /**
     * TIMEOUT_UNBONDED comes from the timer's onCompleted when bonding is still pending after 30
     * seconds; TIMEOUT_ERROR comes from the timer's onError.
     */
    public final static int TIMEOUT_UNBONDED = -1; // 超时
    public final static int TIMEOUT_ERROR = -2; // 未知错误
    /**
     * Passed to createRfcommSocketToServiceRecord on every connect path, so the remote device has
     * to offer a service record under this UUID for connect() to succeed.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Shared by every log call in this class and in its inner task classes.
     */
    private final String TAG = "ExSppTransaction";
    /**
     * The one RFCOMM socket that FileSendTask writes to and DataReceiveTask reads from; each
     * connect path replaces it with a new one.
     */
    BluetoothSocket socket;
    /**
     * Looked up from address by bondObservable; the connect code in startDataTransaction and
     * startBondAndConnect dereferences it, so a bonding run has to come first.
     */
    BluetoothDevice bondDevice;
    /**
     * Receives every event. It is called on the caller's thread for the synchronous failures in
     * startDataTransaction and on Rx worker threads for everything else, so UI work in the
     * listener has to switch threads itself.
     */
    ExSppListener resultCallback;
    /**
     * Copied by startBondBt and startBondAndConnect and read later by bondObservable on its io
     * thread.
     */
    String address;
    /**
     * Each start call overwrites these. The timer and the bond subscription cancel each other, and
     * the timer also cancels dataSub and sendSub and nulls them.
     */
    Subscription timerSub, bondResultSub, bondWaitSub, dataSub, sendSub;
    // 用于保存需要传输文件的信息
    int dataSize;
    /**
     * Taken once per instance; bondObservable turns address into a BluetoothDevice through it.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // 这是将会需要传输的文件
    File[] files;
    // 用于绑定的观察对象
    private Object mLock = new Object();
    // 绑定及文件传输状态
    private int bondState = STATE_IDLE;
    // 过程状态
    private int processState = STATE_IDLE;
    // 上线文
    private Context mContext;
    /**
     * One receiver instance, registered at the start of each bonding call and unregistered when
     * bonding ends or times out.
     */
    private BroadcastReceiver bondReceiver = new BondStateReceiver();
    // 等待正在进行的绑定结束
    Observable bondWaitObservable = Observable.create(new Observable.OnSubscribe<Integer>() {
        @Override
        public void call(Subscriber<? super Integer> subscriber) {
            LogUtil2.d(TAG, "mBtBonding!!");
            dataSize = 0;
            // An empty or null list fails at once with STATE_BOND_FAILED, so the subscriber never
            // waits.
            if (files == null || files.length == 0) {
                LogUtil2.d(TAG, "transaction is empty!!");
                bondState = STATE_BOND_FAILED;
                subscriber.onNext(bondState);
                subscriber.onCompleted();
                return;
            }
            // Entries that are missing or are directories add nothing; for example files of 1,000
            // and 2,500 bytes plus one missing path give dataSize 3,500.
            for (File file : files) {
                if (file.exists() && file.isFile()) {
                    dataSize += file.length();
                }
            }
            try {
                synchronized (mLock) {
                    // Polls every 100 ms. wait() releases mLock, so the receiver's synchronized
                    // notifyAll can get in, and the while loop re-checks the state after every
                    // wake. If bondState is no longer BONDING on entry, the current value is
                    // emitted right away.
                    while (bondState == STATE_BONDING) {
                        mLock.wait(100);
                    }
                }
                subscriber.onNext(bondState);
                subscriber.onCompleted();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    });
    // 发起绑定并等待绑定结果
    Observable bondObservable = Observable.create(new Observable.OnSubscribe<Integer>() {
        // Starts bonding with the device at address and blocks its io thread until
        // BondStateReceiver reports the outcome, then emits the final bondState once and
        // completes.
        @Override
        public void call(Subscriber<? super Integer> subscriber) {
            LogUtil2.d(TAG, "mBtBonding!!");
            // Same empty-list check and byte count as bondWaitObservable, repeated so dataSize is
            // fresh for whichever path runs.
            dataSize = 0;
            if (files == null || files.length == 0) {
                LogUtil2.d(TAG, "transaction is empty!!");
                bondState = STATE_BOND_FAILED;
                subscriber.onNext(bondState);
                subscriber.onCompleted();
                return;
            }
            for (File file : files) {
                if (file.exists() && file.isFile()) {
                    dataSize += file.length();
                }
            }
            LogUtil2.d(TAG, "start to bond!!");
            // Resets any value left by an earlier run, such as STATE_TIMEOUT, before the new
            // outcome is decided.
            bondState = STATE_IDLE;
            bondDevice = bluetoothAdapter.getRemoteDevice(address);
            // A device that is already bonded emits STATE_BONDED without calling createBond, so no
            // bond broadcast is awaited.
            if (bondDevice != null && bondDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                bondState = STATE_BONDED;
                subscriber.onNext(bondState);
                subscriber.onCompleted();
                LogUtil2.d(TAG, "bt has bond,cancel bond it!!");
            } else {
                LogUtil2.d(TAG, "mMatchDevice " + "addr:"
                        + bondDevice.getAddress() + " name:" + bondDevice.getName());
                // createBond returns false when bonding can't start and true when it has started
                // asynchronously, in which case the outcome arrives through
                // ACTION_BOND_STATE_CHANGED.
                boolean isCreateBond = bondDevice.createBond();
                LogUtil2.d(TAG, "isCreateBond:" + isCreateBond);
                if (isCreateBond) {
                    try {
                        // Set before entering the wait so the loop blocks until the receiver moves
                        // bondState to BONDED or BOND_FAILED.
                        bondState = STATE_BONDING;
                        synchronized (mLock) {
                            while (bondState == STATE_BONDING) {
                                // Timed 500 ms waits, so a state change is seen within half a
                                // second even if the notify comes before this thread is waiting.
                                mLock.wait(500);
                            }
                        }
                        subscriber.onNext(bondState);
                        subscriber.onCompleted();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        ExSppEvent event = new ExSppEvent(TYPE_BOND_RESULT, RESULT_FAILED);
                        resultCallback.onResult(event);
                    }
                } else {
                    // createBond refused, so the failure is emitted without registering any wait.
                    bondState = STATE_BOND_FAILED;
                    subscriber.onNext(bondState);
                    subscriber.onCompleted();
                }
            }
        }
    });

    /**
     * ExSppFotaSender不带文件列表的构造函数
     *
     * @param mContext 上下文参数
     */
    public ExSppFotaSender(Context mContext, ExSppListener resultCallbac) {
        // files stays null here, so bonding emits STATE_BOND_FAILED until setFiles supplies a
        // list.
        this.mContext = mContext;
        resultCallback = resultCallbac;
    }

    /**
     * ExSppFotaSender带文件列表参数的构造函数
     *
     * @param mContext 上下文参数
     */
    public ExSppFotaSender(Context mContext, File[] files, ExSppListener resultCallback) {
        // The array is stored as given; later changes to its elements are seen by the transfer.
        this.mContext = mContext;
        this.files = files;
        this.resultCallback = resultCallback;
    }

    /**
     * 注册绑定广播的函数
     */
    private void registerBondReceiver() {
        // Registered with no Handler, so onReceive runs on the main thread.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mContext.registerReceiver(bondReceiver, filter);
        LogUtil2.d(TAG, "###registerBtBroadcast!!! mReceiver:" + bondReceiver);
    }

    /**
     * 解注册绑定广播的函数
     */
    private void unregisterBondReceiver() {
        // This can run from both the bond subscription and the timer; unregisterReceiver throws
        // IllegalArgumentException for a receiver that isn't registered, so a second call only
        // logs.
        if (bondReceiver != null) {
            try {
                mContext.unregisterReceiver(bondReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil2.d(TAG, "###mReceiver has not registered!!!");
            }
            LogUtil2.d(TAG, "###unRegisterBtBroadcast!!!");
        }
    }

    // 两个public的公开接口
    public File[] getFiles() {
        // Returns the field itself, so writes through the returned array change what is sent.
        return files;
    }

    public void setFiles(File[] files2) {
        // Takes effect for any path that has not yet read the field; a FileSendTask already built
        // keeps the array it was given.
        this.files = files2;
    }

    /**
     * 开始绑定的函数
     *
     * @param addr 需要绑定的地址
     */
    public void startBondBt(String addr) {
        // addr must not be null, since new String(null) throws NullPointerException before
        // anything is registered.
        address = new String(addr);
        // 先注册绑定广播
        registerBondReceiver();
        // Emits one item after 30 seconds; its onCompleted is the timeout check, and it is skipped
        // when the bond subscription unsubscribes it first.
        timerSub = Observable.just(1)
                .observeOn(Schedulers.newThread())
                .delay(30, TimeUnit.SECONDS)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil2.d(TAG, "Timer->onCompleted()!!");
                        // A bond subscription that is still live at this point means bonding has
                        // neither completed nor failed within 30 seconds.
                        if (null != bondResultSub && !bondResultSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "startBondBt->还是没有绑定完成!!");
                            unregisterBondReceiver();
                            // Drops the bonding subscriber so a late result isn't delivered after
                            // the timeout has been reported.
                            bondResultSub.unsubscribe();
                            if (null != dataSub && !dataSub.isUnsubscribed()) {
                                dataSub.unsubscribe();
                                dataSub = null;
                            }
                            if (null != sendSub && !sendSub.isUnsubscribed()) {
                                sendSub.unsubscribe();
                                sendSub = null;
                            }
                            // Both fields record the timeout, so a later startDataTransaction
                            // falls into its final branch and reports RESULT_FAILED.
                            bondState = STATE_TIMEOUT;
                            processState = STATE_TIMEOUT;
                            ExSppEvent event = new ExSppEvent(TYPE_TIMEOUT, TIMEOUT_UNBONDED);
                            resultCallback.onResult(event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.d(TAG, "Timer->onError()!!");
                        if (null != bondResultSub && !bondResultSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "还是没有绑定完成!!");
                            unregisterBondReceiver();
                            bondResultSub.unsubscribe();
                            if (null != dataSub && !dataSub.isUnsubscribed()) {
                                dataSub.unsubscribe();
                                dataSub = null;
                            }
                            if (null != sendSub && !sendSub.isUnsubscribed()) {
                                sendSub.unsubscribe();
                                sendSub = null;
                            }
                            bondState = STATE_ERROR;
                            processState = STATE_ERROR;
                        }
                        // This event is sent even when bonding had already finished, unlike the
                        // state change above it.
                        ExSppEvent event = new ExSppEvent(TYPE_TIMEOUT, TIMEOUT_ERROR);
                        resultCallback.onResult(event);
                    }

                    @Override
                    public void onNext(Integer tick) {
                        LogUtil2.d(TAG, "Timer->onNext()");
                    }
                });
        // bondObservable blocks on an io thread while the callbacks below run on a fresh thread,
        // so the caller of startBondBt returns at once.
        bondResultSub = bondObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil2.d(TAG, "startBondBt->onCompleted " +
                                "绑定结束，去掉注册的广播 mTimerSub.isUnsubscribed:" + timerSub.isUnsubscribed());
                        LogUtil2.d(TAG, "startBondBt->onCompleted " +
                                "绑定结束，去掉注册的广播 " +
                                "mBtBondResult.isUnsubscribed:" + bondResultSub.isUnsubscribed());
                        // Bonding is over, so the receiver is no longer needed and the timer is
                        // cancelled so it can't report a timeout.
                        unregisterBondReceiver();
                        if (null != timerSub && !timerSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "解订阅Timer！！");
                            timerSub.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.d(TAG, "onError " +
                                "绑定结束，去掉注册的广播 mTimerSub.isUnsubscribed()" + timerSub.isUnsubscribed());
                        unregisterBondReceiver();
                        if (null != timerSub && !timerSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "解订阅Timer！！");
                            timerSub.unsubscribe();
                        }
                        // A bonding error is reported as a failed bond result.
                        ExSppEvent event = new ExSppEvent(TYPE_BOND_RESULT, RESULT_FAILED);
                        resultCallback.onResult(event);
                    }

                    @Override
                    public void onNext(Integer bondResult) {
                        // Success is only logged; the listener gets no event, so the caller goes
                        // on by calling startDataTransaction. Any other value is reported as
                        // RESULT_FAILED.
                        processState = bondResult;
                        if (processState == STATE_BONDED) {
                            LogUtil2.d(TAG, "startBondBt->经典蓝牙绑定成功！！");

                        } else {
                            LogUtil2.d(TAG, "startBondBt->经典蓝牙绑定失败！！");
                            ExSppEvent event = new ExSppEvent(TYPE_BOND_RESULT, RESULT_FAILED);
                            resultCallback.onResult(event);
                        }
                    }

                });
    }

    public void startDataTransaction(File[] files) {
        // Sends this.files, set by the constructor or setFiles. The action depends on bondState:
        // bonded connects now, bonding waits for the outcome first, and anything else reports
        // RESULT_FAILED.
        if (bondState == STATE_BONDED) {
            // 如果绑定已经完成了，直接打开socket接收数据
            LogUtil2.d(TAG, "startDataTransaction 绑定成功，开始传输数据");
            dataSize = 0;
            if (this.files == null || this.files.length == 0) {
                LogUtil2.d(TAG, "transaction file is empty!!");
                // Leaving bondState at STATE_EMPTY_FILE sends every later call to the final branch
                // until bonding runs again.
                bondState = STATE_EMPTY_FILE;
                ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_EMPTY);
                resultCallback.onResult(event);
                return;
            }
            for (File file : this.files) {
                if (file.exists() && file.isFile()) {
                    dataSize += file.length();
                }
            }
            try {
                // The socket isn't connected yet; an IOException here ends the call with
                // SEND_FAILED_IO.
                socket = bondDevice.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "startDataTransaction->创建连接失败");
                // 如果socket创建失败了，需要后续的处理
                ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                resultCallback.onResult(event);
                return;
            }
            // connect() blocks the calling thread until the link is up or an IOException is
            // thrown.
            try {
                // 做连接socket的工作
                // 做通信工作
                socket.connect();
                LogUtil2.d(TAG, "startDataTransaction->Socket connect success!");
                // The receive task gets the dataSize computed just above; its progress and result
                // events go to the listener unchanged.
                dataSub = Observable.create(new DataReceiveTask(socket, bondDevice, dataSize))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<ExSppEvent>() {
                            @Override
                            public void onNext(ExSppEvent msg) {
                                LogUtil2.d(TAG, "Recieved result:" + msg);
                                resultCallback.onResult(msg);
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil2.d(TAG, "Recieved->Completed()!!");
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil2.d(TAG, "Recieved->onError()!!");
                                ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                                resultCallback.onResult(event);
                            }
                        });

                // 开启传输数据任务
                sendSub = Observable.create(new FileSendTask(socket, bondDevice, this.files))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<ExSppEvent>() {
                            // Events from the send task are only logged; the outcome the listener
                            // sees comes from the receive task's reading of device replies.
                            @Override
                            public void onNext(ExSppEvent msg) {
                                LogUtil2.d(TAG, "SendDeviceBtData sent result:" + msg);
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil2.d(TAG, "SendDeviceBtData sent ->Completed()!!");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure in the send subscription is reported as
                                // SEND_FAILED_EMPTY.
                                LogUtil2.d(TAG, "SendDeviceBtData->onError()!!");
                                ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_EMPTY);
                                resultCallback.onResult(event);
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
                // After a connect failure the socket is closed and the bond removed, so the next
                // bonding run finds the device unbonded and calls createBond again.
                try {
                    socket.close();
                    Method m = null;
                    try {
                        // removeBond isn't part of the public BluetoothDevice API, so it is looked
                        // up and invoked by reflection; each reflection failure is only logged.
                        m = bondDevice.getClass().getMethod("removeBond");
                        m.invoke(bondDevice);
                    } catch (InvocationTargetException e1) {
                        e.printStackTrace();
                        LogUtil2.e(TAG, "InvocationTargetException!!");
                    } catch (IllegalAccessException e1) {
                        e.printStackTrace();
                        LogUtil2.e(TAG, "IllegalAccessException!!");
                    } catch (NoSuchMethodException e1) {
                        e.printStackTrace();
                        LogUtil2.e(TAG, "NoSuchMethodException!!");
                    }
                } catch (IOException e2) {
                    LogUtil2.e(TAG, "unable to close() ");
                }
                // 如果socket创建失败了，需要后续的处理
                ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                resultCallback.onResult(event);
            }
        } else if (bondState == STATE_BONDING) {
            LogUtil2.d(TAG, "startDataTransaction 绑定ing，不做任何操作！！");
            // Waits for the bonding run in progress on an io thread, then does the same connect
            // and transfer on a new thread once it succeeds.
            bondWaitSub = bondWaitObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            LogUtil2.d(TAG, "终于等到绑定结束");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil2.d(TAG, "等到绑定错误");
                        }

                        @Override
                        public void onNext(Integer value) {
                            // The value is the bondState observed when the wait ended; only
                            // STATE_BONDED goes on to connect.
                            processState = value;
                            if (processState == STATE_BONDED) {
                                LogUtil2.d(TAG, "startDataTransaction 经典蓝牙绑定成功！！");
                                // Same connect sequence as the bonded branch, but run on the new
                                // thread, so the caller isn't blocked here.
                                try {
                                    // 先创建socket
                                    socket = bondDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogUtil2.e(TAG, "创建连接失败!!");

                                    // 如果socket创建失败了，需要后续的处理
                                    ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                                    resultCallback.onResult(event);
                                    return;
                                }
                                try {
                                    // 做连接socket的工作
                                    socket.connect();
                                    LogUtil2.d(TAG, "Socket connect success!");
                                    // Reuses the dataSize that bondWaitObservable recomputed
                                    // before waiting.
                                    dataSub = Observable.create(new DataReceiveTask(socket, bondDevice, dataSize))
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Subscriber<ExSppEvent>() {
                                                @Override
                                                public void onNext(ExSppEvent msg) {
                                                    LogUtil2.d(TAG, "Recieved result:" + msg);
                                                    resultCallback.onResult(msg);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    LogUtil2.d(TAG, "Recieved->Completed()!!");
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    LogUtil2.d(TAG, "Recieved->onError()!!");
                                                    ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                                                    resultCallback.onResult(event);
                                                }
                                            });

                                    // 做通信需要的工作
                                    sendSub = Observable.create(new FileSendTask(socket, bondDevice,
                                            ExSppFotaSender.this.files))
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Subscriber<ExSppEvent>() {
                                                // As in the bonded branch, send events are only
                                                // logged.
                                                @Override
                                                public void onNext(ExSppEvent msg) {
                                                    LogUtil2.d(TAG, "SendDeviceBtData sent result:" + msg);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    LogUtil2.d(TAG, "SendDeviceBtData sent ->Completed()!!");
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Here a send subscription failure is only logged,
                                                    // with no listener event.
                                                    LogUtil2.d(TAG, "SendDeviceBtData->onError()!!");
                                                }
                                            });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Same cleanup as the bonded branch: close the socket, remove
                                    // the bond, then report SEND_FAILED_IO.
                                    try {
                                        socket.close();
                                        Method m = null;
                                        try {
                                            m = bondDevice.getClass().getMethod("removeBond");
                                            m.invoke(bondDevice);
                                        } catch (InvocationTargetException e1) {
                                            e.printStackTrace();
                                            LogUtil2.e(TAG, "InvocationTargetException!!");
                                        } catch (IllegalAccessException e1) {
                                            e.printStackTrace();
                                            LogUtil2.e(TAG, "IllegalAccessException!!");
                                        } catch (NoSuchMethodException e1) {
                                            e.printStackTrace();
                                            LogUtil2.e(TAG, "NoSuchMethodException!!");
                                        }

                                    } catch (IOException e2) {
                                        LogUtil2.e(TAG, "unable to close() ");

                                    }
                                    // 如果socket创建失败了，需要后续的处理
                                    ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                                    resultCallback.onResult(event);
                                }
                            } else {
                                // Bonding ended in any state other than bonded, reported as a
                                // failed bond.
                                LogUtil2.d(TAG, "startDataTransaction 经典蓝牙绑定失败！！");
                                ExSppEvent event = new ExSppEvent(TYPE_BOND_RESULT, RESULT_FAILED);
                                resultCallback.onResult(event);
                            }
                        }

                    });
        } else {
            // Reached for STATE_IDLE, BOND_FAILED, TIMEOUT, ERROR and EMPTY_FILE.
            LogUtil2.d(TAG, "startDataTransaction 绑定失败，不做任何操作！！");
            ExSppEvent event = new ExSppEvent(TYPE_BOND_RESULT, RESULT_FAILED);
            resultCallback.onResult(event);
        }
    }

    /**
     * 绑定成功后直接开始传输的接口
     *
     * @param addr 蓝牙地址
     */
    public void startBondAndConnect(String addr) {
        // Same start as startBondBt, but the bonding subscriber goes on to connect and send as
        // soon as bonding succeeds, with no further call needed.
        address = new String(addr);
        // 先注册绑定广播
        registerBondReceiver();

        // Same 30-second timeout handling as in startBondBt.
        timerSub = Observable.just(1)
                .observeOn(Schedulers.newThread())
                .delay(30, TimeUnit.SECONDS)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil2.d(TAG, "Timer->Completed()!!");
                        if (null != bondResultSub && !bondResultSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "还是没有绑定完成!!");
                            unregisterBondReceiver();
                            bondResultSub.unsubscribe();
                            if (null != dataSub && !dataSub.isUnsubscribed()) {
                                dataSub.unsubscribe();
                                dataSub = null;
                            }
                            if (null != sendSub && !sendSub.isUnsubscribed()) {
                                sendSub.unsubscribe();
                                sendSub = null;
                            }
                            bondState = STATE_TIMEOUT;
                            processState = STATE_TIMEOUT;
                            ExSppEvent event = new ExSppEvent(TYPE_TIMEOUT, TIMEOUT_UNBONDED);
                            resultCallback.onResult(event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.d(TAG, "Timer->onError()!!");
                        if (null != bondResultSub && !bondResultSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "还是没有绑定完成!!");
                            unregisterBondReceiver();
                            bondResultSub.unsubscribe();

                            if (null != dataSub && !dataSub.isUnsubscribed()) {
                                dataSub.unsubscribe();
                                dataSub = null;
                            }
                            if (null != sendSub && !sendSub.isUnsubscribed()) {
                                sendSub.unsubscribe();
                                sendSub = null;
                            }
                            bondState = STATE_ERROR;
                            processState = STATE_ERROR;
                        }
                        // As in startBondBt, this event is sent whether or not bonding was still
                        // pending.
                        ExSppEvent event = new ExSppEvent(TYPE_TIMEOUT, TIMEOUT_ERROR);
                        resultCallback.onResult(event);
                    }

                    @Override
                    public void onNext(Integer tick) {
                        LogUtil2.d(TAG, "Timer->onNext()");
                    }
                });
        // Bonding runs on an io thread; the connect and transfer in onNext run on a new thread.
        bondResultSub = bondObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil2.d(TAG, "onCompleted " +
                                "绑定结束，去掉注册的广播 mTimerSub.isUnsubscribed:" + timerSub.isUnsubscribed()
                                + " mBtBondResult.isUnsubscribed:" + bondResultSub.isUnsubscribed());
                        unregisterBondReceiver();
                        if (null != timerSub && !timerSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "解订阅Timer！！");
                            timerSub.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.d(TAG, "onError " +
                                "绑定结束，去掉注册的广播 mTimerSub.isUnsubscribed()" + timerSub.isUnsubscribed());
                        unregisterBondReceiver();
                        if (null != timerSub && !timerSub.isUnsubscribed()) {
                            LogUtil2.d(TAG, "解订阅Timer！！");
                            timerSub.unsubscribe();
                        }
                    }

                    @Override
                    public void onNext(Integer value) {
                        // The onNext values are STATE_BONDED, or STATE_BOND_FAILED when the list
                        // is empty, createBond is refused or pairing fails.
                        LogUtil2.d(TAG, " btResult:" + value);
                        processState = value;
                        if (processState == STATE_BONDED) {
                            try {
                                // 先创建socket
                                socket = bondDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                            } catch (IOException e) {
                                // A socket creation failure here only logs and returns; the
                                // listener gets no event.
                                e.printStackTrace();
                                LogUtil2.e(TAG, "create bt failed!!");
                                return;
                            }
                            try {
                                // 做连接socket的工作
                                // 做通信工作
                                socket.connect();
                                LogUtil2.d(TAG, "Socket connect success!");
                                // Uses the dataSize that bondObservable computed before bonding.
                                dataSub = Observable.create(new DataReceiveTask(socket, bondDevice, dataSize))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Subscriber<ExSppEvent>() {
                                            @Override
                                            public void onNext(ExSppEvent msg) {
                                                LogUtil2.d(TAG, "Recieved result:" + msg);
                                                resultCallback.onResult(msg);
                                            }

                                            @Override
                                            public void onCompleted() {
                                                LogUtil2.d(TAG, "Recieved->Completed()!!");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtil2.d(TAG, "Recieved->onError()!!");
                                                LogUtil2.d(TAG, "Recieved->onError()!!");
                                                ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                                                resultCallback.onResult(event);
                                            }
                                        });

                                // 做通信需要的工作

                                sendSub = Observable.create(new FileSendTask(socket, bondDevice, files))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Subscriber<ExSppEvent>() {
                                            // Send events are only logged; the result reaches the
                                            // listener through the receive task.
                                            @Override
                                            public void onNext(ExSppEvent msg) {
                                                LogUtil2.d(TAG, "SendDeviceBtData sent result:" + msg);
                                            }

                                            @Override
                                            public void onCompleted() {
                                                LogUtil2.d(TAG, "SendDeviceBtData sent ->Completed()!!");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtil2.d(TAG, "SendDeviceBtData->onError()!!");
                                            }
                                        });
                            } catch (IOException e) {
                                e.printStackTrace();
                                try {
                                    // The SEND_FAILED_IO event is inside this try, so it goes out
                                    // only when socket.close() doesn't throw.
                                    socket.close();
                                    Method m = null;
                                    try {
                                        m = bondDevice.getClass().getMethod("removeBond");
                                        m.invoke(bondDevice);
                                    } catch (InvocationTargetException e1) {
                                        e.printStackTrace();
                                        LogUtil2.e(TAG, "InvocationTargetException!!");
                                    } catch (IllegalAccessException e1) {
                                        e.printStackTrace();
                                        LogUtil2.e(TAG, "IllegalAccessException!!");
                                    } catch (NoSuchMethodException e1) {
                                        e.printStackTrace();
                                        LogUtil2.e(TAG, "NoSuchMethodException!!");
                                    }
                                    LogUtil2.d(TAG, "Recieved->onError()!!");
                                    ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                                    resultCallback.onResult(event);
                                } catch (IOException e2) {
                                    LogUtil2.e(TAG, "unable to close() ");

                                }
                            }

                        } else if (processState == STATE_BOND_FAILED) {
                            // Only STATE_BOND_FAILED is reported; other values end without an
                            // event.
                            ExSppEvent event = new ExSppEvent(TYPE_BOND_RESULT, RESULT_FAILED);
                            resultCallback.onResult(event);
                        }
                    }

                });
    }

    /**
     * 绑定后进行获取数据接口抽象上类
     */
    public interface ExSppListener {
        /**
         * @param result 严格定义为ExSppEvent对象
         */
        void onResult(ExSppEvent result);
    }

    /**
     * 事件结果封装类
     */
    public class ExSppEvent {
        /**
         * 返回结果类型
         */
        int mType;
        /**
         * 枚举的状态值
         */
        int resultCode;

        /**
         * 事件的构造函数
         *
         * @param type     返回的结果类型
         * @param resultNo 返回的结果码
         */
        ExSppEvent(int type, int resultNo) {
            // ExSppEvent is an inner class with a package-private constructor, so events are
            // created by this class and its tasks, each tied to an ExSppFotaSender instance.
            this.mType = type;
            this.resultCode = resultNo;
        }

        /**
         * The code's meaning depends on getResultType: a percentage for TYPE_PROGRESS, otherwise
         * one of the result code sets.
         */
        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultType() {
            return mType;
        }

        public void setResultType(int resultType) {
            this.mType = resultType;
        }

        @Override
        public String toString() {
            String result;
            if (mType == TYPE_PROGRESS) {
                result = "数据发送：" + resultCode;
            } else if (mType == TYPE_BOND_RESULT) {
                result = resultCode == RESULT_OK ? "绑定成功" : "绑定失败";
            } else if (mType == TYPE_SEND_RESULT) {
                // SEND_OK (0) and above count as complete, and the negative SEND_ codes count as
                // failed.
                result = resultCode >= SEND_OK ? "发送数据完成" : "发送数据失败";
            } else {
                result = "未知命令";
            }
            return result;
        }


    }

    /**
     * 数据实际发送对象类，通过该类实现数据的实际发送
     */
    class FileSendTask implements Observable.OnSubscribe<ExSppEvent> {
        /**
         * The same socket the receive task reads from, so closing it in cancel also stops that
         * task.
         */
        private final BluetoothSocket socket;
        BluetoothDevice device;
        private InputStream inputStream = null;

        private OutputStream outputStream = null;
        private File[] files;

        FileSendTask(BluetoothSocket socket, BluetoothDevice device, File[] mfiles) {
            // The streams are taken from the socket in the constructor, so the socket has to be
            // connected before this task is built.
            this.socket = socket;
            this.files = mfiles;
            this.device = device;
            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                outputStream = null;
                LogUtil2.e(TAG, "temp sockets not created:" + e);
            }
        }

        /**
         * Writes every file in array order on the io thread that subscribes, then completes; the
         * outcome comes from the device through DataReceiveTask.
         */
        @Override
        public void call(Subscriber<? super ExSppEvent> subscriber) {
            // All entries are checked before any byte is written. One missing or non-regular file
            // ends the task with nothing sent; cancel() closes the shared socket, so the receive
            // task's blocked read fails and that task reports SEND_FAILED_IO to the caller.
            List<File> fileList = new ArrayList<File>();
            for (File file : files) {
                if (!file.exists() || !file.isFile()) {
                    fileList.clear();
                    LogUtil2.w(TAG, "DowloadedWatchNewRom not exists:" + file);
                    cancel();
                    return;
                }
                fileList.add(file);
            }
            // A 1 MiB buffer: a 2.5 MiB file goes out in writes of 1,048,576, 1,048,576 and
            // 524,288 bytes.
            byte[] buffer = new byte[1024 * 1024];
            for (File file : fileList) {
                LogUtil2.d(TAG, "send file name:" + file.getName());
                try {
                    FileInputStream fileStream = new FileInputStream(file);
                    int read;
                    // Only file bytes are written, back to back with no header or separator
                    // between files; each write blocks until the stream accepts the chunk.
                    while ((read = fileStream.read(buffer, 0, buffer.length)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    fileStream.close();
                } catch (Exception e) {
                    // Any exception, a failed write after the socket is closed included, tears
                    // down the link first; the SEND_FAILED_IO event then reaches only the logging
                    // subscriber.
                    ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                    cancel();
                    subscriber.onNext(event);
                    subscriber.onCompleted();
                    e.printStackTrace();
                    return;
                }
            }
            // Success emits no event, so the listener hears nothing from this task when all bytes
            // are written.
            subscriber.onCompleted();
        }

        public void cancel() {
            // Any IOException while closing skips the later steps, removeBond included.
            try {
                inputStream.close();
                outputStream.close();
                socket.close();
                Method m = device.getClass().getMethod("removeBond");
                m.invoke(device);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "InvocationTargetException!!");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "IllegalAccessException!!");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "NoSuchMethodException!!");
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "close() of connect socket failed" + e);
            }

        }
    }

    /**
     * Reads the device's text replies from the shared socket, turns "Received:" counts into
     * progress percentages and ends on the first verdict reply or read failure, closing the link
     * and removing the bond.
     */
    class DataReceiveTask implements Observable.OnSubscribe<ExSppEvent> {
        BluetoothDevice device;
        private final BluetoothSocket socket;
        private InputStream inputStream = null;
        private OutputStream outputStream = null;
        private int dataSize;

        /**
         * size is the total byte count of the files, fixed here and used for every progress
         * percentage.
         */
        DataReceiveTask(BluetoothSocket socket, BluetoothDevice dev, int size) {
            this.socket = socket;
            this.device = dev;
            this.dataSize = size;
            // The socket has to be connected already, since both streams are taken here.
            try {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } catch (IOException e) {
                inputStream = null;
                LogUtil2.e(TAG, "temp sockets not created:" + e);
            }
        }

        /**
         * Blocks on the io thread that subscribes, looping until a verdict reply or an IOException
         * ends it.
         */
        @Override
        public void call(Subscriber<? super ExSppEvent> subscriber) {
            LogUtil2.i(TAG, "BEGIN ReceiveDeviceBtData");
            // Each read returns at most 255 bytes, and each read is handled as one reply.
            byte[] buffer = new byte[255]; // buffer store for the stream
            int bytes; // bytes returned from read()

            while (true) {
                try {
                    // Read from the InputStream
                    bytes = inputStream.read(buffer);
                    // Decoded with the platform default charset. Replies split or joined across
                    // reads are not reassembled: "Received: 4096Received: 8192" arriving in one
                    // read becomes "4096 8192" below, fails to parse and is skipped.
                    String msg = new String(buffer, 0, bytes);
                    if ((msg != null) && (!"".equals(msg))) {
                        LogUtil2.d(TAG, "receive message from watch: " + msg);
                        if (TextUtils.isEmpty(msg)) {
                            continue;
                        } else if (msg.contains("MD5:NOT matched")) {
                            LogUtil2.d(TAG, "MD5 not match,cancel!!");
                            ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                            cancel();
                            subscriber.onNext(event);
                            subscriber.onCompleted();
                            return;
                        } else if (msg.contains("matched")) {
                            LogUtil2.d(TAG, "MD5 match!!");
                            ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_OK);
                            cancel();
                            subscriber.onNext(event);
                            subscriber.onCompleted();
                            return;
                        } else if (msg.contains("fota upgrading")) {
                            LogUtil2.d(TAG, "device is upgrading,cancel!!");
                            ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_UPGRADING);
                            cancel();
                            subscriber.onNext(event);
                            subscriber.onCompleted();
                            return;
                        }
                        // Progress replies are checked only after the three verdict strings, so a
                        // read holding both a verdict and a count ends the task.
                        if (msg.contains("Received:")) {
                            // Strips the prefix and whitespace: "Received: 524288\r\n" becomes
                            // "524288".
                            String sentBytes = msg.replace("Received:", "").trim();
                            LogUtil2.d(TAG, "sentBytes:" + sentBytes);
                            if (!TextUtils.isEmpty(sentBytes)) {
                                int currentBytes;
                                try {
                                    // A count that doesn't parse is skipped, and the loop reads
                                    // on.
                                    currentBytes = Integer.parseInt(sentBytes.trim());
                                } catch (NumberFormatException e) {
                                    LogUtil2.d(TAG, "unparsed progress:" + sentBytes);
                                    continue;
                                }
                                // Percent of total bytes: with dataSize 4,000,000 and a count of
                                // 1,000,000, 100,000,000 / 4,000,000 gives 25. The product is an
                                // int, so it holds only for counts up to 21,474,836.
                                int progress = currentBytes * 100 / dataSize;
                                ExSppEvent event = new ExSppEvent(TYPE_PROGRESS, progress);
                                subscriber.onNext(event);
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read failure, a closed socket included, ends the task with SEND_FAILED_IO
                    // after closing the link.
                    LogUtil2.e(TAG, "disconnected" + e);
                    ExSppEvent event = new ExSppEvent(TYPE_SEND_RESULT, SEND_FAILED_IO);
                    cancel();
                    subscriber.onNext(event);
                    subscriber.onCompleted();
                    break;
                }
            }
        }

        /* Shuts down the connection and removes the bond */
        public void cancel() {
            // Streams and socket close in order and the bond is removed last; an IOException from
            // any close skips the rest, removeBond included.
            try {
                inputStream.close();
                outputStream.close();
                socket.close();
                Method m = device.getClass().getMethod("removeBond");
                m.invoke(device);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "InvocationTargetException!!");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "IllegalAccessException!!");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "NoSuchMethodException!!");
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil2.e(TAG, "close() of connect socket failed" + e);
            }

        }
    }

    /**
     * bt 绑定广播的实现
     */
    class BondStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device whose bond state changed, taken from the broadcast extra.
            BluetoothDevice device = (BluetoothDevice) intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra reads as BOND_NONE, unpaired.
                int oldState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                LogUtil2.d(TAG, "Bond: " + device.getAddress() + " " + oldState + "->" + newState);
                // A change to BOND_BONDED counts only when the device has a non-empty address.
                if (newState == BluetoothDevice.BOND_BONDED
                        && (device != null && !TextUtils.isEmpty(device.getAddress()))) {
                    bondState = STATE_BONDED;
                    LogUtil2.d(TAG, "Bond: " + device.getAddress() + " bBtProcessState:"
                            + bondState);
                    // notifyAll under mLock wakes the wait loops at once, so they need not wait
                    // out their 100 or 500 ms timeouts.
                    synchronized (mLock) {
                        mLock.notifyAll();
                    }
                } else if (newState == BluetoothDevice.BOND_NONE
                        && oldState == BluetoothDevice.BOND_BONDING) {
                    // Only a BONDING to NONE change counts as failure; other changes, such as NONE
                    // to BONDING, leave bondState as it is.
                    bondState = STATE_BOND_FAILED;
                    LogUtil2.d(TAG, "Bond: " + device.getAddress() + " bBtProcessState:"
                            + bondState);
                    synchronized (mLock) {
                        mLock.notifyAll();
                    }
                }
            }
        }
    }
}
