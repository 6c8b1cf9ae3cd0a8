/*
 * Keeps one RFCOMM client connection to a remote device and moves packets between it and one
 * registered ExSppApp. connect checks the address and state, then an ExSppScanner finds and bonds
 * the device. doConnect then starts a client thread that connects a socket for SPP_UUID, and
 * onSocketConnected hands that socket to a read thread and keeps its output stream for write.
 * Bytes read go to ReadParser, whose callback passes ACKs and typed packets to the app and queues
 * ACK replies. Every state change goes through setConnectState, which informs the app.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.quarinor.link.util.LogUtil2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * [ExSPP] Service Provide.
 */
public class ExSppService {

    private static final String TAG = "[ExSPP]ExSPPService";

    // --------------------------------------------------------------------
    // [ExSPP] Connection state: idle
    public static final int STATE_IDLE = 0;

    // [ExSPP] Connection state: connecting
    public static final int STATE_CONNECTING = 1;

    // [ExSPP] Connection state: connected
    public static final int STATE_CONNECTED = 2;

    // [ExSPP] Connection state: failed
    public static final int STATE_FAILED = 3;

    // [ExSPP] Connection state: scanning
    public static final int STATE_SCANNING = 4;

    // --------------------------------------------------------------------
    // [ExSPP] Unique UUID for this application
    public static UUID SPP_UUID = UUID.fromString("0000FF02-0000-1000-8000-00805F9B34FF");

    /**
     * Each read returns at most 5 * 1024 = 5120 bytes, so a larger burst reaches the parser over
     * several calls.
     */
    private static final int BUFFER_SIZE = 5 * 1024;

    // --------------------------------------------------------------------
    /**
     * [ExSPP] Singleton.
     */
    private static ExSppService sInstance = null;

    /**
     * [ExSPP] Get instance.
     */
    public static ExSppService getInstance() {
        if (sInstance == null) {
            sInstance = new ExSppService();
        }
        return sInstance;
    }

    // --------------------------------------------------------------------

    // [ExSPP] Bluetooth adapter
    private BluetoothAdapter mBtAdapter = null;

    // [ExSPP] CLIENT socket and READ socket
    private BluetoothSocket mClientSocket = null, mReadSocket = null;

    // [ExSPP] Outputstream of READ socket
    private OutputStream mOutputStream = null;

    // [ExSPP] CLIENT thread and READ thread
    private Thread mClientThread = null, mReadThread = null;

    // [ExSPP] Application connection state
    private int mConnectState = STATE_IDLE;

    // [ExSPP] Remote SPP device
    private BluetoothDevice mRemoteDevice = null;

    /**
     * At most one app at a time: registerApp fails while one is set, and only that same instance
     * can unregister. While null, parsed packets are logged and dropped.
     */
    private ExSppApp mApp = null;

    // [ExSPP] Packet queue and parser
    private SendQueue mPacketQueue;
    private ReadParser mParser;

    // --------------------------------------------------------------------
    /**
     * [ExSPP] Constructor.
     */
    private ExSppService() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // The queue and parser live as long as the singleton; connectionLost clears the queue but
        // never replaces it.
        mPacketQueue = new SendQueue();
        mParser = new ReadParser(mParseListener);
    }

    /**
     * [ExSPP] Get connection state.
     */
    public int getConnectState() {
        return mConnectState;
    }

    public boolean isAvailable() {
        // Only CONNECTED counts; SCANNING and CONNECTING are not yet usable.
        return (mConnectState == STATE_CONNECTED) ? true : false;
    }

    /**
     * [ExSPP] Set connection status.
     * 
     * @param newState
     *            the new connection state
     */
    public void setConnectState(int newState) {
        LogUtil2.debug(TAG, "setConnectState " + mConnectState + "->" + newState);
        // Repeated values are not reported; e.g. FAILED set twice notifies the app once. The
        // callback runs on the caller's thread, which may be the client, read or timer thread, or
        // the main thread for scan broadcasts.
        if (mConnectState != newState) {
            int oldState = mConnectState;
            mConnectState = newState;

            // [ExSPP] Connection state change callback to the main application
            if (mApp != null) {
                mApp.onStateChanged(oldState, newState);
            }
        }
    }

    // --------------------------------------------------------------------

    /**
     * [ExSPP] Register for the specific application.
     */
    public boolean registerApp(ExSppApp app) {
        boolean ret = false;
        if (mApp == null) {
            mApp = app;
            ret = true;
        } else {
            LogUtil2.error(TAG, "registerApp fail");
        }
        return ret;
    }

    /**
     * [ExSPP] Unregister for the specific application.
     */
    public boolean unregisterApp(ExSppApp app) {
        boolean ret = false;
        // Compared by identity, so a different instance cannot unregister the current app.
        if (mApp == app) {
            mApp = null;
            ret = true;
        } else {
            LogUtil2.error(TAG, "unregisterApp fail");
        }
        return ret;
    }

    /**
     * [ExSPP] Send srv pkt.
     */
    public void queuePacket(ExSppPacket pkt) {
        mPacketQueue.addData(pkt);
    }

    // --------------------------------------------------------------------
    // Connection Interface

    /**
     * [ExSPP] Connect to the SPP server.
     * 
     * @param btAddr
     *            the address of the Bluetooth device
     * @return true if the scan for the device is started successfully. The
     *         connection result is reported asynchronously through
     *         {@link ExSppApp#onStateChanged(int, int)}.
     */
    public boolean connect(String btAddr) {
        LogUtil2.debug(TAG, "connect, btAddr=" + btAddr);
        boolean ret = true;

        // checkBluetoothAddress accepts only the upper-case form such as "00:11:22:33:44:55", so a
        // lower-case address fails here.
        if (!BluetoothAdapter.checkBluetoothAddress(btAddr)) {
            LogUtil2.error(TAG, "connect, check addr fail.");
            ret = false;

        } else if (mConnectState == STATE_CONNECTING || mConnectState == STATE_CONNECTED) {
            LogUtil2.error(TAG, "connect, return due to connecting/connectede state.");
            ret = false;

        } else {
            BluetoothDevice device = mBtAdapter.getRemoteDevice(btAddr);
            if (device == null) {
                LogUtil2.debug(TAG, "connect, null");
                ret = false;
            } else {
                // Stored before the scan so that doConnect can use it once bonding succeeds.
                mRemoteDevice = device;
                // A new scanner per attempt; true means only that discovery started, and the final
                // result arrives through mScanCallback.
                ret = (new ExSppScanner()).scanFor(btAddr, mScanCallback);
                if (ret) {
                    setConnectState(STATE_SCANNING);
                } else {
                    setConnectState(STATE_FAILED);
                }
            }
        }

        return ret;
    }

    /**
     * Called once per scan, from the broadcast receiver or the scanner's timer thread. Success
     * moves on to the socket connection; failure ends in FAILED.
     */
    private ScanCallback mScanCallback = new ScanCallback() {

        @Override
        public void onScanResult(boolean ret) {
            LogUtil2.debug(TAG, "scanCallback " + ret);
            if (ret) {
                doConnect();
            } else {
                LogUtil2.error(TAG, "scanCallback, return");
                setConnectState(STATE_FAILED);
            }
        }
    };

    /**
     * Checks the state again since it may have changed during the scan, then closes any old
     * sockets before starting a new client thread.
     */
    private void doConnect() {
        if (mRemoteDevice == null
                || mConnectState == STATE_CONNECTING || mConnectState == STATE_CONNECTED) {
            LogUtil2.error(TAG, "doConnect return");
        } else {
            if (mClientThread != null) {
                cancelThread(true);
                mClientThread = null;
            }

            if (mReadThread != null) {
                cancelThread(false);
                mReadThread = null;
            }

            mClientThread = new Thread(mClientRunnable);
            mClientThread.start();
        }
    }

    /**
     * [ExSPP] Disconnects an existing connection. The state change is
     * reported through {@link ExSppApp#onStateChanged(int, int)}.
     */
    public void disconnect() {
        LogUtil2.debug(TAG, "disconnet begin");

        // Nothing is done while CONNECTING or FAILED. From IDLE, SCANNING or CONNECTED, both
        // sockets are closed and the state returns to IDLE.
        if (mConnectState == STATE_CONNECTING || mConnectState == STATE_FAILED) {
            LogUtil2.error(TAG, "disconnet return");

        } else {
            if (mClientThread != null) {
                cancelThread(true);
                mClientThread = null;
            }

            // Closing the read socket makes the blocked read throw; cancelThread has already
            // cleared mReadSocket by then, so the read thread does not call connectionLost.
            if (mReadThread != null) {
                cancelThread(false);
                mReadThread = null;
            }

            setConnectState(STATE_IDLE);
            mRemoteDevice = null;
            mOutputStream = null;
        }
    }

    /**
     * Synchronized on the service, the same lock the client thread takes to clear mClientThread.
     */
    private synchronized void onSocketConnected(BluetoothSocket socket) {
        LogUtil2.debug(TAG, "connected, socket=" + socket);

        if (mClientThread != null) {
            cancelThread(true);
            mClientThread = null;
        }

        if (mReadThread != null) {
            cancelThread(false);
            mReadThread = null;
        }

        // The read thread picks up mReadSocket when it starts, so the field must be set before
        // start().
        mReadSocket = socket;
        mReadThread = new Thread(mReadRunnable);
        mReadThread.start();

        try {
            mOutputStream = mReadSocket.getOutputStream();
        } catch (Exception e) {
            LogUtil2.error(TAG, "connected, getOutput fail: " + e.getMessage());
            setConnectState(STATE_FAILED);
            return;
        }

        // CONNECTED is set only after the output stream exists, so write has a stream once apps
        // see the state.
        setConnectState(STATE_CONNECTED);
    }

    // --------------------------------------------------------------------
    // Runnable

    private final Runnable mClientRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothSocket socket;
            LogUtil2.debug(TAG, "SPPClientThread begin");

            // Runs on the client thread, so the app's CONNECTING callback comes from that thread
            // too.
            setConnectState(STATE_CONNECTING);

            try {
                socket = mRemoteDevice.createRfcommSocketToServiceRecord(
                        SPP_UUID);
            } catch (Exception e) {
                LogUtil2.error(TAG, "SPPClientThread create socket IOException" + e.getMessage());
                setConnectState(STATE_FAILED);
                return;
            }
            mClientSocket = socket;

            try {
                // Discovery is cancelled first, as an ongoing discovery slows down an RFCOMM
                // connection.
                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }

                LogUtil2.debug(TAG, "SPPClientThread connect begin");
                // Blocks until connected; it throws on failure or when cancelThread(true) closes
                // the socket from another thread.
                mClientSocket.connect();
                LogUtil2.debug(TAG, "SPPClientThread.connect end");
            } catch (Exception e) {
                LogUtil2.error(TAG, "SPPClientThread.connect fail: " + e.getMessage());
                setConnectState(STATE_FAILED);

                try {
                    if (mClientSocket != null) {
                        mClientSocket.close();
                    }
                } catch (Exception e2) {
                    LogUtil2.error(TAG, "SPPClientThread.connect close fail: " + e2.getMessage());
                }
                return;
            }

            // reset
            synchronized (ExSppService.this) {
                // Clearing this first keeps onSocketConnected from calling cancelThread(true).
                // mClientSocket is the very socket about to be read from, and that call would
                // close it.
                mClientThread = null;
            }

            onSocketConnected(mClientSocket);

            LogUtil2.debug(TAG, "SPPClientThread end");
        }
    };

    private final Runnable mReadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil2.debug(TAG, "SPPReadThread begin");
            int length;
            // Captured once so that a later exception can tell whether mReadSocket still refers to
            // this socket.
            final BluetoothSocket readSocket = mReadSocket;

            InputStream inputStream;
            try {
                inputStream = readSocket.getInputStream();
            } catch (Exception e1) {
                LogUtil2.error(TAG, "SPPReadThread getInputStream fail: "
                        + e1.getMessage());
                inputStream = null;
            }

            // Loops until an exception ends it; a failed getInputStream skips the loop and leaves
            // the state unchanged.
            while (inputStream != null) {
                try {
                    // A fresh buffer per read, as the parser receives it
                    byte[] buffer = new byte[BUFFER_SIZE];
                    length = inputStream.read(buffer);
                    LogUtil2.debug(TAG, "SPPReadThread read length=" + length);
                    // Only positive counts are logged and parsed.
                    if (length > 0) {
                        logReadData(buffer, length);
                        mParser.syncReadData(buffer, length);
                    }
                } catch (Exception e) {
                    LogUtil2.error(TAG, "SPPReadThread.read Exception" + e.getMessage());
                    // A read exception is treated as a lost connection, unless cancelThread closed
                    // this socket on purpose.
                    boolean lost;
                    synchronized (readSocket) {
                        // cancelThread nulls mReadSocket under this same lock, so after a
                        // deliberate close the field is null or a newer socket and the check gives
                        // false.
                        lost = (mReadSocket == readSocket);
                    }
                    if (lost) {
                        connectionLost();
                    }
                    break;
                }
            }

            LogUtil2.debug(TAG, "SPPReadThread end");
        }
    };

    /**
     * An ACK releases the send queue's ACK wait and reports a true result to the app. A data
     * packet for the app's type is acked and delivered; any other type is only logged.
     */
    private ParseCallback mParseListener = new ParseCallback() {
        @Override
        public void onPacketParsed(int type, byte[] data) {
            if (mApp == null) {
                LogUtil2.error(TAG, "onParseResult return");
            } else {
                LogUtil2.debug(TAG, "onParseResult type=" + type + " " + mApp.getType());
                if (type == ExSppPacket.TYPE_ACK) {
                    mApp.onPacketResult(true, null);
                    mPacketQueue.notifyAckLock();
                    return;
                }
                // A GNSS app also accepts FOTA packets; e.g. app type 4 takes types 4 and 1, while
                // app type 2 rejects type 3 and sends no ACK.
                if (mApp.getType() == type
                        || (type == ExSppPacket.TYPE_FOTA && mApp.getType() == ExSppPacket.TYPE_GNSS)) {
                    // Compose ACK packet
                    byte[] ackData = new byte[0];
                    ExSppPacket ackPacket = new ExSppPacket(ExSppPacket.TYPE_ACK, ackData);
                    // Queued before onPacketResult runs, so the reply does not wait on the app's
                    // handling.
                    queuePacket(ackPacket);

                    mApp.onPacketResult(false, data);
                    return;
                }
                LogUtil2.error(TAG, "onParseResult exception");
            }
        }
    };

    // --------------------------------------------------------------------

    /**
     * [ExSPP] Cancel the client thread or the read thread.
     * 
     * @param clientTag
     *            true if the client thread. false if the read thread
     */
    private void cancelThread(boolean clientTag) {
        // Closing the socket is the only stop signal: it makes a blocked connect() or read() throw
        // on the other thread, which then returns. The thread is never interrupted or joined.
        if (clientTag) {
            try {
                if (mClientSocket != null) {
                    LogUtil2.debug(TAG,
                            "cancelThread CLIENT begin " + mClientSocket.isConnected());
                    mClientSocket.close();
                    LogUtil2.debug(TAG,
                            "cancelThread CLIENT end " + mClientSocket.isConnected());
                    mClientSocket = null;
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, "cancelThread CLIENT fail: " + e.getMessage());
            }
        } else {
            try {
                // Shares the lock with the read thread's ownership check, so that check waits
                // until the close and the clearing are both done.
                synchronized (mReadSocket) {
                    if (mReadSocket != null) {
                        LogUtil2.debug(TAG,
                                "cancelThread READ begin " + mReadSocket.isConnected());
                        mReadSocket.close();
                        LogUtil2.debug(TAG,
                                "cancelThread READ end " + mReadSocket.isConnected());
                        mReadSocket = null;
                    }
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, "cancelThread READ fail: " + e.getMessage());
            }
        }
    }

    /**
     * [ExSPP] Indicate the connection is lost.
     */
    private void connectionLost() {
        LogUtil2.debug(TAG, "connectionLost");

        // The app sees two changes, CONNECTED to FAILED and then FAILED to IDLE, with the sockets
        // closed in between.
        setConnectState(STATE_FAILED);

        if (mClientThread != null) {
            cancelThread(true);
            mClientThread = null;
        }
        if (mReadThread != null) {
            cancelThread(false);
            mReadThread = null;
        }

        mRemoteDevice = null;
        setConnectState(STATE_IDLE);

        mPacketQueue.clear();
    }

    // --------------------------------------------------------------------
    // Read & Write

    /**
     * [ExSPP] Write the data to remote SPP server.
     */
    public void write(byte[] bytes) {
        try {
            // Null or empty data is logged and ignored. With no output stream the bytes are
            // dropped silently, and write errors are only logged, so callers get no result.
            if (bytes == null || bytes.length == 0) {
                LogUtil2.error(TAG, "write, error data");
            } else {
                if (mOutputStream != null) {
                    mOutputStream.write(bytes);
                }
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "write, IOException: " + e.getMessage());
        }
    }

    /**
     * [ExSPP] Log the data when read callback.
     */
    private void logReadData(byte[] buff, int len) {
        // Copies only the first len bytes, so the hex log leaves out the unused tail of the
        // 5120-byte buffer.
        byte[] data = new byte[len];
        System.arraycopy(buff, 0, data, 0, len);
        LogUtil2.debug(TAG, "printReadData, " + ByteUtils.bytesToHex(data));
    }
}
