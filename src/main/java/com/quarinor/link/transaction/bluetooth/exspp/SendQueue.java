/*
 * Sends queued packets one at a time on a background thread. addData appends to sendList and
 * starts a SendThread when the list was empty. The thread writes the head packet, waits up to 10
 * seconds for notifyAckLock unless the packet is itself an ACK, then removes it and moves to the
 * next. The thread ends when the list drains. A timeout or a lost connection clears every queued
 * packet.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import com.quarinor.link.util.LogUtil2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ExSPP 数据包发送队列
 */
class SendQueue {
    private static final String TAG = "[ExSPP]SendQueue";

    /**
     * The head entry is the packet in flight; it stays in the list until acknowledged, then is
     * removed.
     */
    private final CopyOnWriteArrayList<ExSppPacket> sendList = new CopyOnWriteArrayList<>();

    /**
     * Static, so ackLock and ackReceived are shared by every SendQueue instance.
     */
    private static final Object ackLock = new Object();

    /**
     * Set by notifyAckLock under ackLock, so an ACK that comes before the wait is not lost.
     */
    private static boolean ackReceived = false;

    /**
     * Non-null while a thread is draining the list, and set back to null when it stops.
     */
    private SendThread sendThread = null;

    void addData(ExSppPacket exPacket) {
        // Packets given while the service is unavailable, and null packets, are dropped with only
        // a log.
        if (!ExSppService.getInstance().isAvailable() || exPacket == null) {
            LogUtil2.error(TAG, "addExSPPData, return");
            return;
        }

        LogUtil2.debug(TAG, "addExSPPData, data: " + exPacket.toString());

        synchronized (sendList) {
            LogUtil2.debug(TAG, "addExSPPData, before size " + sendList.size());
            sendList.add(exPacket);
            LogUtil2.debug(TAG, "addExSPPData, after size " + sendList.size());

            // A new thread starts only when this packet made the list non-empty. Otherwise the
            // running thread reaches it in order.
            if (sendThread == null && sendList.size() == 1) {
                sendThread = new SendThread();
                sendThread.start();
                LogUtil2.debug(TAG, "addExSPPData, mSendThread start");
            }
        }
    }

    private class SendThread extends Thread {

        @Override
        public void run() {
            boolean stop = false;
            while (!stop) {
                // The packet is read without being removed, so it stays at the head while awaiting
                // its ACK.
                ExSppPacket exSPPPacket = getFirstData();
                if (exSPPPacket == null) {
                    LogUtil2.error(TAG, "SendThread, empty SessionList");
                    clear();
                    stop = true;
                    break;
                }

                LogUtil2.debug(TAG, "SendThread, running, total_size=" + sendList.size());

                if (!ExSppService.getInstance().isAvailable()) {
                    LogUtil2.debug(TAG, "SendThread, not STATE_CONNECTED, break");
                    clear();
                    stop = true;
                    break;
                }

                byte[] sendData = exSPPPacket.toBytes();
                boolean isAckPacket = exSPPPacket.isAck();
                // The flag is reset before the write, not after, because the ACK can arrive as
                // soon as the write returns and must not be cleared.
                if (!isAckPacket) {
                    synchronized (ackLock) {
                        ackReceived = false;
                    }
                }
                ExSppService.getInstance().write(sendData);
                // ACK packets are not acknowledged; all others wait for the ACK lock
                if (!isAckPacket && !waitAckLock()) {
                    LogUtil2.error(TAG, "SendThread, waitAckLock timeout");
                    clear();
                    stop = true;
                    break;
                }

                // Removal, the empty check and clearing sendThread share addData's lock. A
                // concurrently added packet is therefore either seen by this loop or starts a new
                // thread.
                synchronized (sendList) {
                    sendList.remove(exSPPPacket);
                    LogUtil2.debug(TAG, "SendThread, remove, remain size=" + sendList
                            .size());
                    if (sendList.isEmpty()) {
                        sendThread = null;
                        stop = true;
                    }
                }
            }
        }
    }

    private ExSppPacket getFirstData() {
        return sendList.size() == 0 ? null : sendList.get(0);
    }

    void clear() {
        synchronized (sendList) {
            sendList.clear();
        }

        sendThread = null;
    }

    /**
     * Returns at once when the service is unavailable, or after ackLock is notified, or after at
     * most 10000 ms. Only an elapsed time of 10000 ms or more returns false. An interrupt is
     * logged and counted as success.
     */
    private boolean waitAckLock() {
        if (!ExSppService.getInstance().isAvailable()) {
            return true;
        }

        try {
            long startTime = System.currentTimeMillis();
            synchronized (ackLock) {
                if (!ackReceived) {
                    ackLock.wait(10000L);
                }
            }

            // Elapsed time, not the flag, decides the timeout, so an ACK that arrives just as
            // 10000 ms pass still reports a timeout.
            if (System.currentTimeMillis() - startTime >= 10000L) {
                LogUtil2.error(TAG, "waitAckLock, timeout");
                return false;
            }
            LogUtil2.debug(TAG, "waitAckLock, notify");
        } catch (Exception e) {
            LogUtil2.error(TAG, "waitAckLock, Exception " + e.getMessage());
        }
        return true;
    }

    /**
     * Sets the flag before notifying, so an ACK that comes before the sender starts waiting still
     * releases the next wait immediately.
     */
    void notifyAckLock() {
        LogUtil2.debug(TAG, "notifyAckLock");
        try {
            synchronized (ackLock) {
                ackReceived = true;
                ackLock.notifyAll();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "notifyAckLock, Exception " + e.getMessage());
        }
    }

}
