/*
 * Builds binary command payloads for a connected band or watch and sends them to the device one at
 * a time. Most public send methods pack their arguments into a byte array and hand it, wrapped in
 * a Transaction, to enqueueRequest, which checks the service, the connection state and the login
 * flag, inserts the request into pendingQueue by priority and calls dispatchNext. dispatchNext
 * sends the head only when no earlier request is awaiting its answer and sending is not paused; it
 * marks the request as current, arms a timeout on a background handler and calls executeRequest,
 * which writes framed packets through BandController or W3Controller, or does a GATT read or
 * write. onRequestFinished, the GATT callbacks and the timeout path clear the in-flight state and
 * dispatch the next request, while a disconnect reported by BluetoothManager drains the whole
 * queue with an error result. sendRawBytes and the ack methods skip the queue and write a frame
 * straight to the controller.
 */
package com.quarinor.link.transaction.bluetooth;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.transaction.notification.NotificationInfo;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Singleton that owns one pending queue and at most one in-flight request. The queue methods and
 * dispatchNext synchronize on this instance, so requests from any thread are serialized through
 * the same lock.
 */
public class BluetoothCommandSender {

    public static final String TAG = "[Bluetooth]Command";

    /**
     * Set once by getInstance. Code that reads this field directly before the first getInstance
     * call sees null.
     */
    public static BluetoothCommandSender instance;

    /**
     * Bound to the looper of the BluetoothTask thread, so timeout messages are handled off the
     * caller's thread. MSG_TIMEOUT is the only message it acts on.
     */
    private Handler mHandler;
    /**
     * Passed to clearPendingTasks by the connection listener. Because it is zero, the cleared
     * requests complete with -1 rather than -2.
     */
    public static final int MODE_OFF = 0;

    public static final int MODE_ON = 1;

    /**
     * Private, so only getInstance creates it and only one BluetoothTask thread is started. The
     * thread is started before the Handler is built because the Handler needs its looper.
     */
    private BluetoothCommandSender() {
        HandlerThread handlerThread = new HandlerThread("BluetoothTask");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {

            // On timeout the current request completes with -2 and is dropped before onTimeout
            // runs. onTimeout then decides whether to retry or move on to the next queued request.
            @Override public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_TIMEOUT:
                    LogUtil2.debug(TAG, "命令超时，内容：" + currentRequest);
                    if (currentRequest != null) {
                        currentRequest.complete(-2, null);
                        currentRequest = null;
                    }
                    onTimeout();
                    break;
                default:
                    break;
                }
            }
        };

        // Drains the queue when the reported result is 0, 1 or 5 and the first supported id is 4,
        // 9, 12, 5 or 0. Every queued and in-flight request then completes with -1. Other results
        // or ids leave the queue untouched. getSupportedIds must return a non-empty array here,
        // because element 0 is read without a length check.
        BluetoothManager.getInstance(PhiLinkApp.getContext())
                .addStateListener(new BluetoothManager.BluetoothStateListener() {
                    @Override public void onStateChanged(int state, int result) {
                        switch (result) {
                        case 0:
                        case 1:
                        case 5:
                            int id =
                                    BluetoothManager.getInstance(PhiLinkApp.getContext())
                                            .getSupportedIds()[0];
                            if (id == 4
                                    || id == 9
                                    || id == 12
                                    || id == 5
                                    || id == 0) {
                                clearPendingTasks(MODE_OFF);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                });
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from building two
     * senders.
     */
    public static BluetoothCommandSender getInstance() {
        if (instance == null) {
            synchronized (BluetoothCommandSender.class) {
                if (instance == null) {
                    instance = new BluetoothCommandSender();
                }
            }
        }
        return instance;
    }

    /**
     * Command 1/1 payload: a 12-byte fixed MAC field followed by the local name, cut to 15
     * characters. For example, a 21-character name keeps only its first 15 characters. The cut
     * counts characters, so the byte length depends on what stringToBytes produces.
     */
    public int sendDeviceName(String mac, TransactionCallback callback) {
        byte[] deviceMac = ByteUtils.toFixedBytes(mac, 12);
        String localName = BluetoothUtils.getLocalName("Unknown");
        if (localName.length() > 15) {
            localName = localName.substring(0, 15);
        }
        byte[] deviceName = ByteUtils.stringToBytes(localName);
        byte[] data = new byte[deviceMac.length + deviceName.length];
        System.arraycopy(deviceMac, 0, data, 0, deviceMac.length);
        System.arraycopy(deviceName, 0, data, deviceMac.length, deviceName.length);
        return sendCommand(0x01, 0x01, data, callback);
    }

    /**
     * Command 1/2 with a single zero byte, a 15-second custom timeout and high priority. The
     * longer wait gives the user time to accept the pairing on the device.
     */
    public int sendPairRequest(String mac, TransactionCallback callback) {
        ByteUtils.toFixedBytes(mac, 12);
        return enqueueRequest(new Transaction.Builder()
                .setCommand(0x01)
                .setSubCommand(0x02)
                .setType(Transaction.TYPE_CUSTOM_TIMEOUT)
                .setTimeout(15000L)
                .setData(new byte[] { (byte) 0 })
                .setCallback(callback)
                .setPriority(Transaction.PRIORITY_HIGH)
                .build());
    }

    /**
     * Same MAC-plus-name layout as sendDeviceName but sent as subcommand 3. enqueueRequest exempts
     * subcommand 3 from both the version check and the login check.
     */
    public int sendDeviceModelInfo(String mac, TransactionCallback callback) {
        LogUtil2.debug(TAG, "当前设备名称：" + Build.MODEL);
        LogUtil2.debug(TAG, String.format("", "product", "release",
                "" ));
        byte[] deviceMac = ByteUtils.toFixedBytes(mac, 12);
        String localName = BluetoothUtils.getLocalName("Unknown");
        if (localName.length() > 15) {
            localName = localName.substring(0, 15);
        }
        byte[] deviceName = ByteUtils.stringToBytes(localName);
        byte[] data = new byte[deviceMac.length + deviceName.length];
        System.arraycopy(deviceMac, 0, data, 0, deviceMac.length);
        System.arraycopy(deviceName, 0, data, deviceMac.length, deviceName.length);
        return sendCommand(0x01, 0x03, data, callback);
    }

    /**
     * The caller's bytes are forwarded unchanged as the 2/1 payload, so the caller must already
     * have encoded the date-time fields.
     */
    public int sendSystemTime(byte[] dateTime, TransactionCallback callback) {
        return sendCommand(0x02, 0x01, dateTime, callback);
    }

    /**
     * Payload: a count byte, then 7 bytes per alarm: year minus 2000, month 1-12, day of month,
     * hour, minute, repeat mask and tag. An empty or null list returns 0 without sending, which is
     * the same code a successful enqueue returns. The count is cast to a byte, so only the low 8
     * bits of the list size are sent.
     */
    public int sendAlarms(List<Alarm> alarms, TransactionCallback callback) {
        if (alarms == null || alarms.size() == 0) {
            LogUtil2.debug(TAG, "alarms为空，不发送");
            return 0;
        }

        byte[] data = new byte[1 + 7 * alarms.size()];
        ByteUtils.writeByte(data, 0, (byte) alarms.size());
        int offset = 1;
        for (int i = 0; i < alarms.size(); i++) {
            Alarm alarm = alarms.get(i);

            // Each alarm's date must be in the form yyyy-MM-dd HH:mm:ss. When parsing fails, the
            // exception is only printed and date stays null.
            Calendar instance = Calendar.getInstance();
            Date date = null;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date = dateFormat.parse(alarm.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            instance.setTime(date);
            int year = instance.get(Calendar.YEAR) - 2000;
            int month = instance.get(Calendar.MONTH) + 1;
            int dateOfMonth = instance.get(Calendar.DATE);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minutes = instance.get(Calendar.MINUTE);
            // A time of "-1" replaces the hour and minute with 0xFF, whatever the parsed date
            // holds.
            if (alarm.getTime().equals("-1")) {
                hour = 0xFF;
                minutes = 0xFF;
            }
            // The colons are stripped from the weekday flags, the first flag is moved to the end,
            // and character j sets bit j. For example, "1:0:0:0:0:0:1" becomes "1000001", then
            // "0000011", which sets bits 5 and 6 (0x60). The weekday string must be non-empty for
            // substring(1) to work.
            String weekday = alarm.getWeekdays().replace(":", "");
            String s = weekday.substring(1) + weekday.charAt(0);
            byte clockRepeat = (byte) 0;
            for (int j = 0; j < s.length(); j++) {
                if (s.charAt(j) == '1') {
                    clockRepeat |= (1 << j);
                }
            }
            // Bit 7 carries the enabled flag, so an open alarm with the example mask above is sent
            // as 0xE0.
            if (alarm.getIsOpen()) {
                clockRepeat |= (1 << 7);
            }
            byte clockTag = (byte) alarm.getAlarmIndex();
            LogUtil2.debug("", "setClock " + "clockId = " + clockTag);

            ByteUtils.writeByte(data, offset++, (byte) year);
            ByteUtils.writeByte(data, offset++, (byte) month);
            ByteUtils.writeByte(data, offset++, (byte) dateOfMonth);
            ByteUtils.writeByte(data, offset++, (byte) hour);
            ByteUtils.writeByte(data, offset++, (byte) minutes);
            ByteUtils.writeByte(data, offset++, clockRepeat);
            ByteUtils.writeByte(data, offset++, clockTag);
        }

        return sendCommand(0x02, 0x02, data, callback);
    }

    public int sendSyncStart(TransactionCallback callback) {
        byte[] data = new byte[1];
        return sendCommand(0x06, 0x20, data, callback);
    }

    /**
     * Only the low 8 bits of dialId reach the device.
     */
    public int sendDialId(int dialId, TransactionCallback callback) {
        byte[] data = new byte[1];
        data[0] = (byte) dialId;
        return sendCommand(0x02, 0x20, data, callback);
    }

    /**
     * The range byte reads every other character of startTime (index 0, 2, 4...). For each one, a
     * '1' sets bit 0 and then the whole byte shifts left once. For example, "1010" gives 1,
     * shifted to 2, then 3, shifted to 6 (0x06). More than seven examined characters push the
     * earliest flags out of the byte. week, weeks and holiday are cast to one byte each, and alarm
     * is sent as 1 or 0.
     */
    public int sendSleepSettings(String startTime, int week, int weeks, int holiday, boolean alarm,
            TransactionCallback callback) {
        byte[] data = new byte[5];
        byte range = 0;
        for (int i = 0; i < startTime.length(); i += 2) {
            if (startTime.charAt(i) == '1') {
                range |= 0x01;
            }
            range <<= 1;
        }
        int alarmType = alarm ? 1 : 0;
        ByteUtils.writeByte(data, 0, range);
        ByteUtils.writeByte(data, 1, (byte) week);
        ByteUtils.writeByte(data, 2, (byte) weeks);
        ByteUtils.writeByte(data, 3, (byte) holiday);
        ByteUtils.writeByte(data, 4, (byte) alarmType);

        return sendCommand(0x02, 0x03, data, callback);
    }

    public int sendBodyData(byte[] bodyData, TransactionCallback callback) {
        return sendCommand(0x02, 0x04, bodyData, callback);
    }

    public int sendStepGoal(byte[] stepGoal, TransactionCallback callback) {
        return sendCommand(0x02, 0x05, stepGoal, callback);
    }

    /**
     * Returns -1 without queuing when either list is null or empty, or when their sizes differ.
     * Each pair takes 3 bytes, an id byte followed by a short from writeShort, so two pairs give a
     * 6-byte payload. setReusable(false) keeps insertIntoQueue from dropping it as a duplicate of
     * a queued 2/7.
     */
    public int sendBytePairs(List<Byte> ids, List<Short> values, TransactionCallback callback) {
        if (ids == null || values == null || ids.size() != values.size()
                || ids.size() == 0) {
            return -1;
        }

        byte[] data = new byte[ids.size() * 3];
        int offset = 0;
        for (int i = 0; i < ids.size(); i++) {
            ByteUtils.writeByte(data, offset, ids.get(i).byteValue());
            offset++;
            ByteUtils.writeShort(data, offset, values.get(i).shortValue());
            offset += 2;
        }
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x07)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * Same 3-byte id-plus-short layout and same 2/7 code as sendBytePairs, but with PRIORITY_HIGH,
     * which insertIntoQueue compares against the priority values already queued.
     */
    public int sendByteShort(byte id, short value, TransactionCallback callback) {
        byte[] data = new byte[3];
        ByteUtils.writeByte(data, 0, id);
        ByteUtils.writeShort(data, 1, value);

        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x07)
                        .setData(data)
                        .setCallback(callback)
                        .setPriority(Transaction.PRIORITY_HIGH)
                        .build());
    }

    /**
     * true is encoded as 1 and false as 2; zero is never sent.
     */
    public int sendWearMode(boolean flag, TransactionCallback callback) {
        byte[] data = { flag ? (byte) 1 : (byte) 2 };
        return sendCommand(0x02, 0x08, data, callback);
    }

    /**
     * String.getBytes uses the platform default charset, which is UTF-8 on Android.
     */
    public int sendStringBytes(String str, TransactionCallback callback) {
        return sendCommand(0x05, 0x01, str.getBytes(), callback);
    }

    /**
     * Unlike sendDeviceName, the full local name is sent here, with no 15-character cut.
     */
    public int sendLocalDeviceName(TransactionCallback callback) {
        byte[] data = ByteUtils.stringToBytes(BluetoothUtils.getLocalName("Unknown"));
        return sendCommand(0x02, 0x09, data, callback);
    }

    /**
     * Returns -1 when date or place is null or empty, or when there are no encouragement dates.
     * Payload order: the bytes from hexToBytes(date), a 30-byte place field, start year-2000 and
     * month, the day count, the encoded bitmap, end year-2000 and month, the tip count, then an
     * hour byte and a minute byte per tip. encouragements must be in date order, because the span
     * is taken from its first and last elements.
     */
    public int sendTrainPlan(String date, String place, List<Date> encouragements,
            List<String> tips, TransactionCallback callback) {
        if (date == null || date.length() == 0
                || place == null || place.length() == 0
                || encouragements == null || encouragements.size() == 0) {
            return -1;
        }
        int tipsSize = (tips == null ? 0 : tips.size());
        int encouragementDays = DateUtils.getDaysBetween(encouragements.get(0),
                encouragements.get(encouragements.size() - 1));
        byte[] deviceMac = ByteUtils.hexToBytes(date);
        byte[] _place = new byte[30];
        ByteUtils.writeBytes(_place, 0, ByteUtils.stringToBytes(place));

        // The buffer size is fixed by this formula, so the date bytes and the bitmap returned by
        // the helpers must fit inside it. Bytes not written stay zero.
        byte[] data = new byte[encouragementDays * 4 + 45 + 2 + 1 + tipsSize * 2];
        int offset = 0;
        ByteUtils.writeBytes(data, offset, deviceMac);
        offset += deviceMac.length;
        ByteUtils.writeBytes(data, offset, _place);
        offset += _place.length;

        Calendar instance = Calendar.getInstance();
        // 起始日期
        instance.setTime(encouragements.get(0));
        int _year = instance.get(Calendar.YEAR) - 2000;
        int _month = instance.get(Calendar.MONTH) + 1;
        ByteUtils.writeByte(data, offset++, (byte) _year);
        ByteUtils.writeByte(data, offset++, (byte) _month);

        // The day span is cast to a byte, so only its low 8 bits are sent.
        ByteUtils.writeByte(data, offset++, (byte) encouragementDays);

        byte[] bitmap = DateUtils.encodeDatesBitmap(encouragements);
        ByteUtils.writeBytes(data, offset, bitmap);
        offset += bitmap.length;

        instance.setTime(encouragements.get(encouragements.size() - 1));
        _year = instance.get(Calendar.YEAR) - 2000;
        _month = instance.get(Calendar.MONTH) + 1;
        ByteUtils.writeByte(data, offset++, (byte) _year);
        ByteUtils.writeByte(data, offset++, (byte) _month);

        ByteUtils.writeByte(data, offset++, (byte) tipsSize);
        if (tipsSize > 0) {
            // Each tip must be "H:M" with both parts parseable as a byte. For example, "07:30"
            // writes 7 and 30. An empty tip is skipped, but it still counts in the tip-count byte,
            // and its two bytes are left as trailing zeros.
            for (String tip : tips) {
                if (tip.length() == 0) {
                    LogUtil2.error(TAG, "训练计划的闹钟为空：" + tips.toString());
                    continue;
                }
                String[] time = tip.split(":");
                ByteUtils.writeByte(data, offset++, Byte.parseByte(time[0]));
                ByteUtils.writeByte(data, offset++, Byte.parseByte(time[1]));
            }
        }

        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x0A)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    /**
     * Returns -1 without queuing when isHexString rejects the id. Otherwise the converted bytes
     * are the whole 2/0x0B payload.
     */
    public int sendPlanId(String mac, TransactionCallback callback) {
        if (!ByteUtils.isHexString(mac)) {
            return -1;
        }
        byte[] data = ByteUtils.hexToBytes(mac);
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x0B)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * Payload: year as a short at 0-1, month at 2, day at 3, clockType at 4, a 30-byte zero-padded
     * title at 5-34, the target count at 35, 13 bytes per target, then a 12-byte plan-id slot,
     * which gives the 36 + 13n + 12 buffer. date must be "year-month-day", split on '-'. Returns
     * -1 only for a null or empty date.
     */
    public int sendWatchTrainPlan(String date, int clockType, String title, String[] littleTarget,
            String planId, TransactionCallback callback) {
        LogUtil2.debug(TAG,
                "手表训练计划：\n" + String.format(
                        "date:%s\nplanType:%d\ntitleTag:%s\nlittleTargets:%s\nplanId:%s\n",
                        date, clockType, title,
                        Arrays.toString(littleTarget), planId));
        if (date == null || date.length() == 0) {
            LogUtil2.debug(TAG, "发送给手表的训练计划参数非法");
            return -1;
        }

        String[] arr = date.split("[-]");

        String dateYear = arr[0];
        String dateMonth = arr[1];
        String dateDay = arr[2];
        short dateTimeStampYear = Short.parseShort(dateYear);
        byte dateTimeStampMonth = Byte.parseByte(dateMonth);
        byte dateTimeStampDay = Byte.parseByte(dateDay);

        byte[] _title = ByteUtils.stringToBytes(title);
        byte[] byteTitle = new byte[30];
        // Copies at most 30 title bytes. Longer titles are cut, and shorter ones leave the
        // remaining bytes zero.
        for (int i = 0; (_title != null) && (i < Math.min(_title.length, byteTitle.length)); i++) {
            byteTitle[i] = _title[i];
        }

        byte[] data = new byte[36 + 13 * (littleTarget != null ? littleTarget.length : 0)
                + 12];
        ByteUtils.writeShort(data, 0, dateTimeStampYear);
        ByteUtils.writeByte(data, 2, dateTimeStampMonth);
        ByteUtils.writeByte(data, 3, dateTimeStampDay);
        ByteUtils.writeByte(data, 4, (byte) clockType);

        // 科目
        ByteUtils.writeBytes(data, 5, byteTitle);
        int offset = byteTitle.length + 5;

        // 小目标个数
        ByteUtils.writeByte(data, offset++, (byte) (littleTarget != null ? littleTarget.length : 0));

        // 小目标
        for (int i = 0; (littleTarget != null) && (i < littleTarget.length); i++) {
            // Each target is "id-value-unit" with an optional fourth range part. The value is
            // scaled by 10000 and truncated to an int, so "2.5" is sent as 25000. The units min,
            // kcal and floor (any case) map to 1, 2 and 3; any other unit string maps to 0.
            String[] littleTargetArr = littleTarget[i].split("[-]");
            String targetId = littleTargetArr[0];
            String targetValue = littleTargetArr[1];
            String targetUnit = littleTargetArr[2];

            byte bTargetId = Byte.parseByte(targetId);
            float fTargetValue = Float.parseFloat(targetValue);
            int iTargetValue = (int) (fTargetValue * 10000);
            int bTargetUnit = 0;
            if ("".equalsIgnoreCase(targetUnit)) {
                bTargetUnit = 0;
            } else if ("min".equalsIgnoreCase(targetUnit)) {
                bTargetUnit = 1;
            } else if ("kcal".equalsIgnoreCase(targetUnit)) {
                bTargetUnit = 2;
            } else if ("floor".equalsIgnoreCase(targetUnit)) {
                bTargetUnit = 3;
            }

            ByteUtils.writeByte(data, offset++, bTargetId);
            ByteUtils.writeInt(data, offset, iTargetValue);
            offset += 4;
            ByteUtils.writeByte(data, offset++, (byte) bTargetUnit);
            // In the range part, '~' becomes ',' and five numbers are read: a length byte, two
            // shorts and two values whose low byte is kept. For example, "2,10~20,5,6" writes 2,
            // 10, 20, 5, 6 into 7 bytes. Without a range, 7 zero bytes keep every target at 13
            // bytes.
            if (littleTargetArr.length > 3) {
                String value_range = littleTargetArr[3];
                String[] rangeArr = value_range.replace("~", ",").split("[,]");
                byte rangeLen = Byte.parseByte(rangeArr[0]);
                short range1 = Short.parseShort(rangeArr[1]);
                short range2 = Short.parseShort(rangeArr[2]);
                short range3 = Short.parseShort(rangeArr[3]);
                short range4 = Short.parseShort(rangeArr[4]);
                ByteUtils.writeByte(data, offset++, rangeLen);
                ByteUtils.writeShort(data, offset, range1);
                offset += 2;
                ByteUtils.writeShort(data, offset, range2);
                offset += 2;
                ByteUtils.writeByte(data, offset++, (byte) (range3 & 0xFF));
                ByteUtils.writeByte(data, offset++, (byte) (range4 & 0xFF));
            } else {
                for (int j = 0; j < 7; j++) {
                    ByteUtils.writeByte(data, offset++, (byte) (0x00));
                }
            }
        }

        // With clockType 1 the plan id is converted from hex; otherwise it goes into a fixed
        // 12-byte field. The result is written at the final offset, so it must fit in the 12 bytes
        // left at the end of the buffer.
        byte[] byteplanId = null;
        if (clockType == 1) {
            byteplanId = ByteUtils.hexToBytes(planId);
        } else {
            byteplanId = ByteUtils.toFixedBytes(planId, 12);
        }
        LogUtil2.debug(TAG, "planIdBytes==" + planId + "hexStr="
                + ByteUtils.bytesToHexDump(byteplanId));
        ByteUtils.writeBytes(data, offset, byteplanId);

        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x26)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * Payload: a count byte, then 16 bytes per plan: year as a short, month, day and a 12-byte id
     * slot. Each entry must be {date "y-m-d", id}. An empty or null list returns 0 without
     * sending, which is the same code a successful enqueue returns.
     */
    public int deleteWatchTrainPlans(List<String[]> planInfos, TransactionCallback callback) {
        if (planInfos == null || planInfos.size() == 0) {
            return 0;
        }

        byte[] data = new byte[1 + 16 * planInfos.size()];
        ByteUtils.writeByte(data, 0, (byte) planInfos.size());
        int offset = 1;
        for (int i = 0; i < planInfos.size(); i++) {
            String[] planInfo = planInfos.get(i);
            String planDate = planInfo[0];
            String planId = planInfo[1];
            LogUtil2.debug(TAG, "删除手表训练计划:" + planId);
            String[] arr = planDate.split("[-]");

            String dateYear = arr[0];
            String dateMonth = arr[1];
            String dateDay = arr[2];
            short year = Short.parseShort(dateYear);
            byte month = Byte.parseByte(dateMonth);
            byte day = Byte.parseByte(dateDay);
            // A 24-character id is converted from hex; any other id is sent as its default-charset
            // bytes. The offset moves by 12 either way, so shorter ids leave zero padding in their
            // slot.
            byte[] bytesPlanId = (planId.length() == 24 ? ByteUtils.hexToBytes(planId) : planId.getBytes());

            ByteUtils.writeShort(data, offset, year);
            offset += 2;
            ByteUtils.writeByte(data, offset++, month);
            ByteUtils.writeByte(data, offset++, day);
            ByteUtils.writeBytes(data, offset, bytesPlanId);
            // each plan id occupies a fixed 12-byte slot
            offset += 12;
        }

        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x29)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * The time zone is sent as a 2-byte short in whatever unit the caller passes.
     */
    public int sendTimeZone(short timeZone, TransactionCallback callback) {
        byte[] bytes = new byte[2];
        ByteUtils.writeShort(bytes, 0, timeZone);
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x2A)
                        .setData(bytes)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * Gets a 60-second custom timeout and high priority, the longest wait set in this class.
     */
    public int sendRequestStatus(TransactionCallback callback) {
        return enqueueRequest(new Transaction.Builder()
                .setCommand(0x02)
                .setSubCommand(0x0C)
                .setType(Transaction.TYPE_CUSTOM_TIMEOUT)
                .setTimeout(60000L)
                .setData(new byte[] { (byte) 0 })
                .setCallback(callback)
                .setPriority(Transaction.PRIORITY_HIGH)
                .build());
    }

    public int sendRestart(byte[] restart, TransactionCallback callback) {
        return sendCommand(0x02, 0x2B, restart, callback);
    }

    /**
     * Writes the int into a 4-byte payload for 2/0x0D.
     */
    public int sendIntValue(int step, TransactionCallback callback) {
        byte[] stepData = new byte[4];
        ByteUtils.writeInt(stepData, 0, step);
        return sendCommand(0x02, 0x0D, stepData, callback);
    }

    /**
     * Returns -1 for null or empty text. Byte 0 is 0, which marks a message, while sendTextAck
     * sends 1 under the same 2/0x0E code. Up to 20 text bytes follow, and the rest stay zero. For
     * example, "Hello" gives 0, 'H', 'e', 'l', 'l', 'o' and 15 zeros. The text is cut to 20
     * characters, but its encoded bytes can exceed 20, in which case the copy stops at 20 bytes,
     * possibly inside a multi-byte character.
     */
    public int sendTextMessage(String text, TransactionCallback callback) {
        if (text == null || text.length() == 0) {
            return -1;
        }

        byte[] data = new byte[21];
        if (text.length() > 20) {
            text = text.substring(0, 20);
        }
        data[0] = 0;
        byte[] textBytes = text.getBytes();
        for (int i = 0, j = 1; i < textBytes.length && j < data.length; i++, j++) {
            data[j] = textBytes[i];
        }
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x0E)
                        .setData(data)
                        .setCallback(callback)
                        .setPriority(Transaction.PRIORITY_HIGH)
                        .build()
        );
    }

    /**
     * A one-byte payload of 1 under 2/0x0E, at high priority.
     */
    public int sendTextAck(TransactionCallback callback) {
        byte[] data = new byte[1];
        data[0] = 1;
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x0E)
                        .setData(data)
                        .setCallback(callback)
                        .setPriority(Transaction.PRIORITY_HIGH)
                        .build()
        );
    }

    /**
     * The payload is 1 when isOn is true; otherwise it stays 0.
     */
    public int sendLiftWristSwitch(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[1];
        if (isOn) {
            data[0] = 1;
        }
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x12)
                        .setData(data)
                        .setCallback(callback)
                        .build());
    }

    public int sendHeartRateWarning(byte[] heartRateValues, TransactionCallback callback) {
        return sendCommand(0x02, 0x14, heartRateValues, callback);
    }

    public int sendFavouriteSport(byte[] sportTypes, TransactionCallback callback) {
        return sendCommand(0x02, 0x13, sportTypes, callback);
    }

    public int sendAllSettings(byte[] settings, TransactionCallback callback) {
        return sendCommand(0x02, 0x1F, settings, callback);
    }

    /**
     * Only alarms whose isOpen is true are kept. If none remain, a one-byte payload of 0 goes to
     * 2/0x28, so the device's list is emptied rather than left unchanged. Otherwise the payload is
     * a count byte and 6 bytes per alarm: three zero bytes, hour, minute and a 1-based tag.
     */
    public int sendTrainAlarms(List<TrainAlarm> alarms, TransactionCallback callback) {
        LogUtil2.error(TAG, "setWatchTrainPlanReminder，alarmList=" + alarms);

        List<TrainAlarm> alarmList = new ArrayList<TrainAlarm>();
        for (int i = 0; (alarms != null) && (i < alarms.size()); i++) {
            TrainAlarm alarm = alarms.get(i);
            if (alarm.getIsOpen()) {
                alarmList.add(alarm);
            }
        }

        LogUtil2.error(TAG, "setWatchTrainPlanReminder，alarms=" + alarmList);

        if (alarmList == null || alarmList.size() == 0) {
            LogUtil2.error(TAG, "alarms为空，发送清空命令");
            byte[] clearData = new byte[1];
            ByteUtils.writeByte(clearData, 0, (byte) 0);
            return sendCommand(0x02, 0x28, clearData, callback);
        }

        byte[] data = new byte[1 + 6 * alarmList.size()];
        ByteUtils.writeByte(data, 0, (byte) alarmList.size());
        int offset = 1;
        for (int i = 0; i < alarmList.size(); i++) {
            TrainAlarm alarm = alarmList.get(i);

            Calendar instance = Calendar.getInstance();
            int hour;
            int minutes;
            // Time is either "-1", which sends 0xFF for both hour and minute, or "H:M". For
            // example, "06:45" sends 6 and 45.
            if (alarm.getTime().equals("-1")) {
                hour = 0xFF;
                minutes = 0xFF;
            } else {
                String[] splits = alarm.getTime().split(":");
                hour = Integer.valueOf(splits[0]);
                minutes = Integer.valueOf(splits[1]);
            }
            // The tag is the alarm's 1-based position in the filtered list, not any id stored on
            // the alarm.
            int tag = i + 1;
            byte clockTag = (byte) tag;

            ByteUtils.writeByte(data, offset++, (byte) 0);
            ByteUtils.writeByte(data, offset++, (byte) 0);
            ByteUtils.writeByte(data, offset++, (byte) 0);
            ByteUtils.writeByte(data, offset++, (byte) hour);
            ByteUtils.writeByte(data, offset++, (byte) minutes);
            ByteUtils.writeByte(data, offset++, clockTag);
        }

        return sendCommand(0x02, 0x28, data, callback);
    }

    /**
     * Each notification is encoded as: type byte, length byte, source bytes, a zero separator,
     * subject bytes, and a 0xA5 terminator. The length byte counts source + 1 + subject, so its
     * largest value is 50 + 1 + 200 = 251 and it fits in one byte. For example, type "1", source
     * "Mail" and subject "Hi" give 01 07 'M' 'a' 'i' 'l' 00 'H' 'i' A5. The type string must parse
     * as an int. Returns 0 without sending for an empty or null list.
     */
    public int sendNotifications(List<NotificationInfo> notifications,
            TransactionCallback callback) {
        if (notifications == null || notifications.size() == 0) {
            return 0;
        }

        // 254 bytes per item is the most one entry can take (1 + 1 + 50 + 1 + 200 + 1). The buffer
        // is trimmed to the bytes actually written before it is sent.
        byte[] data = new byte[254 * notifications.size() + 3];
        int offlen = 0;
        for (int i = 0; i < notifications.size(); i++) {
            NotificationInfo notification = notifications.get(i);
            String type = notification.getType();
            String subject = notification.getContent();
            String appSource = notification.getSource();
            int typeInt = Integer.parseInt(type);
            byte bType = (byte) (typeInt & 0xFF);
            byte[] bSubject = ByteUtils.encodeTruncated(subject, 200, "UTF-8");
            // The source is first cut to 30 characters and then limited to 50 UTF-8 bytes. The
            // subject is limited to 200 bytes.
            if (appSource.length() > 30) {
                appSource = appSource.substring(0, 30);
            }
            byte[] bAppSource = ByteUtils.encodeTruncated(appSource, 50, "UTF-8");

            ByteUtils.writeByte(data, offlen, bType);
            offlen++;
            ByteUtils.writeByte(data, offlen,
                    (byte) ((bAppSource.length + 1 + bSubject.length) & 0xFF));
            offlen++;

            if (appSource != null && appSource.length() > 0) {
                ByteUtils.writeBytes(data, offlen, bAppSource);
                offlen += bAppSource.length;
            }

            // separator between source and content stays 0
            offlen++;
            ByteUtils.writeBytes(data, offlen, bSubject);
            offlen += bSubject.length;
            ByteUtils.writeByte(data, offlen, (byte) 0xA5);
            offlen++;
        }

        byte[] newData = Arrays.copyOfRange(data, 0, offlen);

        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x25)
                        .setData(newData)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendFeature224(TransactionCallback callback) {
        byte[] data = new byte[1];
        return sendCommand(0x02, 0xE0, data, callback);
    }

    public int sendFeature225(TransactionCallback callback) {
        byte[] data = new byte[1];
        return sendCommand(0x02, 0xE1, data, callback);
    }

    public int sendFeature226(TransactionCallback callback) {
        byte[] data = new byte[1];
        return sendCommand(0x02, 0xE2, data, callback);
    }

    /**
     * Goes through sendRawBytes, so it is not queued, takes no callback and sets no timeout, and
     * it can be written while another request is still in flight.
     */
    public int sendLowSpeedModeSwitch() {
        byte[] data = new byte[1];
        return sendRawBytes(0x02, 0x0F, data);
    }

    /**
     * The step count, calories and distance are truncated to ints and written as three 4-byte
     * values at offsets 0, 4 and 8.
     */
    public int sendStep(Step step, TransactionCallback callback) {
        byte[] data = new byte[3 * 4];
        int count = (int) step.getDaySteps();
        int calorie = (int) step.getCalory();
        int distance = (int) step.getDistance();
        LogUtil2.debug(TAG, String.format("count:%d, calorie:%d, distance:%d",
                count, calorie, distance));

        ByteUtils.writeInt(data, 0, count);
        ByteUtils.writeInt(data, 4, calorie);
        ByteUtils.writeInt(data, 8, distance);
        return sendCommand(0x02, 0x11, data, callback);
    }

    /**
     * Byte 0 is 0 for phone and 1 otherwise, byte 1 is the UTF-8 length (low 8 bits only), and the
     * text bytes follow. Returns -1 for null or empty text. UTF-8 is a charset every Java runtime
     * must support, so the catch leaves the empty array only in theory.
     */
    public int sendNamedText(boolean phone, String subject, TransactionCallback callback) {
        if (subject == null || subject.length() == 0) {
            return -1;
        }

        byte[] stringSubject = new byte[0];
        try {
            stringSubject = subject.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] data = new byte[stringSubject.length + 2];
        data[0] = (byte) (phone ? 0 : 1);
        data[1] = (byte) stringSubject.length;
        System.arraycopy(stringSubject, 0, data, 2, stringSubject.length);

        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x30)
                        .setData(data)
                        .setCallback(callback)
                        .setPriority(Transaction.PRIORITY_HIGH)
                        .setReusable(false)
                        .build());
    }

    /**
     * Frame: the data length as a short, the data, then one checksum byte. The checksum is the sum
     * of all data bytes with byte overflow wrapping. For example, 0x10 + 0x20 + 0xF0 = 0x120,
     * which is sent as 0x20. Returns -1 for null or empty data.
     */
    public int sendChecksummedData(byte[] data, TransactionCallback callback) {
        if (data == null || data.length == 0) {
            return -1;
        }

        byte sum = 0;
        for (byte byteData : data) {
            sum += byteData;
        }
        byte[] bytes = new byte[data.length + 2 + 1];
        ByteUtils.writeShort(bytes, 0, (short) data.length);
        ByteUtils.writeBytes(bytes, 2, data);
        ByteUtils.writeByte(bytes, data.length + 2, sum);
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x02)
                        .setSubCommand(0x2C)
                        .setData(bytes)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * STATE_STARTED is the marker executeRequest uses to choose a characteristic read. The
     * 8-second timeout makes the queue move on if the GATT callback never arrives.
     */
    public int sendGattRead(UUID uuid, TransactionCallback callback) {
        return enqueueRequest(
                new Transaction.Builder()
                        .setUuidBased(true)
                        .setUuid(uuid)
                        .setDataType(Transaction.STATE_STARTED)
                        .setCallback(callback)
                        .setType(Transaction.TYPE_CUSTOM_TIMEOUT)
                        .setTimeout(8000L)
                        .setPriority(Transaction.PRIORITY_HIGH)
                        .setReusable(false)
                        .build()
        );
    }

    /**
     * STATE_STOPPED makes executeRequest write the characteristic. No timeout is set here, so
     * dispatchNext arms one only if the built Transaction reports a positive default.
     */
    public int sendGattWrite(UUID uuid, byte[] data, TransactionCallback callback) {
        return enqueueRequest(
                new Transaction.Builder()
                        .setUuidBased(true)
                        .setUuid(uuid)
                        .setDataType(Transaction.STATE_STOPPED)
                        .setData(data)
                        .setCallback(callback)
                        .setPriority(Transaction.PRIORITY_HIGH)
                        .build());
    }

    /**
     * Sends 3/1 with an empty payload. The following option methods up to sendWatchOptionM build
     * the same 3/1 request with an empty payload.
     */
    public int sendWatchOptionD(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    public int sendWatchOptionE(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    public int sendWatchOptionF(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    public int sendWatchOptionG(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    public int sendWatchOptionH(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    public int sendWatchOptionI(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    /**
     * Payload {0x07, 0xAA when on or 0x00 when off} under 3/1, built as a TYPE_PERSISTENT
     * transaction.
     */
    public int sendWakeMode7(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] { (byte) 0x07, isOn ? (byte) 0xAA : (byte) 0x00 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x01)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendWatchOptionK(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    /**
     * Same two-byte 3/1 layout as sendWakeMode7, with selector 0x09, but with the builder's
     * default type rather than TYPE_PERSISTENT.
     */
    public int sendHistoryDataRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 0x09, autoSync ? (byte) 0xAA : (byte) 0x00 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x01)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendWatchOptionM(boolean isOn, TransactionCallback callback) {
        byte[] data = new byte[] {};
        return sendCommand(0x03, 0x01, data, callback);
    }

    /**
     * The 3/0x20 requests differ only in their one-byte selector: 32 here, then 33 to 38 in the
     * methods below, which are TYPE_PERSISTENT.
     */
    public int sendSensorDataRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 32 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendSportDataRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 33 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendTrainResultRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 34 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendHeartRateRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 35 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendSleepRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 36 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendStatisticsRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 37 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendStepDetailRequest(boolean autoSync, TransactionCallback callback) {
        byte[] data = new byte[] { 38 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x03)
                        .setSubCommand(0x20)
                        .setType(Transaction.TYPE_PERSISTENT)
                        .setData(data)
                        .setReusable(false)
                        .setCallback(callback)
                        .build());
    }

    public int sendSetting41(TransactionCallback callback) {
        return sendCommand(0x04, 0x01, new byte[] { 0 }, callback);
    }

    public int sendSetting42(TransactionCallback callback) {
        return sendCommand(0x04, 0x02, new byte[] { 0 }, callback);
    }

    /**
     * A 13-byte header: id, then numerator, denominator and flag as 4-byte ints at offsets 1, 5
     * and 9. When flag is 1, a 32-byte fixed description is added at offset 13, making 45 bytes.
     */
    public int sendRecord(byte id, int numerator, int denominator, int flag, String description,
            TransactionCallback callback) {
        byte[] data;
        if (flag == 1) {
            data = new byte[45];
        } else {
            data = new byte[13];
        }
        ByteUtils.writeByte(data, 0, id);
        ByteUtils.writeInt(data, 1, numerator);
        ByteUtils.writeInt(data, 5, denominator);
        ByteUtils.writeInt(data, 9, flag);
        if (flag == 1) {
            byte[] bytes = ByteUtils.toFixedBytes(description, 32);
            ByteUtils.writeBytes(data, 13, bytes);
        }
        return sendCommand(0x04, 0x03, data, callback);
    }

    public int sendSetting44(TransactionCallback callback) {
        return sendCommand(0x04, 0x04, new byte[] { 0 }, callback);
    }

    public int sendText45(String text, TransactionCallback callback) {
        return sendCommand(0x04, 0x05, text.getBytes(), callback);
    }

    public int sendSetting46(TransactionCallback callback) {
        return sendCommand(0x04, 0x06, new byte[] { 0 }, callback);
    }

    public int sendCommand51(TransactionCallback callback) {
        return sendCommand(0x05, 0x01, new byte[] { 0 }, callback);
    }

    /**
     * setReusable(true) makes insertIntoQueue drop this 6/1 query if an identical one is already
     * ahead in the queue. The same applies to the version, general-settings and band-info queries
     * below.
     */
    public int sendBatteryQuery(TransactionCallback callback) {
        byte[] data = new byte[] { 0 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x06)
                        .setSubCommand(0x01)
                        .setData(data)
                        .setReusable(true)
                        .setCallback(callback)
                        .build());
    }

    public int sendVersionQuery(TransactionCallback callback) {
        byte[] data = new byte[] { 0 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x06)
                        .setSubCommand(0x03)
                        .setData(data)
                        .setReusable(true)
                        .setCallback(callback)
                        .build());
    }

    public int sendLastChargeTimeQuery(TransactionCallback callback) {
        return sendCommand(0x06, 0x04, new byte[] { 0 }, callback);
    }

    public int sendAlarmsQuery(TransactionCallback callback) {
        return sendCommand(0x06, 0x05, new byte[] { 0 }, callback);
    }

    public int sendEpoTimeQuery(TransactionCallback callback) {
        return sendCommand(0x06, 0x06, new byte[] { 0 }, callback);
    }

    public int sendLowSpeedProbe(TransactionCallback callback) {
        return sendCommand(0x06, 0x07, new byte[] { 0 }, callback);
    }

    public int sendCommand69(TransactionCallback callback) {
        return sendCommand(0x06, 0x09, new byte[] { 0 }, callback);
    }

    public int sendCommand610(TransactionCallback callback) {
        return sendCommand(0x06, 0x0A, new byte[] { 0 }, callback);
    }

    public int sendGeneralSettingsQuery(TransactionCallback callback) {
        byte[] data = new byte[] { 0 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x06)
                        .setSubCommand(0x1E)
                        .setData(data)
                        .setReusable(true)
                        .setCallback(callback)
                        .build());
    }

    public int sendBandInfoQuery(TransactionCallback callback) {
        byte[] data = new byte[] { 0 };
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(0x06)
                        .setSubCommand(0x1F)
                        .setData(data)
                        .setReusable(true)
                        .setCallback(callback)
                        .build());
    }

    public int sendCommand616(TransactionCallback callback) {
        return sendCommand(0x06, 0x10, new byte[] { 0 }, callback);
    }

    /**
     * Sends switch command 7/1: switchData 0 is sent as 2, 1 as 1, anything else as 0.
     */
    public int sendSwitch7(int switchData, TransactionCallback callback) {
        byte data;
        if (switchData == 0) {
            data = 2;
        } else if (switchData == 1) {
            data = 1;
        } else {
            data = 0;
        }
        return sendCommand(0x07, 0x01, new byte[]{(byte)data}, callback);
    }

    /**
     * The request that has been sent and not yet completed, or null when idle. The timeout handler
     * and the GATT callbacks complete whatever this field holds at the moment they run.
     */
    private Transaction currentRequest;

    public Transaction getCurrentRequest() {
        return currentRequest;
    }

    /**
     * Replies with status 0 for success, or 0xFF when success is false.
     */
    public void sendAckSimple(int command, int subCommand, boolean success) {
        byte status = 0;
        sendAckPacket(command, subCommand, status, success);
    }

    /**
     * Builds a one-byte-status frame and writes it straight to the controller, skipping the queue,
     * the connection checks and the timeout. A failure always sends 0xFF, whatever data holds.
     * Band and watch devices go through BandController; all other devices go through W3Controller.
     */
    public void sendAckPacket(int command, int subCommand, byte data, boolean success) {
        byte status = data;
        if (!success) {
            status = (byte) 0xFF;
        }
        byte[] dataBytes = new byte[] {
                status
        };

        byte[] ackPacket = ByteUtils.buildFrame((byte) command, (byte) subCommand, dataBytes);
        if (BluetoothConfig.isBandDevice() || BluetoothConfig.isWatchDevice()) {
            BandController.getInstance()
                    .send(ackPacket);
        } else {
            W3Controller.getInstance().sendData(ackPacket);
        }
    }

    /**
     * Uses the Builder's defaults for type, priority, timeout and reusability. Those defaults
     * decide whether duplicates are dropped and how long the request may wait for its answer.
     */
    public int sendCommand(int command, int subCommand, byte[] data, TransactionCallback callback) {
        return enqueueRequest(
                new Transaction.Builder()
                        .setCommand(command)
                        .setSubCommand(subCommand)
                        .setData(data)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * Returns -1 in three cases: the service is not running (it is started, but this request is
     * dropped and the caller must resend), the connect state is not 3, or the login gate rejects
     * the request. Otherwise it returns 0, even when insertIntoQueue silently drops the request as
     * a duplicate.
     */
    public int enqueueRequest(Transaction request) {
        if (!BluetoothService.isRunning()) {
            BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
            LogUtil2.debug(TAG, "");
            return -1;
        }

        int command = request.getCommand();
        int subCommand = request.getSubCommand();

        // For commands other than 1, 4 and 6, and subcommands other than 3, the version check
        // result is only logged. The request goes on whether the version is too low or not.
        if (command != 0x01 && command != 0x04 && command != 0x06) {
            if (subCommand != 0x03) {
                int bluetoothConfigState = BluetoothConfig.checkVersion();
                if (bluetoothConfigState == 1) {
                    LogUtil2.debug(TAG, "");
                } else if (bluetoothConfigState == -1) {
                    LogUtil2.debug(TAG, "设备版本太低，不同步数据");
                }
            }
        }

        int bluetoothSoState = 0;
        try {
            // Any exception while reading the connect state counts as state 0, so the request is
            // refused as if the device were not connected.
            if (com.mediatek.wearable.WearableManager.getInstance() != null) {
                bluetoothSoState = com.mediatek.wearable.WearableManager.getInstance().getConnectState();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bluetoothSoState = 0;
        }
        if (bluetoothSoState != 0x03) {
            LogUtil2.debug(TAG, "");
            return -1;
        }

        // A request is refused while not logged in only when its command is not 1 and its
        // subcommand is neither 1 nor 3. So 6/1 and 2/3 pass, and 2/0x0D is refused.
        if (!BluetoothConfig.enabled
                && command != 0x01
                && subCommand != 0x01
                && subCommand != 0x03) {
            LogUtil2.debug(TAG, String.format("当前处于未登录状态,无法发送命令(%d,%d)", command, subCommand));
            return -1;
        }

        // Inserting first and then dispatching means that, when another request is in flight, the
        // new one simply waits in the queue.
        insertIntoQueue(pendingQueue, request);

        dispatchNext();

        return 0;
    }

    public static final int MSG_TIMEOUT = 0;
    /**
     * Used only when onTimeout re-arms the timer after a retry. The first timer of each request
     * uses the request's own timeout.
     */
    public static final int TIMEOUT_MS = 45000;

    /**
     * Kept ordered by priority by insertIntoQueue. dispatchNext takes requests from index 0, and
     * clearPendingTasks empties it.
     */
    private List<Transaction> pendingQueue = new LinkedList<Transaction>();

    /**
     * onTimeout retries only while this value is below zero. resetState sets it back to 0 whenever
     * a request finishes or times out.
     */
    public int retryCount = 0;

    /**
     * Set by dispatchNext when a request goes out. Cleared by resetState and clearPendingTasks.
     * While it is true, nothing else is dispatched.
     */
    public boolean waitingResponse = false;

    public boolean sendPaused = false;

    /**
     * A new request goes before the first queued item whose priority value is larger than its own,
     * and after items with equal values, which keeps them in arrival order. For example, with
     * queued values 0, 0, 1, a new 0 lands at index 2. For reusable requests, queued items are
     * compared up to that point, by UUID or by command and subcommand, and a match drops the new
     * request.
     */
    private synchronized void insertIntoQueue(List<Transaction> queue, Transaction request) {
        if (queue == null || request == null) {
            LogUtil2.error(TAG, String.format("",
                    queue, request));
            return;
        }

        int command = request.getCommand();
        int subCommand = request.getSubCommand();

        int i = 0;
        for (; i < queue.size(); i++) {
            Transaction item = queue.get(i);
            if (request.isReusable()) {
                if (request.isUuidBased() && request.getUuid()
                        .equals(item.getUuid())) {
                    LogUtil2.debug(TAG, String.format(
                            "队列中已存在相同命令(%s),且该命令已设为不可重复，不添加",
                            request.getUuid()));
                    return;
                } else if (!request.isUuidBased()) {
                    if (command == item.getCommand() && subCommand == item.getSubCommand()) {
                        LogUtil2.debug(TAG, String.format(
                                "队列中已存在相同命令(%d,%d),且该命令已设为不可重复，不添加",
                                command, subCommand));
                        return;
                    }
                }
            }
            if (request.getPriority() < item.getPriority())
                break;
        }

        LogUtil2.debug(TAG, String.format(
                "",
                request.toString()));
        queue.add(i, request);
    }

    /**
     * Applies the same service and connection checks as enqueueRequest, but no login gate. The
     * frame is written at once, with no queue, callback or timeout.
     */
    public int sendRawBytes(int command, int subCommand, byte[] data) {
        if (!BluetoothService.isRunning()) {
            BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
            LogUtil2.debug(TAG, "");
            return -1;
        }

        int bluetoothSoState = 0;
        try {
            if (com.mediatek.wearable.WearableManager.getInstance() != null) {
                bluetoothSoState = com.mediatek.wearable.WearableManager.getInstance().getConnectState();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bluetoothSoState = 0;
        }
        if (bluetoothSoState != 0x03) {
            LogUtil2.debug(TAG, "");
            return -1;
        }

        byte[] bytes = ByteUtils.buildFrame((byte) command, (byte) subCommand, data);

        if (BluetoothConfig.isBandDevice() || BluetoothConfig.isWatchDevice()) {
            BandController.getInstance().send(bytes);
        } else {
            W3Controller.getInstance().sendData(bytes);
        }

        return 0;
    }

    public void sendCommand633(TransactionCallback callback) {
        byte[] data = new byte[] { 0 };
        sendCommand(0x06, 0x21, data, callback);
    }

    /**
     * data is 98 bytes. _id and destFilenameBytes are empty, so the file-type byte lands at offset
     * 0 and the name bytes start at the offset returned by writeByte. destFilename is used when it
     * is non-empty; otherwise filename is used. Both are in the default charset.
     */
    public void sendFileInfo(int code, int iPartTotalNumber, String filename,
            String destFilename, int filetype, TransactionCallback callback) {
        byte[] data = new byte[98];
        int offset = 0;
        byte[] _id = new byte[0];

        LogUtil2.debug(TAG,
                 "" + ByteUtils.bytesToHexDump(_id) + " port:"
                        + iPartTotalNumber + " fileName:" + filename + "filename On byte:"
                        + ByteUtils.bytesToHexDump(filename.getBytes()) + " postTag:" + destFilename);
        offset = ByteUtils.writeBytes(data, offset, _id);

        byte[] destFilenameBytes = new byte[] {
        };
        offset = ByteUtils.writeBytes(data, offset, destFilenameBytes);
        offset = ByteUtils.writeByte(data, offset, (byte) filetype);
        if (!TextUtils.isEmpty(destFilename)) {
            ByteUtils.writeBytes(data, offset, destFilename.getBytes());
        } else {
            ByteUtils.writeBytes(data, offset, filename.getBytes());
        }
        sendCommand(0x02, 0x24, data, callback);
    }

    public void sendGnssUpdateRequest(TransactionCallback callback) {
        byte[] data = new byte[] { 0 };
        sendCommand(0x02, 0x23, data, callback);
    }

    /**
     * Returns false only when blocked by an in-flight request or a pause. An empty queue clears
     * currentRequest and returns true. removeMessages drops a stale timer before a new one is
     * armed. A timeout of zero or less arms nothing, so that request stays in flight until
     * onRequestFinished or clearPendingTasks.
     */
    private synchronized boolean dispatchNext() {
        LogUtil2.debug(TAG, "尝试调度下一任务");

        if (waitingResponse || sendPaused) {
            if (waitingResponse) {
                LogUtil2.debug(TAG, "等待上一指令返回，暂不调度");
            } else if (sendPaused) {
                LogUtil2.debug(TAG, "");
            }
            return false;
        }

        logQueue();

        if (pendingQueue.size() == 0) {
            currentRequest = null;
            LogUtil2.debug(TAG, "队列中已不存在未发送请求");
            return true;
        }

        Transaction request = pendingQueue.remove(0);

        if (request == null) {
            return true;
        }

        currentRequest = request;
        // Marked in flight and timed before the frames go out: the answer can come back before
        // executeRequest returns.
        waitingResponse = true;
        mHandler.removeMessages(MSG_TIMEOUT);
        if (currentRequest.getTimeout() > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, currentRequest.getTimeout());
        }

        executeRequest(currentRequest);

        return true;
    }

    /**
     * Runs on the caller's thread while dispatchNext holds the lock. A frame request sleeps 20 ms
     * between packets, so a 5-packet request holds the lock for about 80 ms. A non-UUID request
     * with null data returns without sending or completing, and waits for its timeout. A UUID
     * request with neither STATE_STARTED nor STATE_STOPPED sends nothing.
     */
    private void executeRequest(Transaction request) {

        if (request == null || (!request.isUuidBased() && (request.getData() == null))) {
            LogUtil2.error(TAG, "尝试发送空数据包");
            return;
        }

        if (request.isUuidBased()) {
            LogUtil2.debug(TAG, "" + request.toString());
            if (request.getDataType() == Transaction.STATE_STARTED) {
                NativeGatt.getInstance().readCharacteristic(request.getUuid(),
                        new TransactionCallback() {
                            @Override public void onResult(Transaction request, int result,
                                    byte[] data) {
                                // The result goes to whatever currentRequest is when the callback
                                // fires, not to the request captured here. onRequestFinished then
                                // frees the queue for the next request.
                                if (currentRequest != null) {
                                    currentRequest.complete(result, data);
                                } else {
                                    LogUtil2.error(TAG, "gatt Request null");
                                }
                                BluetoothCommandSender.getInstance()
                                        .onRequestFinished();
                            }
                        }
                );
            } else if (request.getDataType() == Transaction.STATE_STOPPED) {
                NativeGatt.getInstance()
                        .writeCharacteristic(request.getUuid(), request.getData(),
                                new TransactionCallback() {
                                    @Override
                                    public void onResult(Transaction request, int result,
                                            byte[] data) {
                                        if (currentRequest != null) {
                                            currentRequest.complete(result, data);
                                        } else {
                                            LogUtil2.error(TAG, "gatt Request null");
                                        }
                                        BluetoothCommandSender.getInstance()
                                                .onRequestFinished();
                                    }
                                }
                        );
            }
        } else {
            List<byte[]> packets = request.toPackets();
            for (int i = 0; i < packets.size(); i++) {
                if (i != 0) {
                    SystemClock.sleep(20);
                }
                if (BluetoothConfig.isBandDevice() || BluetoothConfig.isWatchDevice()) {
                    BandController.getInstance()
                            .send(packets.get(i));
                } else {
                    W3Controller.getInstance()
                            .sendData(packets.get(i));
                }
            }
        }
    }

    /**
     * Matching queued requests stay in the queue and are still sent; only their callbacks are
     * cleared. The in-flight request is not touched.
     */
    public synchronized void cancelByCodes(int command, int subCommand) {
        for (Transaction request : pendingQueue) {
            if (request.getCommand() == command && request.getSubCommand() == subCommand) {
                request.setCallback(null);
            }
        }
    }

    /**
     * A null uuid does nothing. Non-UUID requests take part in the comparison through whatever
     * getUuid returns for them.
     */
    public synchronized void cancelByUuid(UUID uuid) {
        if (uuid == null) {
            return;
        }
        for (Transaction request : pendingQueue) {
            if (uuid.equals(request.getUuid())) {
                request.setCallback(null);
            }
        }
    }

    /**
     * Called by the GATT callbacks, and public so that whatever receives a device reply can
     * release the queue. resetState also cancels the pending timeout.
     */
    public void onRequestFinished() {
        resetState();
        dispatchNext();
    }

    /**
     * A nonzero errorCode gives -2, and zero gives -1. The queue is copied before it is cleared,
     * so completions run over a private copy; if a completion queues new work, this loop is not
     * disturbed. The in-flight request completes first, then the queued ones in order.
     */
    public synchronized void clearPendingTasks(int errorCode) {
        LogUtil2.debug(TAG, "连接断开或超时，清除当前未发送任务");

        waitingResponse = false;
        sendPaused = false;

        Deque<Transaction> clearedTasks = new LinkedList<Transaction>();
        clearedTasks.addAll(pendingQueue);
        pendingQueue.clear();

        int result = -1;
        if (errorCode != 0) {
            result = -2;
        }

        if (currentRequest != null) {
            mHandler.removeMessages(MSG_TIMEOUT);
            currentRequest.complete(result, null);
            currentRequest = null;
        }

        for (Transaction request : clearedTasks) {
            request.complete(result, null);
        }
    }

    /**
     * handleMessage has already completed and cleared the current request before this runs. The
     * retry branch needs retryCount below zero and no pause. Otherwise the state is reset and the
     * next request is dispatched.
     */
    private synchronized void onTimeout() {
        if (retryCount < 0 && !sendPaused) {
            executeRequest(currentRequest);
            retryCount++;
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
            return;
        }

        resetState();
        dispatchNext();
    }

    private void resetState() {
        retryCount = 0;

        // Passing null removes every message and callback on the handler, not only MSG_TIMEOUT.
        mHandler.removeCallbacksAndMessages(null);

        waitingResponse = false;
    }

    /**
     * Cancels the timeout but leaves waitingResponse as it is. A request that was in flight
     * therefore keeps blocking dispatch, even after resumeSending, until onRequestFinished or
     * clearPendingTasks releases it.
     */
    public void pauseSending() {
        mHandler.removeCallbacksAndMessages(null);
        sendPaused = true;
    }

    public void resumeSending() {
        sendPaused = false;
        dispatchNext();
    }

    /**
     * Not synchronized itself, but dispatchNext calls it while holding the lock, so the queue
     * cannot change during that read.
     */
    public void logQueue() {
        LogUtil2.debug(TAG, "WaitingResponse:" + waitingResponse
                + "\tSendPausing:" + sendPaused);
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < pendingQueue.size(); i++) {
            stringBuilder.append(pendingQueue.get(i)
                    .getDesc());
            stringBuilder.append("\t");
        }

        LogUtil2.verbose(TAG, "当前正在排队的请求：" + stringBuilder.toString());
    }

    public int sendWeather(byte[] data, TransactionCallback callback) {
        return sendCommand(0x02, 0x21, data, callback);
    }

    public int sendW3Weather(byte[] data, TransactionCallback callback) {
        return sendCommand(0x02, 0x15, data, callback);
    }

    public int sendPayload34(byte[] data, TransactionCallback callback) {
        return sendCommand(0x06, 0x22, data, callback);
    }

    public int sendPayload39(byte[] data, TransactionCallback callback) {
        return sendCommand(0x02, 0x27, data, callback);
    }

    /**
     * Goes through getInstance rather than this, and the enqueue result is dropped, so the caller
     * cannot tell whether the packet was queued.
     */
    public void sendFotaPacket(byte[] fotaPacket, TransactionCallback callback) {
        getInstance().sendCommand(0x02, 0x31, fotaPacket, callback);
    }
}
