/*
 * Reassembles multi-packet responses from the Bluetooth device and completes the request that
 * BluetoothCommandSender marks as current. processPacket buffers packets by sequence number until
 * the last one arrives. It then checks that the packet count and every checksum are correct,
 * concatenates the packets, and hands them to parsePayload, which strips each segment's two-byte
 * prefix and completes the request. Two watchers feed notifyStateChanged, which clears pending
 * tasks and buffered packets: a Bluetooth state listener, and a 90-second Handler timeout driven
 * by sync-progress changes and by incoming packets of persistent requests. The waitingForReset
 * flag, driven by sync progress, decides whether that cleanup also marks sync progress as -1.
 */
package com.quarinor.link.transaction.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.util.LogUtil2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解析数据类，用于解析蓝牙回射过来的数据信息，并回调相关数据
 */
public class PacketParser {

    public static final String TAG = "[Bluetooth]PacketParser";
    private static PacketParser instance;

    private Transaction currentRequest;
    /**
     * 90000 ms is 90 seconds without a packet before a transfer counts as stalled.
     */
    private final static int HEARTBEAT_TIMEOUT_MS = 90000;                                        // 传输超时时间
    private static final int MSG_TIMEOUT = 0;

    private Handler mHandler;
    private Map<Integer, byte[]> packetBuffer = new HashMap<>();                                   // 存放数据包，{ 包序号，内容 }
    private boolean waitingForReset = false;                                                        // 同步进度为0/0时置位，监测到异常时据此把同步进度标为-1

    // 注册蓝牙状态和设备回调
    private PacketParser() {
        // The Handler is bound to the Looper of the thread that builds the singleton. A timeout
        // message reports reason 1, a stalled transfer.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        notifyStateChanged(1);
                        break;
                }
            }
        };

        // 蓝牙状态变化时，按设备状态判断是否需要清除传输
        BluetoothManager.getInstance(PhiLinkApp.getContext()).addStateListener(new BluetoothManager.BluetoothStateListener() {
            @Override
            public void onStateChanged(int firmwareId, int stateCode) {
                // For state codes 0, 1 and 5, the first supported id decides whether the transfer
                // is treated as disconnected (reason 0). Other ids leave pending work alone.
                switch (stateCode) {
                    case 0:
                    case 1:
                    case 5: {
                        int[] deviceIds = BluetoothManager.getInstance(PhiLinkApp.getContext()).getSupportedIds();
                        switch (deviceIds[0]) {
                            case 4:
                            case 9:
                            case 12:
                            case 5:
                            case 0:
                                notifyStateChanged(0);
                                break;
                        }
                    }
                }
            }
        });

        DataRepository.peekInstance().addPreferenceListener(new DeviceCallback.DeviceCallbackAdapter() {
            @Override
            public void onSyncProgressModified() {

                // 根据同步进度设置重置标志或超时检测
                String stepMsg = DataRepository.peekInstance().getSyncProgress();
                // Progress is expected as "index/total".
                if (stepMsg != null && stepMsg.length() != 0) {
                    String[] items = stepMsg.split("/");
                    int index = Integer.parseInt(items[0]);
                    int total = Integer.parseInt(items[1]);

                    // Progress 0/0 arms the reset flag. Progress 0/N starts the stall timeout.
                    // MAX_VALUE/MAX_VALUE cancels the timeout. An index of -1 disarms the flag.
                    if (index == 0 && total == 0) {
                        waitingForReset = true;
                    } else if (index == 0 && total != 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, HEARTBEAT_TIMEOUT_MS);
                    } else if (index == Integer.MAX_VALUE && total == Integer.MAX_VALUE) {
                        mHandler.removeMessages(MSG_TIMEOUT);
                    } else if (index == -1) {
                        waitingForReset = false;
                    }
                }
            }

            @Override
            public void onEpoDownloaded(boolean success) {
                // A successful EPO download ends both the reset watch and the timeout.
                if (success) {
                    waitingForReset = false;
                    mHandler.removeMessages(MSG_TIMEOUT);
                }
            }
        });
    }

    public static PacketParser getInstance() {
        if (instance == null) {
            synchronized (PacketParser.class) {
                if (instance == null) {
                    instance = new PacketParser();
                }
            }
        }
        return instance;
    }

    /**
     * 将接收到的数据的包都分组、合并起来，然后进行相应的分类数据解析，并将数据通过回调给应用层的方法带回去。
     * @param data 收到的数据包
     */
    public void processPacket(byte[] data) {
        // The current request is fetched again for every packet, so a request that finished
        // mid-stream stops matching.
        currentRequest = BluetoothCommandSender.getInstance().getCurrentRequest();

        // Seven bytes is the smallest packet that holds the header through the sub-command at
        // offset 6.
        if (data == null || data.length < 7) {
            LogUtil2.error(TAG, "数据包长度不足，丢弃该包");
            return;
        }

        // Packets arriving with no current request are neither buffered nor acknowledged.
        if(currentRequest != null) {
            if (currentRequest.getType() == Transaction.TYPE_PERSISTENT &&
                    currentRequest.getCallback() != null) {
                // 带超时检测的请求，每收到一个包就重新计时
                resetTimeout();
            }

            // 解析包头：总包数、当前包序号、命令与子命令
            byte technoId = (byte) (data[0] & 0x0f);
            // The total and the sequence are 10-bit values. The low nibble of byte 0 supplies the
            // top two bits of each, bits 3-2 for the total and bits 1-0 for the sequence. For
            // example, byte 0 = 0x05, byte 1 = 0x02 and byte 2 = 0x01 give a total of 256 | 2 =
            // 258 and a sequence of 256 | 1 = 257.
            int technoReleaseDateId = ((technoId & 0x0c) << 6) | (data[1] & 0xff);
            int currentId = ((technoId & 0x03) << 8) | (data[2] & 0xff);
            short command = ByteUtils.readShort(data, 3);
            byte subCommand = ByteUtils.readByte(data, 6);

            // The buffer is keyed by sequence, so a repeated sequence number overwrites the
            // earlier packet instead of adding a new one.
            packetBuffer.put(currentId, data);

            // 收到最后一个包后开始校验与组合
            if (technoReleaseDateId == currentId) {
                int cmd = currentRequest.getCommand();
                int subCmd = currentRequest.getSubCommand();

                // A reply of command -1 with sub-command -1 is accepted for any request.
                // parsePayload treats it as the device rejecting the command.
                if ((cmd == command && subCmd == subCommand) ||      // 请求指令与应答指令一致
                        (cmd == command && cmd == 3) ||              // command是3时只比较命令
                        (command == -1 && subCommand == -1)) {

                    // 包数齐全且每个包都校验通过
                    if (isPacketComplete(technoReleaseDateId, packetBuffer)) {
                        LogUtil2.debug(TAG, "开始组合数据包");
                        byte[] realData;
                        synchronized (packetBuffer) {
                            realData = ByteUtils.concatByLengthField(packetBuffer);
                        }
                        LogUtil2.debug(TAG, "数据包组合完成");
                        if (realData != null && realData.length > 0) {
                            parsePayload(currentRequest, command, subCommand, realData, packetBuffer.size());
                        }
                    } else {
                        LogUtil2.error(TAG, "数据出现丢包或校验失败");
                        // A missing packet or failed checksum is answered with a negative
                        // acknowledgement for the reply's command.
                        BluetoothCommandSender.getInstance().sendAckSimple(command, subCommand, false);
                    }
                } else {
                    LogUtil2.error(TAG, "收到的数据与当前请求的不一致，" + String.format("请求：%d %d,\t响应：%d %d", cmd, subCmd, command, subCommand));
                }

                // The buffer is emptied after every final packet, whether parsing succeeded,
                // failed or mismatched, so the next response starts clean.
                packetBuffer.clear();
            }
        }
    }

    /**
     * 判断包数是否与总包数一致，且每个包都校验通过
     * @param packetCount 总包数
     * @param packets 收到的数据包
     */
    private boolean isPacketComplete(int packetCount, Map<Integer, byte[]> packets) {
        // A count mismatch fails before any checksum is computed.
        if (packetCount != packets.size()) {
            return false;
        }
        Iterator<Map.Entry<Integer, byte[]>> iterator = packets.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!ByteUtils.verifyChecksum(iterator.next().getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据请求头和数据体进行数据解析，去掉每段的校验位和长度位，把数据拼接完整
     * @param request 当前请求
     * @param command 响应的命令
     * @param subCommand 响应的子命令
     * @param data 组合后的数据
     * @param packetNum 包数
     */
    private void parsePayload(Transaction request, short command, byte subCommand, byte[] data, int packetNum) {
        LogUtil2.debug(TAG, "解析包中的数据");
        // Each segment carries one checksum byte and one length byte. For example, segments of 3
        // and 4 payload bytes make 11 bytes in total, and 11 - 2 * 2 = 7 payload bytes.
        int realDataLength = data.length - packetNum * 2;
        if (realDataLength < 0) {
            LogUtil2.error(TAG, "数据包长度异常");
            return;
        }
        byte[] realData = new byte[realDataLength];
        int realDataIndex = 0;
        int dataIndex = 0;

        while (dataIndex < data.length) {
            if (data.length - dataIndex < 2) {
                LogUtil2.error(TAG, "数据包长度异常");
                return;
            }
            // Segment layout is checksum, length, then length payload bytes. The checksum was
            // already verified per packet, so here it is only skipped.
            ByteUtils.readByte(data, dataIndex++);                          // 跳过校验位
            int currentPacketLength = ByteUtils.readByte(data, dataIndex++) & 0xff;
            // A declared length that runs past the input or the output aborts parsing without
            // completing the request.
            if (currentPacketLength > data.length - dataIndex
                    || currentPacketLength > realDataLength - realDataIndex) {
                LogUtil2.error(TAG, "数据包长度异常");
                return;
            }
            System.arraycopy(data, dataIndex, realData, realDataIndex, currentPacketLength); // 数据复制
            dataIndex += currentPacketLength;
            realDataIndex += currentPacketLength;
        }

        LogUtil2.debug(TAG, "预处理后的数据内容：" + ByteUtils.bytesToHexDump(realData));

        if (realData == null) {
            LogUtil2.error(TAG, "parsePayload后data内容为空");
            return;
        }

        // 非超时读取类型的请求在此结束
        if (request.getType() != Transaction.TYPE_PERSISTENT) {
            // Persistent requests stay current after a response, so further responses can arrive
            // for them.
            BluetoothCommandSender.getInstance().onRequestFinished();
        }

        // 捕捉设备不支持指令的情况
        if ((command == -1 && subCommand == -1)) {
            // A rejection echoes the refused command in its first three bytes. The request fails
            // with -4 only when the echo matches it.
            int commandChecking = ByteUtils.readShort(realData, 0) & 0xffff;
            int subCommandChecking = ByteUtils.readByte(realData, 2) & 0xff;
            if (commandChecking == request.getCommand() && subCommandChecking == request.getSubCommand()) {
                LogUtil2.error(TAG, String.format("发现不支持的设备指令：(%d,%d)", commandChecking, subCommandChecking));
                request.complete(-4, null);
            }
        } else {
            request.complete(0, realData);
        }
    }

    /**
     * 监测到连接断开或传输僵死时，清除挂起的任务和缓存的数据包
     * @param disconnectReason 0为连接断开，其他为传输僵死
     */
    public void notifyStateChanged(int disconnectReason) {
        // Reason 0 means a disconnect; any other value means a stalled transfer.
        LogUtil2.debug(TAG, String.format("PacketParser监测到%s", disconnectReason == 0 ? "连接断开" : "传输僵死"));

        // 通知发送方清除挂起的任务
        BluetoothCommandSender.getInstance().clearPendingTasks(disconnectReason);

        // The buffer is cleared under the same lock used during concatenation, so the data is not
        // wiped mid-merge.
        synchronized (packetBuffer) {
            packetBuffer.clear();
        }
        LogUtil2.debug(TAG, "清除缓存数据包完成");

        // Cancelling the timeout here stops a stall from being reported twice for the same
        // cleanup.
        mHandler.removeMessages(MSG_TIMEOUT);

        // 同步处于初始状态时，把同步进度标为-1
        if (waitingForReset) {
            String stepMsg = DataRepository.peekInstance().getSyncProgress();
            // A progress string shorter than three characters cannot hold "a/b", so it is replaced
            // with -1/1.
            if (stepMsg == null || stepMsg.length() < 3) {                                              // 进度格式不完整时直接标为-1/1
                DataRepository.peekInstance().setSyncProgress("-1/1");
            } else {
                String[] items = stepMsg.split("/");
                int index = Integer.parseInt(items[0]);
                Integer.parseInt(items[1]);                                                             // 校验总数格式

                // For example, "0/5" becomes "-1/5". A progress already at -1 is left untouched.
                if (index != -1) {
                    DataRepository.peekInstance().setSyncProgress("-1/" + items[1]);
                }
            }
        }
    }

    /**
     * 重置超时检测机制
     */
    private void resetTimeout() {
        // Removing before re-posting keeps a single pending timeout, so the 90 seconds restart
        // from the latest packet.
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, HEARTBEAT_TIMEOUT_MS);
    }
}
