/*
 * Describes one request to the device: either a command and sub-command whose data is cut into
 * framed packets, or a UUID with a data type and optional bytes. Instances come only from Builder,
 * which fixes the timeout from the type and copies the other settings. complete hands a result to
 * the callback, keeping it for persistent requests and dropping it after one result otherwise.
 * getDesc and toString render the request for logs.
 */
package com.quarinor.link.transaction.bluetooth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 命令实体
 */
public class Transaction {
    // 请求类型
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PERSISTENT = 1;
    public static final int TYPE_CUSTOM_TIMEOUT = 2;

    // 默认超时设为45s
    public static final long DEFAULT_TIMEOUT = 45000;
    /**
     * Builder gives persistent requests this value in place of a timeout.
     */
    public static final long NO_TIMEOUT = -1;

    // 优先级
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;
    public static final int PRIORITY_LOW = 3;

    public static int FLAG_OFF = 0;
    public static int FLAG_ON = 1;

    // UUID请求的数据类型：读特征、写特征
    public static final int STATE_STARTED = 1;
    public static final int STATE_STOPPED = 2;

    // 类型：正常请求、持续请求、自定义超时请求
    private int type;
    private int command;
    private int subCommand;
    private byte[] data;
    private TransactionCallback callback;
    private long timeout;        // 超时时间
    private int priority;
    private boolean reusable;

    private UUID uuid;
    private int dataType;
    /**
     * With true, uuid and dataType identify the request and command and subCommand stay 0; with
     * false, uuid stays null and dataType 0.
     */
    private boolean uuidBased;

    private Transaction(UUID uuid, int dataType, TransactionCallback callback) {
        this(uuid, dataType, null, callback);
    }

    private Transaction(UUID uuid, int dataType, byte[] data, TransactionCallback callback) {
        this.uuidBased = true;
        this.uuid = uuid;
        this.dataType = dataType;
        this.data = data;
        this.callback = callback;
    }

    private Transaction(int command, int subCommand, byte[] data, TransactionCallback callback) {
        this.command = command;
        this.subCommand = subCommand;
        this.data = data;
        this.callback = callback;
    }

    public static class Builder {
        private int command;
        private int subCommand;
        private int type = TYPE_NORMAL;
        private byte[] data;
        private TransactionCallback callback;
        /**
         * Stays 0 unless set, so building TYPE_CUSTOM_TIMEOUT without setTimeout throws.
         */
        private long timeout;        // 超时时间
        private int priority = PRIORITY_NORMAL;
        /**
         * Requests are reusable unless setReusable(false) is called.
         */
        private boolean reusable = true;
        private UUID uuid;
        private int dataType;
        private boolean uuidBased;

        public Builder() {
        }

        /**
         * 设置命令的主命令
         */
        public Builder setCommand(int command) {
            this.command = command;
            return this;
        }

        /**
         * 设置命令的子命令
         */
        public Builder setSubCommand(int subCommand) {
            this.subCommand = subCommand;
            return this;
        }

        /**
         * 设置命令的类型
         * @param type {@code TYPE_NORMAL} {@code TYPE_PERSISTENT} {@code TYPE_CUSTOM_TIMEOUT}
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 设置命令的优先级
         * @param priority {@code PRIORITY_HIGH} {@code PRIORITY_NORMAL} {@code PRIORITY_LOW}
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * 设置超时时间，该方法只有在 type 为 TYPE_CUSTOM_TIMEOUT 时才生效
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * 设置命令的数据
         */
        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * 设置命令的回调
         */
        public Builder setCallback(TransactionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置是否可复用
         */
        public Builder setReusable(boolean reusable) {
            this.reusable = reusable;
            return this;
        }

        /**
         * With true, build ignores command and subCommand and uses uuid, dataType and data.
         */
        public Builder setUuidBased(boolean uuidBased) {
            this.uuidBased = uuidBased;
            return this;
        }

        public Builder setUuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public Transaction build() {
            // The type decides the timeout: TYPE_NORMAL gets 45000 and TYPE_PERSISTENT gets
            // NO_TIMEOUT, both overriding setTimeout, while TYPE_CUSTOM_TIMEOUT keeps the set
            // value and only values of 0 or less are rejected. Any other type keeps whatever was
            // set, 0 by default.
            if (type == Transaction.TYPE_NORMAL) {
                timeout = Transaction.DEFAULT_TIMEOUT;
            } else if (type == Transaction.TYPE_PERSISTENT) {
                timeout = Transaction.NO_TIMEOUT;
            } else if (type == Transaction.TYPE_CUSTOM_TIMEOUT && timeout <= 0) {
                throw new IllegalArgumentException("将请求的超时设为自定义，却没有通过setTimeout传入一个合法值，需在(0,45000]之间");
            }

            Transaction transaction;
            // Both branches apply the same settings; only the constructor, and so which identity
            // fields are filled, differs.
            if (uuidBased) {
                transaction = new Transaction(uuid, dataType, data, callback);
                transaction.setType(type);
                transaction.setTimeout(timeout);
                transaction.setPriority(priority);
                transaction.setReusable(reusable);
            } else {
                transaction = new Transaction(command, subCommand, data, callback);
                transaction.setType(type);
                transaction.setTimeout(timeout);
                transaction.setPriority(priority);
                transaction.setReusable(reusable);
            }
            return transaction;
        }
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    private void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTimeout() {
        return timeout;
    }

    private void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getCommand() {
        return command;
    }

    private void setCommand(int command) {
        this.command = command;
    }

    public int getSubCommand() {
        return subCommand;
    }

    private void setSubCommand(int subCommand) {
        this.subCommand = subCommand;
    }

    public byte[] getData() {
        return data;
    }

    private void setData(byte[] data) {
        this.data = data;
    }

    public TransactionCallback getCallback() {
        return callback;
    }

    public void setCallback(TransactionCallback callback) {
        this.callback = callback;
    }

    public boolean isReusable() {
        return reusable;
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    public boolean isUuidBased() {
        return uuidBased;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * The callback is copied to a local and, for every type except TYPE_PERSISTENT, cleared before
     * onResult runs, so a second or re-entrant complete call does nothing, while persistent
     * requests keep getting every response.
     */
    public void complete(int status, byte[] data) {
        if (callback != null) {
            // 非PERSISTENT类型回调一次后置空callback，PERSISTENT类型保留callback以接收后续响应
            TransactionCallback callback = this.callback;
            if (type != TYPE_PERSISTENT) {
                this.callback = null;
            }
            callback.onResult(Transaction.this, status, data);
        }
    }

    /**
     * 拆分成蓝牙包
     */
    public List<byte[]> toPackets() {
        List<byte[]> packets = new ArrayList<>();
        // Each frame holds at most 91 data bytes. For example, 200 bytes give total = ceil(200/91)
        // = 3 frames of 91, 91 and 18 bytes, numbered 1 to 3; empty data gives no frames, and data
        // must not be null.
        int maxContentLen = 91;
        int total = (int) Math.ceil((double) data.length / maxContentLen);
        int seq = 0;

        while (seq < total) {
            byte[] elem = Arrays.copyOfRange(data, seq * maxContentLen, Math.min((seq + 1) * maxContentLen, data.length));
            // The sub-command keeps only its low 8 bits here, so 0x1FF goes out as 0xFF.
            packets.add(ByteUtils.buildFrame(total, seq + 1, command, (byte) subCommand, elem));
            seq++;
        }
        return packets;
    }

    /**
     * UUID requests show uuid, data type and hex data; command requests show only the pair, so
     * command 5 with sub-command 26 gives (0x05,0x1a).
     */
    public String getDesc() {
        String desc;
        if (isUuidBased()) {
            String dataStr = (data != null ? ByteUtils.bytesToHexDump(getData()) : null);
            desc = String.format("uuid:%s,type:%d,data:%s", getUuid(), getDataType(), dataStr);
        } else {
            desc = String.format("(0x%02x,0x%02x)", getCommand(), getSubCommand());
        }
        return desc;
    }

    @Override
    public String toString() {
        String desc;
        if (isUuidBased()) {
            String dataStr = (getData() != null ? ByteUtils.bytesToHexDump(getData()) : null);
            desc = String.format("uuid:%s,type:%d,data:%s", getUuid(), getDataType(), dataStr);
        } else {
            StringBuilder sb = new StringBuilder();
            List<byte[]> packets = toPackets();
            for (byte[] packet : packets) {
                sb.append(ByteUtils.bytesToHexDump(packet));
            }
            desc = sb.toString();
        }
        return desc;
    }
}
