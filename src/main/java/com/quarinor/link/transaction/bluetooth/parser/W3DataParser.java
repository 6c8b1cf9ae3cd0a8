/*
 * Decodes binary records a Bluetooth device sends into sleep, step, heart-rate, sport,
 * track-point, sleep-monitor, PDR and step-detail models, and stores them through DataRepository.
 * parseData takes one notification at a time, dispatches on its leading kind byte, parses or
 * queues the payload, counts its bytes and acknowledges through BluetoothCommandSender. Parsed
 * records wait in per-kind lists, and compressed or raw packets wait in two queues. A 0x07 frame
 * reaches parseTimeData through parseDataBlock. Its end-of-day record packs the queues into a
 * file, parses that file through parseDataBlock, flushes the lists with saveAllPending and, once
 * received bytes match the expected total, ends the sync with onCompleted.
 */
package com.quarinor.link.transaction.bluetooth.parser;

import android.text.TextUtils;

import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.CoordinatePoint;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.PdrData;
import com.quarinor.link.data.model.PdrGpsCoordinatePoint;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunData;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.SleepMonitor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDataTemp;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.remote.http.entry.SportTotal;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.FileUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.sync.TrainProgressTracker;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ByteCompressor;
import com.quarinor.link.util.CoordinateConverter2;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds state for one sync session: the parsed-record lists, the two packet queues and the
 * per-kind byte counters. saveAllPending, clearBuffers and onCompleted are the only places that
 * empty this state, so records keep accumulating across notifications until one of them runs.
 * Every device timestamp read here has the inherited timeOffset subtracted before it is stored.
 * The received-byte bookkeeping (addReceivedBytes, isReceivedExpected, getReceiveCounts) also
 * comes from BaseDataParser.
 */
public class W3DataParser extends BaseDataParser {

    /**
     * Bits of the 32-bit sport header flag word. Each set bit means the matching optional field is
     * present, and parseSportHeader reads the fields in ascending bit order. Bits 0 to 6 are
     * declared further down. A field that is read but never stored still has to be consumed,
     * otherwise every later field would be read from the wrong offset.
     */
    public static final int SPORT_FLAG_MAX_SPEED = 1 << 7;
    public static final int SPORT_FLAG_STROKES_NUMBER = 1 << 8;
    public static final int SPORT_FLAG_TOTAL_STEP = 1 << 9;
    public static final int SPORT_FLAG_ALTITUDE_DIFF_UP = 1 << 10;
    public static final int SPORT_FLAG_AVG_HEART_RATE = 1 << 11;
    public static final int SPORT_FLAG_MAX_HEART_RATE = 1 << 12;
    public static final int SPORT_FLAG_RESTING_HEART_RATE = 1 << 13;
    public static final int SPORT_FLAG_PACE = 1 << 14;
    public static final int SPORT_FLAG_VO2_MAX = 1 << 15;
    public static final int SPORT_FLAG_BODY_EFFECT = 1 << 16;
    public static final int SPORT_FLAG_AVG_STEP_FREQ = 1 << 17;
    public static final int SPORT_FLAG_MAX_CADENCE = 1 << 18;
    public static final int SPORT_FLAG_CIRCLE_NUMBER = 1 << 19;
    public static final int SPORT_FLAG_POOL_SPEED = 1 << 20;
    public static final int SPORT_FLAG_TURNS_NUMBER = 1 << 21;
    public static final int SPORT_FLAG_ALTITUDE_DIFF = 1 << 22;
    public static final int SPORT_FLAG_ALTITUDE_DIFF_DOWN = 1 << 23;
    public static final int SPORT_FLAG_RESERVED = 1 << 24;
    public static final int SPORT_FLAG_UNDEFINED_DATA = 1 << 25;
    public static final int SPORT_FLAG_LANE_LENGTH = 1 << 26;

    private static final int PARSE_UNIT_SIZE = 10;

    /**
     * Bits of the per-point flag word that parseRunPoints reads once for the whole point list.
     * Some values repeat the sport bits, for example POINT_FLAG_HEART_RATE and SPORT_FLAG_SPEED
     * are both 1 << 6. They are tested against different flag words, so the equal values do not
     * collide.
     */
    public static final int POINT_FLAG_TIME = 1 << 0;
    public static final int POINT_FLAG_DISTANCE = 1 << 1;
    public static final int POINT_FLAG_LATITUDE = 1 << 2;
    public static final int POINT_FLAG_LONGITUDE = 1 << 3;
    public static final int POINT_FLAG_ANGLE = 1 << 4;
    public static final int POINT_FLAG_ELEVATION = 1 << 5;
    /**
     * These lower sport header bits sit among the point flags. parseSportHeader reads their fields
     * first, before the fields of bit 7 and above.
     */
    public static final int SPORT_FLAG_START_TIME = 1 << 0;
    public static final int SPORT_FLAG_END_TIME = 1 << 1;
    public static final int SPORT_FLAG_USED_TIME = 1 << 2;
    public static final int SPORT_FLAG_END_STOP_TIME = 1 << 3;
    public static final int SPORT_FLAG_DISTANCE = 1 << 4;
    public static final int SPORT_FLAG_CALORY = 1 << 5;
    public static final int SPORT_FLAG_SPEED = 1 << 6;
    public static final int POINT_FLAG_HEART_RATE = 1 << 6;
    public static final int POINT_FLAG_GPS_RATE = 1 << 7;
    public static final int POINT_FLAG_PAUSE = 1 << 8;
    public static final int POINT_FLAG_FITNESS_EFFECT = 1 << 9;
    public static final int POINT_FLAG_POINTS_CADENCE = 1 << 10;
    public static final int POINT_FLAG_STEP = 1 << 11;
    public static final int POINT_FLAG_SPEED = 1 << 12;
    public static final int POINT_FLAG_STEPPING_COUNT = 1 << 13;
    public static final int POINT_FLAG_STROKES_NUMBER = 1 << 14;
    public static final int POINT_FLAG_REENTRY_NUMBER = 1 << 15;
    public static final int POINT_FLAG_CADENCE = 1 << 16;
    public static final int POINT_FLAG_ALTITUDE = 1 << 17;
    /**
     * Flags for parseExtraData. Each extra entry carries a signed 16-bit pace value when bit 0 is
     * set and a 16-bit lap value when bit 1 is set.
     */
    public static final int EXTRA_FLAG_PACE = 1 << 0;
    public static final int EXTRA_FLAG_LAPS = 1 << 1;

    public static final String TAG = "[Bluetooth]W3DataParser";

    /**
     * 第一个字节为标识：
     * 01：睡眠质量数据
     * 02：日常步行步数数据
     * 03：日常心率数据
     * 04：日常姿态数据
     * 05:跑步数据
     * 06:运行GPS点数据
     * 07:历史数据
     * 08:运动状态数据
     * 09:睡眠监测
     * 0A:历史数据大小
     * 0B:PDR数据
     * 0D:步行详情
     * 0E:压缩后的数据包
     * 0F:未压缩的数据包
     * 10:游泳
     */
    public int sleepDetailLength = 5;
    /**
     * Record sizes in bytes. Each case uses its size twice: to check that a payload holds count
     * records (count times size) and to advance the read position by the same amount. The
     * constructor adjusts several of these values. parseSportHeader and parseRunPoints later
     * overwrite sportLength and runPointLength with the sizes they actually consumed.
     */
    public int stepLength = 12;
    public int sportLength = 23;
    public int heartRateLength = 5;
    public int postureLength = 1;
    public int runPointLength = 26;
    public int timeDataLength = 9;
    public int runStateLength = 1;
    public int historySizeLength = 4;
    public int sleepMonitorLength = 5;
    public int pdrLength = 10;
    public int stepDetailLength = 8;
    public int w6HeaderLength = 5;
    public int swimLength = 6;
    public int w6SportLength = 38;
    public int w6SportExtLength = 39;
    public int w6RunPointLength = 44;
    public int w6RunPointExtLength = 45;
    public int w6DailyLength = 34;
    public int poolSwimLength = 29;
    public int freestyleSwimLength = 33;
    public int w6HeartRateLength = 11;
    public int w6PdrLength = 10;
    public int w6SleepLength = 5;
    public int w6HistorySizeLength = 4;

    private int mLastDistance = 0;
    private int mLastRecordDistance = -1;
    private long mStartRecordTime = -1;
    private long mEndRecordTime = -1;

    private String lastSportId = "";
    /**
     * Per-kind buffers filled by parseData and parseDataBlock. saveAllPending replaces them with
     * fresh lists under the object lock before saving the old ones. clearBuffers empties them, and
     * onCompleted calls it.
     */
    List<SleepDetail> sleepDetails = new ArrayList<>();
    List<Step> steps = new ArrayList<>();
    List<RestingHeartRate> restingHeartRates = new ArrayList<>();
    List<HeartRateTable> heartRates = new ArrayList<>();
    List<Sport> mSportList = new ArrayList<>();
    /**
     * Collects sports over several day flushes. parseTimeData drains it only when the received
     * bytes match the expected total, passing a copy to TrainProgressTracker and to saveSportTotal
     * before clearing it.
     */
    List<Sport> sportsToUpload = new ArrayList<>();
    List<RunData> mRunDataList = new ArrayList<>();
    List<SleepMonitor> sleepMonitors = new ArrayList<>();
    /**
     * parsePdr appends to this list directly, unlike the other parsers, which return lists.
     * saveAllPending neither saves it nor counts it when deciding whether to save; only
     * clearBuffers empties it.
     */
    List<PdrData> pdrList = new ArrayList<>();
    List<StepDetail> stepDetails = new ArrayList<>();

    private List<SportDataTemp> pendingTemps = new ArrayList<>();

    /**
     * Device time in seconds of the latest step record, or -1 when none has been seen.
     * parseTimeData resets it at every time record, onCompleted resets it at the end, and
     * printSyncReport fills it with the current time when it is still -1.
     */
    private int lastSampleTime = -1;
    /**
     * Set by saveAllPending whenever any buffer held data. When the sync completes it is consumed
     * once to call notifySaveSportComplete, then cleared, so days without data trigger no server
     * notification.
     */
    private boolean needNotifyServer = false;

    /**
     * Payloads of 0x0F (raw) and 0x0E (compressed) notifications, kept in arrival order.
     * parseTimeData writes them to a file in that order at the end of the day, so reordering them
     * would corrupt the packed file.
     */
    private List<byte[]> rawPackets;
    private List<byte[]> compressedPackets;

    /**
     * Per-kind byte totals used only by printSyncReport. resetCounters zeroes all of them after
     * each report.
     */
    private int sleepBytes = 0;
    private int stepBytes = 0;
    private int heartRateBytes = 0;
    private int postureBytes = 0;
    private int sportBytes = 0;
    private int runPointBytes = 0;
    private int sleepMonitorBytes = 0;
    private int timeBytes = 0;
    private int runStateBytes = 0;
    private int pdrBytes = 0;
    private int stepDetailBytes = 0;
    private int rawPacketBytes = 0;
    private int compressedPacketBytes = 0;

    /**
     * The tid goes to BaseDataParser. The record sizes are then corrected: stepLength 12+10=22,
     * sportLength 23+1=24, runPointLength 26+1=27, timeDataLength 9-4=5 and stepDetailLength
     * 8+8=16. Each result matches the bytes its parser reads; for example parseSteps reads five
     * ints plus two bytes, which is 22.
     */
    public W3DataParser(int tid) {
        super(tid);

        stepLength += 10;
        sportLength++;
        runPointLength++;
        timeDataLength -= 4;
        stepDetailLength += 8;

        // Both packet queues start empty. parseData fills them and parseTimeData or clearBuffers
        // drains them.
        rawPackets = new LinkedList<>();
        compressedPackets = new LinkedList<>();
    }

    /**
     * Frame layout: byte 0 is the record kind, bytes 1 and 2 are an unsigned count, and the
     * payload starts at offset 3. Most kinds check that the payload holds count fixed-size
     * records, parse them into the buffers, add their size to the received total and ack true. A
     * short payload is acked false and nothing is parsed or counted. Kinds 0x07 and 0x0A send no
     * ack from here.
     */
    @Override
    public void parseData(Transaction transaction, byte[] result) {
        // A frame of three bytes or fewer has no payload past the header, so it is dropped without
        // any ack.
        if (result.length <= 3) {
            LogUtil2.debug(TAG, "长度不足3字节，不解析");
            return;
        }

        int startPosition = 0;
        byte flag = ByteUtils.readByte(result, startPosition);
        // The mask makes the count unsigned. Bytes FF FF give 65535 rather than -1, which keeps
        // the length checks below from comparing against a negative product.
        int count = ByteUtils.readShort(result, startPosition + 1) & 0xFFFF;

        switch (flag) {
            // Sleep records are sleepDetailLength (5) bytes each. For example, a count of 10 needs
            // 50 payload bytes, so the frame must be at least 53 bytes long, or it is acked false.
            case 0x01:
                //睡眠
                if (result.length - 3 < sleepDetailLength * count) {
                    LogUtil2.error(TAG, "SleepData长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                List<SleepDetail> lastSleepDetailList = parseSleepDetails(result, 3, count);
                sleepDetails.addAll(lastSleepDetailList);
                addReceivedBytes(sleepDetailLength * count);
                sleepBytes += sleepDetailLength * count;
                LogUtil2.debug(TAG, "睡眠质量解析完成");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // Step records are 22 bytes after the constructor change. Only the declared count
            // times 22 is added to the received total; any trailing bytes beyond that are ignored.
            case 0x02:
                //距离时间、步数
                if (result.length - 3 < stepLength * count) {
                    LogUtil2.error(TAG, "StepData长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                // Results come back keyed by simple class name. The Step key is missing when every
                // record matched the stored day total, which is why both keys are checked with
                // containsKey before use.
                Map<String, List> stepRelateListMap = parseSteps(result, 3, count);
                List<Step> lastStepList = new ArrayList<>();
                if (stepRelateListMap.containsKey(Step.class.getSimpleName())) {
                    lastStepList = stepRelateListMap.get(Step.class.getSimpleName());
                    steps.addAll(lastStepList);
                }
                if (stepRelateListMap.containsKey(RestingHeartRate.class
                        .getSimpleName())) {
                    List<RestingHeartRate> lastRestingHeartRateList = stepRelateListMap.get(RestingHeartRate.class.getSimpleName());
                    restingHeartRates.addAll(lastRestingHeartRateList);
                }

                addReceivedBytes(stepLength * count);
                stepBytes += stepLength * count;
                LogUtil2.debug(TAG, "步行数据解析完成,占据字节数：" + count * stepLength);
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            case 0x03:
                //心率
                if (result.length - 3 < heartRateLength * count) {
                    LogUtil2.error(TAG, "HeartRateData长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                List<HeartRateTable> lastHeartRateList = parseHeartRates(result, 3, count);
                heartRates.addAll(lastHeartRateList);
                addReceivedBytes(heartRateLength * count);
                heartRateBytes += heartRateLength * count;
                LogUtil2.debug(TAG, "心率监测解析完成,占据字节数：" + count * heartRateLength);
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            case 0x04:
                //姿态
                if (result.length - 3 < postureLength * count) {
                    LogUtil2.error(TAG, "PostureData长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                parsePosture(result, 3, count);
                addReceivedBytes(postureLength * count);
                postureBytes += postureLength * count;
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // No length check happens here. parseSports checks on its own and returns an empty map
            // when the block is too short or the sport is already stored. The frame is acked true
            // in every case, and bytes are counted only for the keys that are present.
            case 0x05:

                //跑步活动
                Map<String, List> sportListMap = parseSports(result, 3, count);
                List<Sport> lastSportList;
                if (sportListMap.containsKey(Sport.class.getSimpleName())) {
                    lastSportList = sportListMap.get(Sport.class.getSimpleName());
                    mSportList.addAll(lastSportList);
                    // sportLength and runPointLength were just overwritten by parseSportHeader and
                    // parseRunPoints. The totals therefore use the sizes this sport actually
                    // consumed, multiplied by the header count.
                    addReceivedBytes(sportLength * count);
                    sportBytes += sportLength * count;
                    LogUtil2.debug(TAG, "跑步数据解析完成");
                }
                List<RunData> lastRunDataList;
                if (sportListMap.containsKey(RunData.class.getSimpleName())) {
                    lastRunDataList = sportListMap.get(RunData.class.getSimpleName());
                    mRunDataList.addAll(lastRunDataList);
                    addReceivedBytes(runPointLength * count);
                    runPointBytes += runPointLength * count;
                    LogUtil2.debug(TAG, "GPS轨迹解析完成");
                }

                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // Track records are 27 bytes each: four ints, two shorts, one int and three bytes.
            // parseRunGps reads exactly that layout.
            case 0x06:
                //GPS轨迹
                if (result.length - 3 < runPointLength * count) {
                    LogUtil2.error(TAG, "GPS长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                List<RunData> lastRunGpsList = parseRunGps(result, 3, count);
                mRunDataList.addAll(lastRunGpsList);
                addReceivedBytes(runPointLength * count);
                runPointBytes += runPointLength * count;

                LogUtil2.debug(TAG, "GPS轨迹解析完成");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // The whole frame, header included, goes to parseDataBlock, which re-reads the kind
            // and count at position 0 and routes them to parseTimeData. Passing save=true lets
            // step records inside the block count toward the received total. Any ack is left to
            // parseTimeData.
            case 0x07:
                //历史数据
                parseDataBlock(transaction, result, true);
                LogUtil2.debug(TAG, "历史数据解析完成");
                break;
            case 0x08:
                //运动状态
                if (result.length - 3 < runStateLength * count) {
                    LogUtil2.error(TAG, "RunTypeData长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                parseRunState(transaction, result, 3, count);
                addReceivedBytes(runStateLength * count);
                runStateBytes += runStateLength * count;
                LogUtil2.debug(TAG, "跑步状态解析完成");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            case 0x09:
                //睡眠监测
                if (result.length - 3 < sleepMonitorLength * count) {
                    LogUtil2.error(TAG, "SleepMonitor长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                List<SleepMonitor> lastSleepMonitorList = parseSleepMonitors(result, 3, count);
                sleepMonitors.addAll(lastSleepMonitorList);
                addReceivedBytes(sleepMonitorLength * count);
                sleepMonitorBytes += sleepMonitorLength * count;
                LogUtil2.debug(TAG, "睡眠监测解析完成");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // Neither a length check nor an ack happens here. parseHistoryLength reads two ints
            // starting at offset 3 and only updates the sync progress string.
            case 0x0A:
                //历史数据大小
                parseHistoryLength(transaction, result, 3, count);
                LogUtil2.debug(TAG, "运动数据大小解析完成");
                break;
            case 0x0B:
                //PDR数据
                if (result.length - 3 < pdrLength * count) {
                    LogUtil2.error(TAG, "PdrData长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                parsePdr(result, 3, count);
                addReceivedBytes(pdrLength * count);
                pdrBytes += pdrLength * count;
                LogUtil2.debug(TAG, "PDR数据解析完成");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            case 0x0D:
                //计步详情数据
                if (result.length - 3 < stepDetailLength * count) {
                    LogUtil2.error(TAG, "计步详情数据长度异常\n" + ByteUtils.bytesToHexDump(result));
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
                    break;
                }
                List<StepDetail> lastStepDetailList = parseStepDetails(result, 3, count);
                stepDetails.addAll(lastStepDetailList);
                addReceivedBytes(stepDetailLength * count);
                stepDetailBytes += stepDetailLength * count;
                LogUtil2.debug(TAG, "计步详情解析完成");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // The compressed payload is copied without being parsed, and its size counts toward
            // the received total right away. It is decoded only when parseTimeData sees the
            // end-of-day record.
            case 0xE:
                //压缩后的数据包
                byte[] compressedPacket = Arrays.copyOfRange(result, 3, result.length);
                addReceivedBytes(compressedPacket.length);
                compressedPacketBytes += compressedPacket.length;
                compressedPackets.add(compressedPacket);
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // The raw payload is queued the same way and later written straight to the
            // unpacked-file path, with no decompression step.
            case 0xF:
                //未压缩的数据包
                byte[] rawPacket = Arrays.copyOfRange(result, 3, result.length);
                addReceivedBytes(rawPacket.length);
                rawPacketBytes += rawPacket.length;
                rawPackets.add(rawPacket);
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                break;
            // Unknown kinds are acked false. Nothing is counted, so the received total can fall
            // short of the expected total.
            default:
                LogUtil2.debug(TAG, "不识别的运动数据类型:" + flag + "，解析失败");
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, false);
        }
    }

    /**
     * 解析睡眠的数据
     *
     * @param buffer   数据
     * @param position 开始位置
     * @param count    数量
     * @return 解析成功后的数据
     */
    public List<SleepDetail> parseSleepDetails(byte[] buffer, int position, int count) {
        // Each 5-byte record is a status byte followed by a 4-byte device time. Subtracting
        // timeOffset gives the sample second, which is used for both sampleTime and createTime.
        // For example, a raw time of 1000 with a timeOffset of 100 gives second 900. The local
        // list shadows the sleepDetails field and is returned to the caller, which appends it.
        List<SleepDetail> sleepDetails = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte statusFlag = ByteUtils.readByte(buffer, position);
            position++;

            int timeStamp = ByteUtils.readInt(buffer, position) - timeOffset;
            position += 4;
            SleepDetail sleepDetail = new SleepDetail();
            // Multiplying by 1000L widens to long first. An int product would overflow for any
            // second past 2,147,483, about 24.8 days after the epoch.
            sleepDetail.setCreateTime(new Date(timeStamp * 1000L));
            sleepDetail.setSampleTime(timeStamp);
            sleepDetail.setSleepStatus(statusFlag);
            LogUtil2.debug(TAG, sleepDetail.toString());
            sleepDetails.add(sleepDetail);
        }
        return sleepDetails;
    }

    /**
     * 解析计步的数据
     *
     * @param result 原始数据
     * @param i      位置
     * @param count  个数
     * @return 解析完成后的数据
     */
    public Map<String, List> parseSteps(byte[] result, int i, int count) {
        // Each 22-byte record holds steps, calory, distance, one discarded int, the device time,
        // and one unsigned byte each for resting and morning heart rate. Every record yields a
        // RestingHeartRate. A Step is produced only when the device's day total differs from the
        // total already stored for that day.
        Map<String, List> stepRelateListMap = new HashMap<>();
        List<Step> stepList = new ArrayList<>();
        for (int j = 0; j < count; j++) {
            int steps = ByteUtils.readInt(result, i);
            i += 4;
            int calory = ByteUtils.readInt(result, i);
            i += 4;
            int distance = ByteUtils.readInt(result, i);
            i += 4;
            // This int is read only to move the offset past its four bytes. Dropping the read
            // would shift every later field of the record.
            ByteUtils.readInt(result, i);
            i += 4;
            int timeStamp = ByteUtils.readInt(result, i) - timeOffset;
            // The side effect on lastSampleTime feeds the date shown in parseTimeData's log and in
            // printSyncReport.
            lastSampleTime = timeStamp;
            i += 4;
            // Masking keeps heart rates above 127 positive. A byte of 0xB4 gives 180 instead of
            // -76.
            int restingHeartRate = ByteUtils.readByte(result, i) & 0xFF;
            i += 1;
            int dawnHeartRate = ByteUtils.readByte(result, i) & 0xFF;
            i += 1;
            //创建静息心率
            List<RestingHeartRate> restingRecords = new ArrayList<>();
            RestingHeartRate restingRecord = new RestingHeartRate();
            restingRecord.setDeviceDataType("w3");
            restingRecord.setRestingHr(restingHeartRate);
            restingRecord.setMorningHr(dawnHeartRate);
            // The sample time is converted to milliseconds, formatted as a date string and parsed
            // back. createTime is therefore whatever DateUtils.parseDate gives for that date
            // string, not the exact sample instant.
            long smpleDate = timeStamp * 1000L;
            restingRecord.setSimpleDate(DateUtils.formatDateMillis(smpleDate));
            restingRecord.setCreateTime(DateUtils.parseDate(restingRecord.getSimpleDate()));
            restingRecord.setIsSync(false);
            restingRecord.setFusion(0);
            restingRecord.setMac(DataRepository.peekInstance().getDeviceGattMac(2));
            LogUtil2.debug(TAG, "fusion restingHeartRate:"+restingRecord.toString());
            restingRecords.add(restingRecord);

            stepRelateListMap.put(RestingHeartRate.class.getSimpleName(), restingRecords);

            //查询该天已有的计步数据
            Step theStep = DataRepository.peekInstance().getStepOn(new Date(lastSampleTime * 1000L));
            int historySteps = 0;
            if (theStep != null) {
                historySteps = (int) theStep.getDaySteps();
            } else {
                LogUtil2.error(TAG, String.format("该天(%s)尚没有历史计步数据,本条数据采样点：%d", DateUtils.formatDateTime(lastSampleTime * 1000L), lastSampleTime));
            }

            // Steps are compared with the stored day total as a whole. If the stored total is
            // 5230, a device value of 5230 is skipped, while 5300 yields a Step whose daySteps is
            // the full 5300, not the 70-step difference.
            if (steps - historySteps == 0) {
                LogUtil2.error(TAG, String.format("该天(%s)计步数据没变化，不保存。手环步数:%d，采样时间：%d", DateUtils.formatDateTime(lastSampleTime * 1000L), steps, lastSampleTime));
                continue;
            }

            Step step = new Step();
            step.setId(AppUtils.getId());
            step.setSampleDate(DateUtils.formatDateMillis(lastSampleTime * 1000L));
            step.setCreateTime(DateUtils.parseDate(step.getSampleDate()));
            step.setSampleTime(lastSampleTime);
            step.setMac(DataRepository.peekInstance().getDeviceGattMac(2));
            step.setDaySteps(steps);
            step.setCalory(calory);
            step.setDistance(distance);
            step.setDeviceDataType("w3");
            step.setIsSync(false);
            LogUtil2.debug(TAG, step.toString());
            stepList.add(step);
            // The Step entry is put only after a record survives the check, so the key is absent
            // when every record was skipped.
            stepRelateListMap.put(Step.class.getSimpleName(), stepList);
        }
        return stepRelateListMap;
    }

    /**
     * 将毫秒为单位的两个时间戳得到日期
     *
     * @param startTimeStamp 开始时间戳
     * @param endTimeStamp   结束时间戳
     * @return 睡眠归属日期的唯一标识
     */
    private String getSleepDateKey(long startTimeStamp, long endTimeStamp) {
        // Picks the date a sleep belongs to. Normally this is the end date, so a session from
        // 23:00 on day D to 06:00 on D+1 belongs to D+1. When start and end share a date and the
        // start is after that day's noon, as in 22:30 to 23:50 on day D, the key moves to D+1.
        String startDate = DateUtils.formatMillis(startTimeStamp, "yyyy-MM-dd");
        String endDate = DateUtils.formatMillis(endTimeStamp, "yyyy-MM-dd");
        // A session that starts and ends before noon on one date, such as 01:00 to 07:00, keeps
        // that date as its key.
        if (startDate.equals(endDate)) {
            long mdTime = DateUtils.getDayNoon(new Date(startTimeStamp));
            if (startTimeStamp > mdTime) {
                endDate = DateUtils.formatMillis(DateUtils.shiftDays(mdTime, 1), "yyyy-MM-dd");
            }
        }
        return endDate;
    }

    /**
     * 将睡眠的数据存入数据库
     *
     * @param detailList 睡眠的数据
     */
    private void saveSleepDetails(List<SleepDetail> detailList) {
        // The first and last entries set the date key, so the list is expected in time order.
        // Every entry then gets a new id, the shared key, the device MAC and an unsynced flag
        // before the batch is saved.
        if (detailList == null || detailList.size() == 0) {
            return;
        }

        int size = detailList.size();
        String sleepId = getSleepDateKey((detailList.get(0).getSampleTime() * 1000L),
                (detailList.get(size - 1).getSampleTime()) * 1000L);
        for (SleepDetail sleepDetail : detailList) {
            sleepDetail.setId(AppUtils.getId());
            sleepDetail.setSleepId(sleepId);
            sleepDetail.setDeviceDataType("w3");
            sleepDetail.setMac(DataRepository.peekInstance().getDeviceGattMac(2));
            sleepDetail.setIsSync(false);
        }
        // Details are saved before the summary because saveSleepSummary re-reads every stored
        // detail with this key, including those saved by earlier syncs, and computes the totals
        // from them.
        DataRepository.peekInstance().saveSleepDetails(detailList);
        saveSleepSummary(sleepId);

        //同步结束
        DataRepository.peekInstance().onSyncEnd();
    }

    /**
     * 保存概要信息
     *
     * @param sleepId 指定睡眠的id
     */
    private void saveSleepSummary(String sleepId) {
        // Rebuilds one Sleep row for the key from the details stored in the repository rather than
        // from the batch just received.
        List<SleepDetail> detailList = DataRepository.peekInstance().getSleepDetails(sleepId);

        if (detailList == null || detailList.size() == 0) {
            LogUtil2.debug(TAG, "saveSleep detailList is null");
            return;
        }

        // Each gap between consecutive samples is credited to the earlier sample's status: status
        // 2 goes to r[2], status 1 to r[1] and anything else to r[0]. Samples at 0 s (status 1),
        // 600 s (status 2) and 1800 s give r[1]=600 and r[2]=1200, which become 10 and 20 minutes
        // after dividing by 60. The last sample's status gets no time.
        long r[] = new long[]{0, 0, 0};
        long lastTime = detailList.get(0).getSampleTime();
        byte lastStatus = detailList.get(0).getSleepStatus();

        for (int i = 1; i < detailList.size(); i++) {
            long currentTime = detailList.get(i).getSampleTime();

            int minus = 0;
            if (lastStatus == 2) {
                minus = 2;
            } else if (lastStatus == 1) {
                minus = 1;
            }

            // Because minus is chosen from lastStatus, the interval before a status change is
            // charged to the status that was in effect during it.
            r[minus] += currentTime - lastTime;

            lastStatus = detailList.get(i).getSleepStatus();
            lastTime = currentTime;
        }

        Sleep sleep = new Sleep();
        sleep.setId(AppUtils.getId());
        long startTime = detailList.get(0).getSampleTime();
        long endTime = detailList.get(detailList.size() - 1).getSampleTime();
        // The key is parsed back into a millisecond time for createTime. sampleTime stores the
        // same instant in seconds as a string.
        long sleepIdTime = DateUtils.parseWithPattern(sleepId, "yyyy-MM-dd");
        sleep.setCreateTime(new Date(sleepIdTime));
        sleep.setSampleDate(sleepId);
        sleep.setSampleTime(sleepIdTime / 1000L + "");
        sleep.setStartTime(startTime);
        sleep.setEndTime(endTime);
        sleep.setWeakTime(r[0] / 60L);
        sleep.setLightTime(r[1] / 60L);
        sleep.setDeepTime(r[2] / 60L);
        sleep.setDeviceDataType("w3");
        sleep.setIsSync(false);

        sleep.setMac(DataRepository.peekInstance().getDeviceGattMac(2));

        //查询该日期已有的睡眠
        Sleep theDateSleep = DataRepository.peekInstance().getSleepByTag(sleepId,
                DataRepository.peekInstance().getDeviceGattMac(2));
        LogUtil2.debug(TAG, "fusion theDateSleep "+ theDateSleep);
        // fusion is set to 0 only when no Sleep exists for this key and MAC. Otherwise it keeps
        // the value a new Sleep starts with.
        if(theDateSleep == null){
            sleep.setFusion(0);
        }

        LogUtil2.debug(TAG, "fusion sleep "+sleep.toString());
        List<Sleep> sleepList = new ArrayList<>();
        sleepList.add(sleep);

        DataRepository.peekInstance().saveSleeps(sleepList);
        sleepList.clear();
    }

    /**
     * 设定目标值并将步行数据存入数据库
     *
     * @param steps 步行数据
     */
    public static void applyStepTargets(List<Step> steps) {
        // Assigns each step a daily target, then saves all of them. When targets exist since the
        // device's last sync time, the first one in the repository's order whose date is at or
        // before the step's sample second wins. Otherwise the latest stored target is used, or
        // 8000 when there is none. A step that no listed target matches keeps its prior target.
        if (steps == null || steps.size() == 0) {
            return;
        }

        DataRepository repository = DataRepository.peekInstance();

        int deviceType = repository.getDeviceType();
        String deviceLastSyncTime = repository.getDeviceLastSyncTime(deviceType);

        LogUtil2.debug(TAG, " getDeviceLastSyncTime:" + deviceLastSyncTime);
        List<TargetStep> targets = null;
        // An empty last-sync string leaves targets null, which sends every step to the fallback
        // branch.
        if (!TextUtils.isEmpty(deviceLastSyncTime)) {
            long lastSyncUnixStamp = DateUtils.parseDateTimeToMillis(deviceLastSyncTime);

            targets = repository.getTargetSteps(lastSyncUnixStamp,
                    System.currentTimeMillis());
        }

        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);

            if (targets != null && targets.size() > 0) {
                for (TargetStep target : targets) {
                    // A date that fails to parse leaves dateUnixStamp at 0. Zero is at or below
                    // every positive sample second, so that target matches.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long dateUnixStamp = 0l;
                    try {
                        dateUnixStamp = sdf.parse(target.getDate()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Milliseconds are divided by 1000 so the comparison is in the same seconds
                    // unit as sampleTime.
                    if ((dateUnixStamp / 1000) <= step.getSampleTime()) {
                        step.setStepTarget(target.getStepValue());
                        break;
                    }
                }
            } else {
                // This fallback runs once per step when no target list is available, so each step
                // queries the repository again.
                TargetStep target = repository.getLatestTargetStep();
                if (target != null) {
                    step.setStepTarget(target.getStepValue());
                } else {
                    step.setStepTarget(8000);
                }
            }

            LogUtil2.verbose(TAG, "save db " + step.toString());
        }

        DataRepository.peekInstance().saveSteps(steps);
    }

    /**
     * 解析跑步的数据
     *
     * @param buffer   原始数据
     * @param position 位置
     * @param count    个数
     * @return 解析完成后的数据
     */
    public Map<String, List> parseSports(byte[] buffer, int position, int count) {
        // The byte at position is the low 8 bits of the sport block length, and the frame's 16-bit
        // count supplies the bits above it. Bit 31 of the combined value selects decoding through
        // ByteCompressor. For example, a byte 0x40 with count 1 gives 0x140, which is 320, and
        // subtracting 4 leaves 316 required bytes.
        LogUtil2.debug(TAG, "parseSport,len:" + buffer.length);
        int sportLenAndVersion = ByteUtils.readByte(buffer, position) & 0xFF;
        // The count is shifted above the length byte, so the frame count here works as a length
        // extension, not as a record count.
        sportLenAndVersion = sportLenAndVersion | count << 8;
        boolean sportWithExtra = (sportLenAndVersion & (1 << 31)) > 0;
        int sportLen = sportLenAndVersion & (~(1 << 31));
        sportLen -= 4;

        position += 1;

        // Copying from just past the length byte lets the ByteBuffer start at the sport type byte.
        buffer = Arrays.copyOfRange(buffer, position, buffer.length);

        Map<String, List> sportRunDatasMap = new HashMap<>();

        // A short block returns an empty map. The caller then counts no bytes for it, and
        // parseDataBlock skips it using the declared length.
        if (buffer.length < sportLen) {
            LogUtil2.error(TAG, String.format("运动数据大小不足(%d,%d)，不解析", buffer.length, sportLen));
            return sportRunDatasMap;
        }
        ByteBuffer byteBuffer;
        // Both paths read from a ByteBuffer with its default big-endian order.
        if (sportWithExtra) {
            buffer = ByteCompressor.decode(buffer);
            byteBuffer = ByteBuffer.wrap(buffer);
        } else {
            byteBuffer = ByteBuffer.wrap(buffer);
        }
        // The header read leaves byteBuffer positioned at the point list, so parseRunPoints must
        // run next on the same buffer.
        Sport sport = parseSportHeader(byteBuffer);

        // If getSportsRange returns any sport for the same start, end and MAC, the device copy is
        // dropped. No points are read and nothing is saved, because parseRunPoints is what writes
        // the sport, its points and its records to the repository.
        List<Sport> sportListSame = DataRepository.peekInstance().getSportsRange(sport.getStartTime(),
                sport.getEndTime(), sport.getMac());
        boolean exist = false;
        if (sportListSame != null && sportListSame.size() > 0) {
            exist = true;
            LogUtil2.debug(TAG, "same sport has in database,so throw away sport from device!!");
        }

        List<RunData> runDatas = null;
        if (!exist) {
            runDatas = parseRunPoints(byteBuffer, sport);
        }

        // Both keys are added together. The RunData list is empty when the point count is 0.
        if (!exist) {
            List<Sport> sportList = new LinkedList<>();
            sportList.add(sport);
            sportRunDatasMap.put(Sport.class.getSimpleName(), sportList);
            sportRunDatasMap.put(RunData.class.getSimpleName(), runDatas);
        }
        return sportRunDatasMap;
    }

    /**
     * Converts the device's sport type to the app's value by swapping 0 and 2 and passing every
     * other value through unchanged. Combined with isIndoorSportType, a device type 2 becomes 0
     * and is treated as indoor.
     */
    public static byte toSportType(byte originType) {
        originType &= 0xFF;

        // 设备的类型0与2对调
        switch (originType) {
            case 0:
                originType = 2;
                break;
            case 2:
                originType = 0;
                break;
        }

        return originType;
    }

    /**
     * Types 5 and 6 are the pool types. Only they take the 16-bit pool speed, and saveSportRecords
     * uses the same two values to split records every 100 instead of every 1000.
     */
    public static boolean isPoolSportType(int sportType) {
        return sportType == 5 || sportType == 6;
    }

    /**
     * parse sport. It may contain optional fields selected by the flag bits, so we must parse step by step.
     *
     * @param buffer buffer containing the sport to parse.
     */
    public Sport parseSportHeader(ByteBuffer buffer) {

        // Layout: a type byte, a 4-byte flag word, 4 discarded bytes, then the optional fields of
        // each set bit in ascending order. parseLen sums only the optional fields. For example,
        // start, end, used time, distance and calory give 20 bytes.
        Sport sport = new Sport();
        sport.setId(AppUtils.getId());
        sport.setDeviceDataType("w3");
        sport.setSportType(toSportType((byte) (buffer.get() & 0xFF)));
        byte sportType = sport.getSportType();
        int parseLen = 0;

        // Every later read depends on this flag. A bit set without its field, or a field sent
        // without its bit, misaligns everything after it.
        int flag = buffer.getInt();

        // These four bytes are read only to skip them. Together with the type and flag they make
        // the 9 fixed bytes before the optional fields.
        buffer.getInt();

        if ((flag & SPORT_FLAG_START_TIME) > 0) {
            // The start time becomes both startTime and createTime, after timeOffset is subtracted
            // like every device time.
            int runPointTime = buffer.getInt() - timeOffset;
            sport.setStartTime(runPointTime);
            sport.setCreateTime(new Date(runPointTime * 1000L));
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_END_TIME) > 0) {
            sport.setEndTime(buffer.getInt() - timeOffset);
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_USED_TIME) > 0) {
            sport.setUsedTime(buffer.getInt());
            parseLen += 4;
        }

        // Several fields are consumed but never stored: end stop time, max speed, altitude gain,
        // max heart rate, VO2 max, body effect and turns. They must still be read to keep the
        // offset right.
        if ((flag & SPORT_FLAG_END_STOP_TIME) > 0) {
            int end_stop_time = buffer.getInt();
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_DISTANCE) > 0) {
            sport.setDistance(buffer.getInt());
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_CALORY) > 0) {
            sport.setCalory(buffer.getInt());
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_SPEED) > 0) {
            sport.setSpeed(buffer.getInt());
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_MAX_SPEED) > 0) {
            int max_speed = buffer.getInt();
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_STROKES_NUMBER) > 0) {
            sport.setTotalStrokesNumber(buffer.getInt());
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_TOTAL_STEP) > 0) {
            sport.setTotalStep(buffer.getInt());
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_ALTITUDE_DIFF_UP) > 0) {
            int altitude_diff_up = buffer.getInt();
            parseLen += 4;
        }

        // Heart-rate fields are single unsigned bytes, so 0xB4 is read as 180.
        if ((flag & SPORT_FLAG_AVG_HEART_RATE) > 0) {
            sport.setAvgHeartRate(buffer.get() & 0xFF);
            parseLen += 1;
        }

        if ((flag & SPORT_FLAG_MAX_HEART_RATE) > 0) {
            int max_heart_rate = buffer.get() & 0xFF;
            parseLen += 1;
        }

        if ((flag & SPORT_FLAG_RESTING_HEART_RATE) > 0) {
            sport.setRestingHeartRate(buffer.get() & 0xFF);
            parseLen += 1;
        }

        // Pace is an unsigned 16-bit value. saveSportTotal later takes the smallest pace over a
        // batch.
        if ((flag & SPORT_FLAG_PACE) > 0) {
            sport.setPace(buffer.getShort() & 0xFFFF);
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_VO2_MAX) > 0) {
            int vo2_max = buffer.getShort() & 0xFFFF;
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_BODY_EFFECT) > 0) {
            int body_effect = buffer.getShort() & 0xFFFF;
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_AVG_STEP_FREQ) > 0) {
            sport.setAvgStepFreq(buffer.getShort() & 0xFFFF);
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_MAX_CADENCE) > 0) {
            sport.setMaxCadence(buffer.getShort() & 0xFFFF);
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_CIRCLE_NUMBER) > 0) {
            sport.setTotalCircleNumber(buffer.getShort() & 0xFFFF);
            parseLen += 2;
        }

        // The pool speed is always consumed, but it replaces the 32-bit speed only for pool types
        // 5 and 6. For other types it is discarded.
        if ((flag & SPORT_FLAG_POOL_SPEED) > 0) {
            int speed = buffer.getShort() & 0xFFFF;
            if (isPoolSportType(sportType)) {
                sport.setSpeed(speed);
            }
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_TURNS_NUMBER) > 0) {
            int turns_num = buffer.getShort() & 0xFFFF;
            parseLen += 2;
        }

        if ((flag & SPORT_FLAG_ALTITUDE_DIFF) > 0) {
            sport.setAltitudeDiff(buffer.getInt());
            parseLen += 4;
        }

        if ((flag & SPORT_FLAG_ALTITUDE_DIFF_DOWN) > 0) {
            sport.setAltitudeDiffDown(buffer.getInt());
            parseLen += 4;
        }

        // The undefined block has a fixed 12 bytes regardless of content.
        if ((flag & SPORT_FLAG_UNDEFINED_DATA) > 0) {

            byte[] undefinedData = new byte[12];
            buffer.get(undefinedData);
            parseLen += undefinedData.length;
        }

        if ((flag & SPORT_FLAG_LANE_LENGTH) > 0) {
            sport.setLaneLength(buffer.get() & 0xFF);
            parseLen += 1;
        }

        // sportLength becomes the optional bytes this header consumed. parseDataBlock adds 10
        // fixed bytes to it (length byte, type byte, flag and skipped int) to move past the
        // header.
        sportLength = parseLen;

        LogUtil2.debug(TAG, "UsedTime:" + sport.getUsedTime());

        // The average step frequency is recomputed as steps per minute, replacing any device
        // value. For example, 3000 steps over 1200 s give 60 × 3000 / 1200 = 150. A used time of 0
        // gives 0 and avoids dividing by zero.
        int paceTime = sport.getUsedTime() > 0 ? (int) (60 * sport.getTotalStep() / sport.getUsedTime()) : 0;
        sport.setAvgStepFreq(paceTime);

        sport.setMac(DataRepository.peekInstance().getDeviceGattMac(2));

        LogUtil2.debug(TAG, "Sport parseLen:" + parseLen);
        LogUtil2.debug(TAG, sport.toString());

        return sport;
    }

    /**
     * Layout: one flag word shared by all points, an int point count, then each point's fields in
     * bit order. Each point becomes a RunData plus either a RunIndoor or a RunGps. The method
     * saves the split records, the points and the sport itself, in that order, and returns the
     * RunData list.
     */
    public List<RunData> parseRunPoints(ByteBuffer buffer, Sport sport) {
        // Since every point is read with this one flag, all points in a block have the same size.
        int flag = buffer.getInt();

        int runPointCount = buffer.getInt();

        LogUtil2.debug(TAG, "W3的打点数据条数：" + runPointCount);
        List<RunData> runDataList = new ArrayList<>();

        long runPointTime = 0;
        long startTimeStamp = sport.getStartTime();

        List<Sport> sportList = new ArrayList<>();
        List<RunGps> runGpsList = new ArrayList<>();
        List<RunIndoor> runIndoorList = new ArrayList<>();
        if (sport == null) {
            LogUtil2.debug(TAG, "sport is null!!");
            return runDataList;
        }
        sportList.add(sport);
        String runId = sport.getId();
        byte runType = sport.getSportType();

        for (int i = 0; i < runPointCount; i++) {
            RunData runData = new RunData();
            int parseLen = 0;
            // The point time is an offset in seconds from the sport start. A start of 5000 and an
            // offset of 30 give a sample time of 5030.
            if ((flag & POINT_FLAG_TIME) > 0) {
                runPointTime = buffer.getInt();
                long timeKey = runPointTime;
                runPointTime += startTimeStamp;
                LogUtil2.debug(TAG, "parseRunData timeDiff:" + timeKey + " runPointTime:" + runPointTime + " startTimeStamp:" + startTimeStamp);
                runData.setTime((int) runPointTime);
                parseLen += 4;
            }

            if ((flag & POINT_FLAG_DISTANCE) > 0) {
                runData.setDistance(buffer.getInt());
                parseLen += 4;
            }

            if ((flag & POINT_FLAG_LATITUDE) > 0) {
                runData.setLatitude(buffer.getInt());
                parseLen += 4;
            }

            if ((flag & POINT_FLAG_LONGITUDE) > 0) {
                runData.setLongitude(buffer.getInt());
                parseLen += 4;
            }

            if ((flag & POINT_FLAG_ANGLE) > 0) {
                runData.setAngle(buffer.getInt());
                parseLen += 4;
            }

            if ((flag & POINT_FLAG_ELEVATION) > 0) {
                // Elevation is first read as an unsigned short. If POINT_FLAG_ALTITUDE is also
                // set, the 32-bit altitude read later overwrites it.
                runData.setElevation(buffer.getShort() & 0xFFFF);
                parseLen += 2;
            }

            if ((flag & POINT_FLAG_HEART_RATE) > 0) {
                runData.setHeartRate((short) (buffer.get() & 0xFF));
                parseLen += 1;
            }

            if ((flag & POINT_FLAG_GPS_RATE) > 0) {
                buffer.get();
                parseLen += 1;
            }

            if ((flag & POINT_FLAG_PAUSE) > 0) {
                // A zero byte marks the point as paused; any other value marks it as running.
                runData.setPause(buffer.get() == 0);
                parseLen += 1;
            }

            if ((flag & POINT_FLAG_FITNESS_EFFECT) > 0) {
                int fitnessEffect = buffer.getShort() & 0xFFFF;
                parseLen += 2;
            }

            if ((flag & POINT_FLAG_POINTS_CADENCE) > 0) {
                int points_cadence = buffer.getInt();
                parseLen += 4;
            }

            if ((flag & POINT_FLAG_STEP) > 0) {
                runData.setStep((short) (buffer.get() & 0xFF));
                parseLen += 1;
            }

            if ((flag & POINT_FLAG_SPEED) > 0) {
                int speed = buffer.getInt();
                parseLen += 4;
                runData.setSpeed(speed);
            }

            if ((flag & POINT_FLAG_STEPPING_COUNT) > 0) {
                int steppingCount = buffer.getShort() & 0xFFFF;
                parseLen += 2;
            }

            if ((flag & POINT_FLAG_STROKES_NUMBER) > 0) {
                int circle_number = buffer.getInt();
                parseLen += 4;
                runData.setStrokesNumber(circle_number);
            }

            if ((flag & POINT_FLAG_REENTRY_NUMBER) > 0) {
                int reentry_num = buffer.getShort() & 0xFFFF;
                parseLen += 2;
                runData.setReentryNumber(reentry_num);
            }

            if ((flag & POINT_FLAG_CADENCE) > 0) {
                int cadence = buffer.getInt();
                parseLen += 4;
                runData.setCadence(cadence);
            }

            if ((flag & POINT_FLAG_ALTITUDE) > 0) {
                int present_altitude = buffer.getInt();
                parseLen += 4;
                runData.setElevation(present_altitude);
            }
            // Overwritten on every point, but all points share one flag word, so the value is the
            // size of each point. parseDataBlock skips 8 bytes for the flag and count plus points
            // times this size.
            runPointLength = parseLen;

            LogUtil2.debug(TAG, "Point parseLen:" + parseLen);
            runDataList.add(runData);
            LogUtil2.debug(TAG, runData.toString());

            // Types 0 and 6 store RunIndoor rows without coordinates. Every other type stores
            // RunGps rows with position, speed, angle and cadence.
            if (isIndoorSportType(runType)) {
                RunIndoor runIndoor = new RunIndoor();
                runIndoor.setId(AppUtils.getId());
                runIndoor.setSportId(runId);
                runIndoor.setCreateTime(new Date(runPointTime * 1000));
                runIndoor.setSampleTime(runPointTime);
                runIndoor.setCadence(0);
                runIndoor.setDistance(runData.getDistance());
                runIndoor.setHeartRate(runData.getHeartRate());
                runIndoor.setSteps(runData.getStep());
                runIndoor.setStrokesNumber(runData.getStrokesNumber());
                runIndoor.setReentryNumber(runData.getReentryNumber());
                runIndoor.setIsPause(runData.isPause());
                runIndoor.setDeviceDataType("w3");
                runIndoor.setIsSync(false);
                LogUtil2.debug(TAG, "save db " + runIndoor.toString());
                runIndoorList.add(runIndoor);
            } else {
                RunGps runGps = new RunGps();
                runGps.setId(AppUtils.getId());
                runGps.setSportId(runId);
                runGps.setCreateTime(new Date(runPointTime * 1000));
                runGps.setLongitude(runData.getLongitude());
                runGps.setLatitude(runData.getLatitude());
                runGps.setElevation(runData.getElevation());
                runGps.setSampleTime(runPointTime);
                runGps.setCadence(runData.getCadence());
                runGps.setSpeed(runData.getSpeed());
                runGps.setAngle(runData.getAngle());
                runGps.setDistance(runData.getDistance());
                runGps.setHeartRate(runData.getHeartRate());
                runGps.setSteps(runData.getStep());
                runGps.setStrokesNumber(runData.getStrokesNumber());
                runGps.setReentryNumber(runData.getReentryNumber());
                runGps.setIsPause(runData.isPause());
                runGps.setDeviceDataType("w3");
                runGps.setIsSync(false);
                LogUtil2.debug(TAG, "save Rungps db " + runGps.toString());
                runGpsList.add(runGps);
            }
        }

        // The split records are built from the RunData list before the points and the sport are
        // saved. setPara records the point count on the sport before saveSports writes it.
        saveSportRecords(runDataList, sport);
        //跑步点的附属信息存进数据库
        if (isIndoorSportType(runType)) {
            // saveRunIndoors runs before setPara, and setPara runs before clear, so the list size
            // is read before it is emptied.
            DataRepository.peekInstance().saveRunIndoors(runIndoorList);
            if (runIndoorList != null) {
                sport.setPara(runIndoorList.size());
            }
            runIndoorList.clear();

        } else {
            DataRepository.peekInstance().saveRunGps(runGpsList);

            if (runGpsList != null) {
                sport.setPara(runGpsList.size());
            }
            runGpsList.clear();

        }

        //运动存进数据库
        DataRepository.peekInstance().saveSports(sportList);
        sportList.clear();

        return runDataList;
    }

    /**
     * Emits one SportRecord each time distance crosses a new multiple of div, plus a start record
     * and an end record. With a total of 2500 and points at 0, 400, 1000, 1600, 2000, 2500 and
     * 2500, records come out at the start (0), 1000, 2000 and the end (2500). Skipped points only
     * track pause spans, and the summed pause goes into the next emitted record.
     */
    private void saveSportRecords(List<RunData> sportPositionList, Sport sport) {
        if (sportPositionList == null || sportPositionList.size() == 0) {
            return;
        }

        int kmCount = 0;

        List<SportRecord> records = new ArrayList<>();

        String sportId = sport.getId();
        byte runType = sport.getSportType();
        long startTime = sport.getStartTime();
        long endTime = sport.getEndTime();
        double totalDistance = sport.getDistance();
        String deviceType = sport.getDeviceDataType();

        int div = 1000;
        // Pool types split every 100 distance units instead of every 1000.
        if (runType == 5 || runType == 6) {
            div = 100;
        }

        long thisKmStartTime = 0;
        boolean hasPauseCurrentKm = false;
        long sumPauseTimePerKm = 0;
        int lastDistance = 0;
        boolean sportEnd = false;
        for (int i = 0; i < sportPositionList.size(); i++) {
            RunData position = sportPositionList.get(i);

            int time = position.getTime();
            int distance = position.getDistance();
            boolean pause = position.isPause();
            LogUtil2.debug(TAG, " time=" + time);
            LogUtil2.debug(TAG, " mLastDistance=" + kmCount + " sportId:" + sportId);
            LogUtil2.debug(TAG, " sumPauseTimePerKm:" + sumPauseTimePerKm);
            // kmCount is the number of records already emitted. A point whose distance / div is
            // still below it lies inside a unit that already has a record.
            if (kmCount > distance / div) {
                // Such a point is still emitted if it reaches the sport's total distance at a new
                // distance and the end record has not been written yet. After that, sportEnd keeps
                // later duplicates out.
                if (!(distance >= totalDistance) || lastDistance == distance || sportEnd) {
                    LogUtil2.debug(TAG, "enter hasPauseCurrentKm：" + hasPauseCurrentKm + " isPause:" + pause);
                    if (!hasPauseCurrentKm && pause) {
                        thisKmStartTime = time;
                        hasPauseCurrentKm = true;
                        LogUtil2.debug(TAG, " 发现暂停点：" + time + " 暂停时间" + sumPauseTimePerKm);
                    }

                    LogUtil2.debug(TAG, "exit hasPauseCurrentKm：" + hasPauseCurrentKm + " isPause:" + pause);
                    if (hasPauseCurrentKm && !pause) {
                        hasPauseCurrentKm = false;
                        sumPauseTimePerKm += time - thisKmStartTime;
                        LogUtil2.debug(TAG, " 发现继续点：" + time + " 暂停时间" + sumPauseTimePerKm);
                    }

                    continue;
                }
            }

            SportRecord record = new SportRecord();
            record.setId(AppUtils.getId());
            record.setSportId(sportId);
            record.setType(runType);
            record.setDistanceNumber(distance);
            record.setDeviceDataType(deviceType);

            // The first record uses the sport's start time and a distance of 0 when a start time
            // exists, and it clears any pause tracking.
            if (kmCount == 0 && startTime != -1) {
                record.setSampleTime(startTime);
                record.setDistanceNumber(0);
                record.setCreateTime(new Date(startTime * 1000));
                hasPauseCurrentKm = false;
                sumPauseTimePerKm = 0;
            } else if (distance >= totalDistance && endTime != -1) {
                record.setSampleTime(endTime);
                record.setCreateTime(new Date(endTime * 1000));
                sportEnd = true;
            } else {
                record.setSampleTime(time);
                record.setCreateTime(new Date(time * 1000L));
            }
            // The pause time summed over the skipped points since the previous record is stored
            // here, then reset to 0 for the next unit.
            record.setPauseTime(sumPauseTimePerKm);
            record.setIsSync(false);
            LogUtil2.debug(TAG, "save db " + record.toString());
            records.add(record);

            //记录下段配速
            kmCount++;
            // The counter rises by one per record, not by the units crossed. A jump from 1000 to
            // 3500 therefore emits one record, and the next points up to 2999 still satisfy 2 >
            // distance / div and are skipped.
            sumPauseTimePerKm = 0;
            lastDistance = distance;
        }

        LogUtil2.debug(TAG, " runType=" + runType);

        DataRepository.peekInstance().saveSportRecords(records);
        records.clear();
    }

    /**
     * Reads an extra flag word and a 16-bit entry count, then for each entry a 16-bit pace and/or
     * a 16-bit lap value according to the flags. The values are only logged or dropped; the call
     * just advances the buffer past the extra block.
     */
    public void parseExtraData(ByteBuffer buffer) {
        int extra_flag = buffer.getInt();

        short extra_cnt = buffer.getShort();

        LogUtil2.debug(TAG, "W3的Extra数据条数：" + extra_cnt);

        for (int i = 0; i < extra_cnt; i++) {
            if ((extra_flag & EXTRA_FLAG_PACE) > 0) {
                int fitnessEffect = buffer.getShort();
                LogUtil2.debug(TAG, "配速：" + fitnessEffect);
            }

            if ((extra_flag & EXTRA_FLAG_LAPS) > 0) {
                int laps = buffer.getShort();
            }
        }
    }

    /**
     * Each 5-byte record is a 4-byte device time and an unsigned heart-rate byte. Every row gets
     * the w3 type, the device MAC, fusion 0 and an unsynced flag.
     */
    public List<HeartRateTable> parseHeartRates(byte[] result, int i, int count) {
        List<HeartRateTable> lastHeartRateList = new ArrayList<>();
        for (int j = 0; j < count; j++) {
            int timeStamp = ByteUtils.readInt(result, i) - timeOffset;
            i += 4;
            byte heartRate = ByteUtils.readByte(result, i);
            i += 1;
            HeartRateTable heartRateTable = new HeartRateTable();
            heartRateTable.setId(AppUtils.getId());
            heartRateTable.setCreateTime(new Date(timeStamp * 1000L));
            heartRateTable.setSampleTime(timeStamp);
            heartRateTable.setDeviceDataType("w3");
            heartRateTable.setMac(DataRepository.peekInstance().getDeviceGattMac(2));
            heartRateTable.setFusion(0);
            // Masking stores heart rates above 127 correctly, so 0xC8 is saved as 200.
            heartRateTable.setHeartRate(heartRate & 0xFF);

            heartRateTable.setIsSync(false);
            LogUtil2.debug(TAG, heartRateTable.toString());
            lastHeartRateList.add(heartRateTable);
        }
        return lastHeartRateList;
    }

    /**
     * Saves through the repository's notifying variant with the flag set to true. An empty or null
     * list saves nothing.
     */
    private void saveRestingHeartRates(List<RestingHeartRate> lastRestingHeartRateList) {
        if (lastRestingHeartRateList == null || lastRestingHeartRateList.size() == 0) {
            return;
        }

        DataRepository.peekInstance().saveRestingHeartRatesNotify(lastRestingHeartRateList, true);
    }

    /**
     * Saves the rows, then builds one line per reading in the form "yyyy-MM-dd HH:mm:ss value".
     * The lines are built every time but appended to HR_24_HOUR.log only outside release mode.
     */
    private void saveHeartRates(List<HeartRateTable> lastHeartRateList) {
        if (lastHeartRateList == null || lastHeartRateList.size() == 0) {
            return;
        }

        DataRepository.peekInstance().saveHeartRates(lastHeartRateList);

        // The log path is the sensor directory with the file name appended directly, so the
        // directory path must already end with a separator.
        String sensorDir = AppUtils.getDirPath(AppConfig.SENSOR_DIR);
        String logFile = sensorDir.concat("HR_24_HOUR.log");

        List<String> sensorData = new ArrayList<>();
        for (HeartRateTable heartRate : lastHeartRateList) {
            String line = String.format(
                    "%s %d",
                    DateUtils.formatMillis(heartRate.getSampleTime() * 1000L,
                            "yyyy-MM-dd HH:mm:ss"),
                    heartRate.getHeartRate());
            sensorData.add(line);
        }

        // Appending keeps the readings from earlier syncs in the same log file.
        if (!AppUtils.isReleaseMode()) {
            AppUtils.writeLines(logFile, sensorData, true);
        }
    }

    /**
     * Reads count single posture bytes and logs each one in hex. Callers in this class ignore the
     * returned list, so posture data is never stored.
     */
    public List<Byte> parsePosture(byte[] result, int i, int count) {
        List<Byte> posture = new ArrayList<>();
        for (int j = 0; j < count; j++) {
            byte onePosture = ByteUtils.readByte(result, i);
            posture.add(onePosture);
            LogUtil2.debug(TAG, ByteUtils.bytesToHexDump(new byte[]{onePosture}));
            i += 1;
        }
        return posture;
    }

    /**
     * Each 27-byte record holds longitude, latitude, elevation, device time, signed 16-bit speed
     * and angle, distance, and heart-rate, step and pause bytes. The result goes into
     * mRunDataList; unlike parseRunPoints, nothing here is saved to the repository.
     */
    public List<RunData> parseRunGps(byte[] result, int i, int count) {
        List<RunData> lastRunDataList = new ArrayList<>();
        for (int j = 0; j < count; j++) {
            int longitude = ByteUtils.readInt(result, i);
            i += 4;
            int latitude = ByteUtils.readInt(result, i);
            i += 4;
            int elevation = ByteUtils.readInt(result, i);
            i += 4;
            int time = ByteUtils.readInt(result, i) - timeOffset;
            i += 4;
            short speed = ByteUtils.readShort(result, i);
            i += 2;
            short angle = ByteUtils.readShort(result, i);
            i += 2;
            int distance = ByteUtils.readInt(result, i);
            // Integer division truncates the distance, so a raw 12345 is stored as 123.
            distance /= 100;
            i += 4;
            byte heartRate = ByteUtils.readByte(result, i);
            i += 1;
            byte step = ByteUtils.readByte(result, i);
            i += 1;
            RunData runData = new RunData();
            runData.setLongitude(longitude);
            runData.setLatitude(latitude);
            runData.setElevation(elevation);
            runData.setTime(time);
            runData.setSpeed(speed);
            runData.setAngle(angle);
            runData.setDistance(distance);
            runData.setHeartRate((short) (heartRate & 0xFF));
            runData.setStep((short) (step & 0xFF));

            // The pause byte follows the same rule as in parseRunPoints: zero means paused.
            byte pause = ByteUtils.readByte(result, i);
            i += 1;
            runData.setPause(pause == 0);
            LogUtil2.debug(TAG, runData.toString());
            lastRunDataList.add(runData);
        }
        return lastRunDataList;
    }

    /**
     * Only app types 0 and 6 count as indoor. Because toSportType swaps 0 and 2, a device type 2
     * ends up here as 0.
     */
    public boolean isIndoorSportType(int runType) {
        runType &= 0xFF;

        switch (runType) {
            case 0:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * @param transaction
     * @param result
     * @param startPosition 这里的startPosition，已经指到历史数据值那里了
     * @param count         数据长度
     */
    public void parseTimeData(Transaction transaction, byte[] result, int startPosition, int count) {
        // Layout: a flag byte and a 4-byte total used only in a log line. Flag 0x11 just acks.
        // Flag 0x22 flushes and may finish the sync. Any other flag does nothing and sends no ack.
        byte timeFlag = ByteUtils.readByte(result, startPosition);
        startPosition += 1;
        // lastSampleTime is reset before anything is parsed, so the end-of-day log shows the date
        // of steps parsed from the packed files, or the epoch date when there were none.
        lastSampleTime = -1;
        int allCount = ByteUtils.readInt(result, startPosition);
        startPosition += 4;

        // The bytes are counted even when this call comes from parseFile with save=false, so time
        // records always add to the received total.
        if (result.length - 3 < timeDataLength * count) {
            LogUtil2.error(TAG, "TimeData长度异常\n" + ByteUtils.bytesToHexDump(result));
            return;
        }
        addReceivedBytes(timeDataLength * count);
        timeBytes += timeDataLength * count;

        // The start-of-day record is acked at once and parses nothing.
        if (timeFlag == 0x11) {
            //一天历史数据的开始
            LogUtil2.debug(TAG, "历史数据一天的开始,Flag:" + timeFlag);
            BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
        } else if (timeFlag == 0x22) {
            //一天历史数据的结束
            LogUtil2.debug(TAG, "历史数据一天的结束,Flag:" + timeFlag);
            // With saving disabled, onCompleted discards every buffer and queue without writing or
            // acking.
            if (!isSaveEnabled()) {
                onCompleted();
            } else {
                boolean read = true;
                // Compressed packets are joined into currentFilePath, decompressed into the
                // unpacked path, parsed, and then the unpacked file is deleted. That deletion
                // frees the path for the raw branch below, which writes to the same file.
                if (!compressedPackets.isEmpty()) {
                    packFile(currentFilePath, compressedPackets);
                    compressedPackets.clear();

                    // In non-release builds a copy of the unpacked file is kept in the sensor
                    // directory under a name built from w3 and protocolVersion.
                    ByteCompressor.decompressFile(currentFilePath, getUnpackedFilePath(currentFilePath));
                    if (!AppUtils.isReleaseMode()) {
                        FileUtils.copyFile(getUnpackedFilePath(currentFilePath), AppConfig.SENSOR_DIR + buildFileName("w3", protocolVersion));
                    }
                    read = parseFile(transaction, getUnpackedFilePath(currentFilePath));
                    FileUtils.deleteFile(getUnpackedFilePath(currentFilePath));
                }
                // Raw packets need no decompression and are written straight to the unpacked path.
                if (!rawPackets.isEmpty()) {
                    packFile(getUnpackedFilePath(currentFilePath), rawPackets);
                    rawPackets.clear();
                    if (!AppUtils.isReleaseMode()) {
                        FileUtils.copyFile(getUnpackedFilePath(currentFilePath), AppConfig.SENSOR_DIR + buildFileName("w3", protocolVersion));
                    }
                    // The results are combined with AND, so one failed file read makes the day's
                    // ack false.
                    read = parseFile(transaction, getUnpackedFilePath(currentFilePath)) && read;
                    FileUtils.deleteFile(getUnpackedFilePath(currentFilePath));
                }
                // The progress string is read only for the log line below.
                String progress = DataRepository.peekInstance().getSyncProgress();
                LogUtil2.debug(TAG, String.format("当天(%s)数据量：%d,当前同步进度：%s", DateUtils.formatMillis(lastSampleTime * 1000L, "yyyy-MM-dd"), allCount, progress));

                // Saving comes after the packed files are parsed because parseFile fills the
                // buffers through parseDataBlock. The ack is sent only after the repository
                // writes.
                saveAllPending();
                // The ack reports whether both files were read, not whether the repository saves
                // succeeded.
                BluetoothCommandSender.getInstance().sendAckSimple(3, -2, read);
                LogUtil2.debug(TAG, "当天数据保存完成，发送ack给设备以删除已同步数据");
                // Until received bytes equal the expected total, the parser waits for the next
                // day's data and keeps sportsToUpload and the transaction callback as they are.
                if (isReceivedExpected()) {
                    LogUtil2.debug(TAG, "收到的数据大小与预期一致，同步完成");
                    DataRepository.peekInstance().setSyncProgress(String.format("%d/%d", Integer.MAX_VALUE, Integer.MAX_VALUE));
                    // Copies are passed because sportsToUpload is cleared right after both calls.
                    if (sportsToUpload.size() > 0) {
                        new TrainProgressTracker().proceedSports(new ArrayList<>(sportsToUpload));
                        saveSportTotal(new ArrayList<>(sportsToUpload));
                        sportsToUpload.clear();
                    }
                    // A server notification goes out only if some day during this sync had data to
                    // save.
                    if (needNotifyServer) {
                        LogUtil2.debug(TAG, "蓝牙数据保存完毕，开始通知同步服务器");
                        DataRepository.peekInstance().notifySaveSportComplete();
                        needNotifyServer = false;
                    } else {
                        LogUtil2.debug(TAG, "没有数据需要上传服务器");
                    }

                    // 分包传输完成后，解绑对应的回调
                    transaction.setCallback(null);
                    BluetoothCommandSender.getInstance().onRequestFinished();
                    onCompleted();
                } else {
                    LogUtil2.debug(TAG, "收到的数据小于预期，等待继续接受");
                }
            }
        }
    }


    /**
     * Walks a buffer of back-to-back records, each with a 3-byte header. It supports the same
     * kinds as parseData plus 0x07 time and 0x10 swim records. Nothing here sends an ack except
     * parseTimeData. A short record ends the walk and drops the rest, and an unknown kind jumps to
     * the end. save only controls whether step records count toward the received total; parseFile
     * passes false because packet bytes were counted on arrival.
     */
    public void parseDataBlock(Transaction transaction, byte[] result, boolean save) {
        int position = 0;
        while (position < result.length) {
            // At least 3 bytes must remain for a header. Trailing bytes of 1 or 2 end the walk
            // with an error log.
            if (result.length - position < 3) {
                LogUtil2.error(TAG, "数据块头部长度异常\n" + ByteUtils.bytesToHexDump(result));
                return;
            }
            byte flag = ByteUtils.readByte(result, position);
            position += 1;
            // The count is masked to unsigned exactly as in parseData.
            int count = ByteUtils.readShort(result, position) & 0xFFFF;
            position += 2;

            switch (flag) {
                case 0x01:
                    //睡眠
                    if (result.length - position < sleepDetailLength * count) {
                        LogUtil2.error(TAG, "SleepData长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    List<SleepDetail> lastSleepDetailList = parseSleepDetails(result, position, count);
                    sleepDetails.addAll(lastSleepDetailList);
                    position += sleepDetailLength * count;
                    break;
                case 0x02:
                    //距离时间、步数
                    if (result.length - position < stepLength * count) {
                        LogUtil2.error(TAG, "StepData长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    Map<String, List> stepRelateListMap = parseSteps(result, position, count);
                    List<Step> lastStepList = new ArrayList<>();
                    if (stepRelateListMap.containsKey(Step.class.getSimpleName())) {
                        lastStepList = stepRelateListMap.get(Step.class.getSimpleName());
                        steps.addAll(lastStepList);
                    }
                    if (stepRelateListMap.containsKey(RestingHeartRate.class
                            .getSimpleName())) {
                        List<RestingHeartRate> lastRestingHeartRateList = stepRelateListMap.get(RestingHeartRate.class.getSimpleName());
                        restingHeartRates.addAll(lastRestingHeartRateList);
                    }

                    // Only step records are counted in this walk. Other kinds inside a block count
                    // only if their own parser adds them, as parseTimeData does.
                    if (save) {
                        addReceivedBytes(stepLength * count);
                    }

                    position += stepLength * count;
                    LogUtil2.error(TAG, "日常信息占据数据长度：" + count * stepLength);
                    break;
                case 0x03:
                    //心率
                    if (result.length - position < heartRateLength * count) {
                        LogUtil2.error(TAG, "HeartRateData长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    List<HeartRateTable> lastHeartRateList = parseHeartRates(result, position, count);
                    heartRates.addAll(lastHeartRateList);
                    position += heartRateLength * count;
                    LogUtil2.error(TAG, "心率占据数据长度：" + count * heartRateLength);
                    break;
                case 0x04:
                    //姿态
                    if (result.length - position < postureLength * count) {
                        LogUtil2.error(TAG, "PostureData长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    parsePosture(result, position, count);
                    position += postureLength * count;
                    break;
                case 0x05:
                    LogUtil2.error(TAG, "获取运动数据!!");
                    //跑步活动
                    Map<String, List> sportListMap = parseSports(result, position, count);
                    List<Sport> lastSportList;
                    if (sportListMap.containsKey(Sport.class.getSimpleName())) {
                        lastSportList = sportListMap.get(Sport.class.getSimpleName());
                        mSportList.addAll(lastSportList);

                        // The fixed 10 bytes are the length byte, the type byte, the flag word and
                        // the discarded int. sportLength holds the optional bytes parseSportHeader
                        // just consumed.
                        position += 10;
                        position += lastSportList.size() * sportLength;
                    } else {
                        // When no sport was parsed (too short or already stored), the block is
                        // skipped by its declared length: 1 length byte plus the combined length
                        // minus 4. A byte 0x40 with count 1 skips 1 + 316 = 317 bytes.
                        position += 1 + (((ByteUtils.readByte(result, position) & 0xFF) | count << 8) - 4);
                    }

                    List<RunData> lastRunDataList;
                    if (sportListMap.containsKey(RunData.class.getSimpleName())) {
                        lastRunDataList = sportListMap.get(RunData.class.getSimpleName());
                        mRunDataList.addAll(lastRunDataList);

                        // The 8 bytes are the point flag word and the point count. Adding points
                        // times runPointLength lands on the next record header.
                        position += 8;
                        position += lastRunDataList.size() * runPointLength;
                    }

                    break;
                case 0x06:
                    //GPS轨迹
                    if (result.length - position < runPointLength * count) {
                        LogUtil2.error(TAG, "GPS长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    List<RunData> lastRunGpsList = parseRunGps(result, position, count);
                    mRunDataList.addAll(lastRunGpsList);
                    position += runPointLength * count;
                    break;
                case 0x07:
                    //时间
                    if (result.length - position < timeDataLength * count) {
                        LogUtil2.error(TAG, "时间数据长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    // An end-of-day time record can recurse: parseTimeData calls parseFile, which
                    // calls parseDataBlock on the packed file, and then saves and may complete the
                    // sync before this walk continues.
                    parseTimeData(transaction, result, position, count);
                    position += timeDataLength * count;
                    break;
                case 0x08:
                    //运动状态
                    if (result.length - position < runStateLength * count) {
                        LogUtil2.error(TAG, "RunTypeData长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    parseRunState(transaction, result, position, count);
                    position += runStateLength * count;
                    break;
                case 0x09:
                    //睡眠监测
                    if (result.length - position < sleepMonitorLength * count) {
                        LogUtil2.error(TAG, "SleepMonitor长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    List<SleepMonitor> lastSleepMonitorList = parseSleepMonitors(result, position, count);
                    sleepMonitors.addAll(lastSleepMonitorList);
                    position += sleepMonitorLength * count;
                    break;
                case 0x0A:
                    //历史数据大小
                    if (result.length - position < historySizeLength * count) {
                        LogUtil2.error(TAG, "历史数据大小长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    parseHistoryLength(transaction, result, position, count);
                    position += historySizeLength * count;
                    break;
                case 0x0B:
                    /*PDR数据*/
                    if (result.length - position < pdrLength * count) {
                        LogUtil2.error(TAG, "PdrData长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    parsePdr(result, position, count);
                    position += pdrLength * count;
                    break;
                case 0x0D:
                    //计步详情数据
                    if (result.length - position < stepDetailLength * count) {
                        LogUtil2.error(TAG, "计步详情数据长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    List<StepDetail> lastStepDetailList = parseStepDetails(result, position, count);
                    stepDetails.addAll(lastStepDetailList);
                    position += stepDetailLength * count;
                    break;
                case 0x10:
                    //游泳数据
                    if (result.length - position < swimLength * count) {
                        LogUtil2.error(TAG, "游泳数据长度异常\n" + ByteUtils.bytesToHexDump(result));
                        return;
                    }
                    parseSwim(result, position, count);
                    position += swimLength * count;
                    break;
                default:
                    LogUtil2.debug(TAG, "不识别的类型:" + flag);
                    // The size of an unknown kind cannot be known, so the rest of the block is
                    // abandoned.
                    position = result.length;
                    break;
            }
        }
    }

    /**
     * Any run state ends the sync. State 1 is logged as a sport still in progress, and any other
     * value as unknown. The sync then completes, the transaction callback is dropped, the request
     * is finished and progress is set to done. parseData still acks true after this returns.
     */
    private void parseRunState(final Transaction transaction, byte[] result, int startPosition, int count) {
        //运动状态
        byte runState = ByteUtils.readByte(result, startPosition);
        startPosition += 1;

        // The state is compared as a signed byte, so only the value 1 takes the first branch.
        if (runState == 1) {
            LogUtil2.debug(TAG, "尝试同步跑步数据，当前正在跑步，数据不完整，不同步");
        } else {
            LogUtil2.debug(TAG, "尝试同步跑步数据，获取到未知运动状态，无法同步");
        }
        //同步完毕
        onCompleted();
        transaction.setCallback(null);
        BluetoothCommandSender.getInstance().onRequestFinished();

        //同步状态设置为100%
        DataRepository.peekInstance().setSyncProgress(String.format("%d/%d", Integer.MAX_VALUE, Integer.MAX_VALUE));
    }

    /**
     * Each 5-byte record is an unsigned 16-bit minute offset followed by three signed acceleration
     * bytes for X, Y and Z.
     */
    private List<SleepMonitor> parseSleepMonitors(byte[] result, int position, int count) {
        List<SleepMonitor> sleepMonitors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            short minuteOffset = ByteUtils.readShort(result, position);
            position += 2;

            byte accX = ByteUtils.readByte(result, position);
            position++;

            byte accY = ByteUtils.readByte(result, position);
            position++;

            byte accZ = ByteUtils.readByte(result, position);
            position++;

            SleepMonitor sleepMonitor = new SleepMonitor();
            // The mask stores offsets above 32767 minutes as positive values.
            sleepMonitor.setMinuteOffset(minuteOffset & 0xFFFF);
            sleepMonitor.setAccX(accX);
            sleepMonitor.setAccY(accY);
            sleepMonitor.setAccZ(accZ);

            LogUtil2.debug(TAG, sleepMonitor.toString());

            sleepMonitors.add(sleepMonitor);
        }
        return sleepMonitors;
    }

    /**
     * Non-empty lists are handed to the SleepMerger singleton for merging; nothing is saved
     * directly here.
     */
    public void saveSleepMonitors(List<SleepMonitor> sleepMonitors) {
        if (sleepMonitors == null || sleepMonitors.size() == 0) {
            LogUtil2.debug(TAG, "本次同步没有睡眠数据,不进行解析");
            return;
        }

        SleepMerger.getInstance().mergeMonitors(sleepMonitors);
    }

    /**
     * Reads an int total and an int history size starting at startPosition; only the size is used.
     * Progress becomes "0/size" for a positive size, the done marker for 0, and "-1/size" when the
     * signed read is negative.
     */
    public void parseHistoryLength(Transaction transaction, byte[] result, int startPosition, int count) {
        //总条数
        int allSize = ByteUtils.readInt(result, startPosition);
        startPosition += 4;
        //历史数据大小
        int historySize = ByteUtils.readInt(result, startPosition);
        startPosition += 4;
        LogUtil2.debug(TAG, "获取到历史数据的大小为：" + historySize);
        // A size of 0 marks the sync as done at once, using the same Integer.MAX_VALUE pair as the
        // other completion paths.
        if (historySize == 0) {
            //历史数据为空，同步状态设置为100%
            DataRepository.peekInstance().setSyncProgress(String.format("%d/%d", Integer.MAX_VALUE, Integer.MAX_VALUE));
        } else if (historySize > 0) {
            DataRepository.peekInstance().setSyncProgress("0/" + historySize);
        } else {
            DataRepository.peekInstance().setSyncProgress("-1/" + historySize);
        }
    }

    /**
     * Each 10-byte record is a device time, signed 16-bit X and Y offsets and an angle stored as
     * unsigned. Records go straight into the pdrList field.
     */
    public void parsePdr(byte[] result, int startPosition, int count) {
        for (int i = 0; i < count; i++) {
            int timeStamp = ByteUtils.readInt(result, startPosition) - timeOffset;
            startPosition += 4;
            short px = ByteUtils.readShort(result, startPosition);
            startPosition += 2;
            short py = ByteUtils.readShort(result, startPosition);
            startPosition += 2;
            short angle = ByteUtils.readShort(result, startPosition);
            startPosition += 2;
            PdrData pdr = new PdrData();
            pdr.setTime(timeStamp);
            pdr.setPx(px);
            pdr.setPy(py);
            pdr.setAngle(angle & 0xffff);
            // Nothing is returned; callers read pdrList, which lasts until clearBuffers.
            pdrList.add(pdr);
            LogUtil2.debug(TAG, "传过来的pdr：" + pdr.toString());

        }
    }

    /**
     * Each 16-byte record is a device time, a step count and two discarded ints. Distance and
     * calory are set to 0 and the MAC and w3 type are attached.
     */
    public List<StepDetail> parseStepDetails(byte[] result, int startPosition, int count) {
        List<StepDetail> retList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int timeStamp = ByteUtils.readInt(result, startPosition) - timeOffset;
            startPosition += 4;
            int step = ByteUtils.readInt(result, startPosition);
            startPosition += 4;
            ByteUtils.readInt(result, startPosition);
            startPosition += 4;
            ByteUtils.readInt(result, startPosition);
            startPosition += 4;

            StepDetail appStepDetail = new StepDetail();
            appStepDetail.setSampleTime(timeStamp);
            appStepDetail.setSteps(step);
            appStepDetail.setDistance(0L);
            appStepDetail.setCalory(0L);
            appStepDetail.setMac(DataRepository.peekInstance().getDeviceGattMac(2));
            appStepDetail.setFusion(0);
            appStepDetail.setCreateTime(new Date(timeStamp * 1000L));
            appStepDetail.setIsSync(false);
            appStepDetail.setDeviceDataType("w3");
            // Zero-step entries are dropped from the result but still logged, so the log can show
            // more entries than are saved.
            if(appStepDetail.getSteps() != 0){
                retList.add(appStepDetail);
            }
            LogUtil2.debug(TAG,"fusion stepDetail:"+appStepDetail);
            LogUtil2.debug(TAG, String.format("计步详情数据,分段时间：%d，分段步数：%d", timeStamp, step));
        }
        return retList;
    }

    public void saveStepDetails(List<StepDetail> stepDetails) {
        if (stepDetails == null || stepDetails.size() == 0) {
            return;
        }
        DataRepository.peekInstance().saveStepDetails(stepDetails);
    }

    /**
     * Each 6-byte record holds three signed shorts. They are written as tab-separated lines to a
     * swim file named from the current time in fileDateFormat. Unlike the heart-rate log, this
     * write does not depend on release mode.
     */
    public void parseSwim(byte[] result, int startPosition, int count) {
        List<String> swim = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            short strokeY = ByteUtils.readShort(result, startPosition);
            startPosition += 2;
            short speedX = ByteUtils.readShort(result, startPosition);
            startPosition += 2;
            short turnZ = ByteUtils.readShort(result, startPosition);
            startPosition += 2;
            String s = String.valueOf(strokeY) + "\t" + String.valueOf(speedX) + "\t" + String.valueOf(turnZ);
            LogUtil2.debug(TAG, "游泳监测：" + s);
            swim.add(s);
        }
        // Each call names its file from the current time, so records parsed at a different time go
        // to a separate file.
        String now = DateUtils.formatMillis(System.currentTimeMillis(), fileDateFormat);
        String file = AppConfig.SENSOR_DIR + "swim_" + now + ".data";
        AppUtils.writeLines(file, swim, true);
    }

    /**
     * 组包，需要拼接多个数据包成一个文件中
     *
     * @param toFileName 要生成的文件名
     * @param sources    源数据，即每个包中的数据
     */
    public void packFile(String toFileName, List<byte[]> sources) {
        // The packets are written in list order, so the file is their concatenation in arrival
        // order.
        FileUtils.writeBufferListToFile(sources, toFileName);

        LogUtil2.debug(TAG, "组包完成,如下是组包后的基本信息:");
        String[] info = FileUtils.getFileSummary(toFileName);
        LogUtil2.debug(TAG, String.format("名称：%s, 总字节数：%s，内容：%s", info[0], info[1], info[2]));
    }

    /**
     * 分析处理由包组成的文件
     *
     * @param transaction 事务
     * @param fileName    包所在的文件
     */
    public boolean parseFile(Transaction transaction, String fileName) {
        // Maps the file read-only, skips its first two bytes, copies the rest and walks it with
        // parseDataBlock using save=false. It returns true unless opening or mapping throws an
        // IOException; a record that parseDataBlock drops still yields true.
        String[] info = FileUtils.getFileSummary(fileName);
        LogUtil2.debug(TAG, String.format("待解析文件数据，大小：%s， 内容描述：%s", info[1], info[2]));

        // 打开文件
        RandomAccessFile randomAccessFile = null;

        try {
            randomAccessFile = new RandomAccessFile(fileName, "r");
            FileChannel fileChannel = randomAccessFile.getChannel();
            ByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0,
                    fileChannel.size());

            // 跳过开头的两个字节
            byte fLen1 = mappedByteBuffer.get();
            byte fLen2 = mappedByteBuffer.get();

            // The remaining bytes are copied into a heap array before the channel is closed, and
            // the parse then runs on that array.
            byte[] array = new byte[mappedByteBuffer.remaining()];
            mappedByteBuffer.get(array);

            fileChannel.close();

            // save=false keeps step bytes from being counted a second time, since each packet was
            // counted when it arrived.
            parseDataBlock(transaction, array, false);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 以下pdr方法根据pdr的偏移量与已有的轨迹点估算新的GPS轨迹点。
     */

    public void saveGpsFromPdrV1(List<PdrData> pdrList) {
        // Orders mRunDataList in reverse of RunData's natural order. For each PDR entry it visits
        // every point with a nonzero type and a time at or before the PDR time. Each such point is
        // projected to Gauss coordinates, shifted by the PDR offsets divided by 10, converted back
        // and stored as a RunGps. With no break, one PDR entry can yield several points.
        LogUtil2.debug(TAG, "save pdr.....");
        if (pdrList == null || pdrList.size() == 0) {
            LogUtil2.debug(TAG, "pdr数据为空");
            return;
        }
        // The shared buffer is sorted in place, so later readers of mRunDataList see this order.
        Collections.sort(mRunDataList, Collections.<RunData>reverseOrder());
        List<RunGps> runGpsList = new ArrayList<>();
        for (PdrData pdr : pdrList) {
            int pdrTime = pdr.getTime();
            LogUtil2.debug(TAG, "pdr计算：" + pdr.toString());
            for (int i = 0; i < mRunDataList.size(); i++) {
                RunData runData = mRunDataList.get(i);
                // Points of type 0 never serve as anchors.
                if (runData.getType() == 0)
                    continue;
                int runDataTime = runData.getTime();
                //首先判断pdr时间是否满足
                if (pdrTime >= runDataTime) {
                    LogUtil2.debug(TAG, "pdr计算：" + runData.toString());
                    try {
                        double originLon = LocationUtil.dmToDegrees(runData.getLongitude());
                        double originLat = LocationUtil.dmToDegrees(runData.getLatitude());
                        CoordinatePoint latLngGtP = CoordinateConverter2.latLngToGauss(
                                originLon, originLat
                        );
                        LogUtil2.debug(TAG, "pdr计算高斯投影坐标：" + latLngGtP.toString());
                        // The PDR offsets are divided by 10 before being added to the projected
                        // coordinates.
                        double offsetPx = pdr.getPx() / 10;
                        double offsetPy = pdr.getPy() / 10;

                        CoordinatePoint initPoint = new CoordinatePoint();
                        initPoint.setPx(offsetPx + latLngGtP.getPx());
                        initPoint.setPy(offsetPy + latLngGtP.getPy());
                        LogUtil2.debug(TAG, "pdr计算偏移后坐标：" + initPoint.toString());
                        CoordinatePoint estimatedLatLngPoint = CoordinateConverter2
                                .gaussToLatLng(initPoint.getPx(), initPoint.getPy());
                        LogUtil2.debug(TAG, "pdr计算gpsPoint：" + estimatedLatLngPoint.toString());

                        int longitude = (int) LocationUtil.degreesToDm(estimatedLatLngPoint.getPx());
                        int latitude = (int) LocationUtil.degreesToDm(estimatedLatLngPoint.getPy());
                        LogUtil2.debug(TAG, "pdr计算偏移后gps坐标：" + longitude + " " + latitude);
                        RunGps runGps = new RunGps();
                        runGps.setId(AppUtils.getId());
                        runGps.setSportId(runData.getSportId());
                        runGps.setCreateTime(new Date(pdrTime * 1000L));
                        runGps.setLongitude(longitude);
                        runGps.setLatitude(latitude);
                        runGps.setElevation(0);
                        runGps.setSampleTime(pdrTime);
                        runGps.setCadence(0);
                        runGps.setDistance(0L);
                        runGps.setHeartRate((short) 0);
                        runGps.setSteps(0L);
                        runGps.setIsSync(false);
                        LogUtil2.verbose(TAG, "save db " + runGps.toString());
                        runGpsList.add(runGps);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil2.error(TAG, "解析pdr出现异常：" + e);
                    }
                }
            }
        }
        //将生成的轨迹点存入数据库里面
        DataRepository.peekInstance().saveRunGps(runGpsList);
        runGpsList.clear();
    }

    /**
     * Takes the first located point after an ascending sort as the origin and measures the
     * distance for a 1,000,000-unit step in longitude and in latitude there. Every located point
     * is converted to local offsets from that origin. For each PDR entry, the first point in
     * reverse order with a nonzero type and a time at or before the PDR time gets the PDR offset
     * added and is converted back.
     */
    public void saveGpsFromPdrV2(List<PdrData> pdrList) {
        LogUtil2.debug(TAG, "save pdr.....2");
        if (pdrList == null || pdrList.size() == 0) {
            LogUtil2.debug(TAG, "pdr数据为空");
            return;
        }
        Collections.sort(mRunDataList);
        // Both scales stay 0 when no point has coordinates, since the loop below then never
        // assigns them.
        double metersPerLongLat = 0, metersPerLat = 0;
        CoordinatePoint originPoint = new CoordinatePoint();
        for (int i = 0; i < mRunDataList.size(); i++) {
            RunData runData = mRunDataList.get(i);
            if (runData.getLatitude() == 0 && runData.getLongitude() == 0)
                continue;
            int latitude = runData.getLatitude();
            int longitude = runData.getLongitude();
            metersPerLongLat = LocationUtil.calculateDistance(
                    longitude,
                    latitude,
                    longitude + 1000000,
                    latitude
            );
            metersPerLat = LocationUtil.calculateDistance(
                    longitude,
                    latitude,
                    longitude,
                    latitude + 1000000
            );

            LogUtil2.debug(TAG, " 每经纬度转成米：" + metersPerLongLat + " " + metersPerLat);
            originPoint.setPx(runData.getLongitude());
            originPoint.setPy(runData.getLatitude());
            LogUtil2.debug(TAG, " 原点经纬度：" + originPoint.getPx() + " " + originPoint.getPy());
            break;
        }
        List<PdrGpsCoordinatePoint> pointsGps = new ArrayList<>();
        for (int i = 0; i < mRunDataList.size(); i++) {
            RunData runData = mRunDataList.get(i);
            if (runData.getLatitude() == 0 && runData.getLongitude() == 0)
                continue;
            PdrGpsCoordinatePoint pointGps = new PdrGpsCoordinatePoint();

            // Dividing the coordinate difference by 1,000,000 and multiplying by the measured
            // scale turns it into the same unit as the PDR offsets. With a scale of 90000, a
            // difference of 500000 gives 45000.
            pointGps.setPx((runData.getLongitude() - originPoint.getPx()) / 1000000 * metersPerLongLat);
            pointGps.setPy((runData.getLatitude() - originPoint.getPy()) / 1000000 * metersPerLat);
            pointGps.setSportId(runData.getSportId());
            pointGps.setTime(runData.getTime());
            pointGps.setLatitude(runData.getLatitude());
            pointGps.setLongitude(runData.getLongitude());
            pointGps.setType(runData.getType());
            pointsGps.add(pointGps);
        }
        // After sorting in reverse, the break below takes the first, not every, qualifying point.
        Collections.sort(pointsGps, Collections.<PdrGpsCoordinatePoint>reverseOrder());


        List<RunGps> runGpsList = new ArrayList<>();
        for (PdrData pdr : pdrList) {
            int pdrTime = pdr.getTime();
            LogUtil2.debug(TAG, "pdr计算：" + pdr.toString());
            for (int i = 0; i < pointsGps.size(); i++) {
                PdrGpsCoordinatePoint runData = pointsGps.get(i);
                if (runData.getType() == 0)
                    continue;
                int runDataTime = runData.getTime();
                //首先判断pdr时间是否满足
                if (pdrTime >= runDataTime) {
                    LogUtil2.debug(TAG, "pdr计算：" + runData.toString());
                    // The point's local offset plus the PDR offset divided by 10 is scaled back to
                    // coordinate units. A total of 45 with a scale of 90000 adds 45 / 90000 ×
                    // 1,000,000 = 500 to the origin.
                    double px = runData.getPx() + pdr.getPx() / 10;
                    double py = runData.getPy() + pdr.getPy() / 10;
                    double longitude = originPoint.getPx() + px / metersPerLongLat * 1000000;
                    double latitude = originPoint.getPy() + py / metersPerLat * 1000000;
                    LogUtil2.debug(TAG, "pdr计算偏移后gps坐标：" + longitude + " " + latitude);
                    RunGps runGps = new RunGps();
                    runGps.setId(AppUtils.getId());
                    runGps.setSportId(runData.getSportId());
                    runGps.setCreateTime(new Date(pdrTime * 1000L));
                    runGps.setLongitude((int) longitude);
                    runGps.setLatitude((int) latitude);
                    runGps.setElevation(0);
                    runGps.setSampleTime(pdrTime);
                    runGps.setCadence(0);
                    runGps.setDistance(0L);
                    runGps.setHeartRate((short) 0);
                    runGps.setSteps(0L);
                    runGps.setIsSync(false);
                    LogUtil2.verbose(TAG, "save db " + runGps.toString());
                    runGpsList.add(runGps);
                    // Only one generated point per PDR entry, unlike saveGpsFromPdrV1.
                    break;
                }
            }
        }
        //将生成的轨迹点存入数据库里面
        DataRepository.peekInstance().saveRunGps(runGpsList);
        runGpsList.clear();
    }

    /**
     * Uses the same scale measurement as saveGpsFromPdrV2, taken at the first located point after
     * an ascending sort. It then re-sorts in reverse and adds each PDR offset directly to the
     * chosen point's own coordinates, with no shared origin.
     */
    public void saveGpsFromPdrV3(List<PdrData> pdrList) {
        LogUtil2.debug(TAG, "save pdr.....3");
        if (pdrList == null || pdrList.size() == 0) {
            LogUtil2.debug(TAG, "pdr数据为空");
            return;
        }
        Collections.sort(mRunDataList);
        double metersPerLongLat = 0, metersPerLat = 0;
        for (int i = 0; i < mRunDataList.size(); i++) {
            RunData runData = mRunDataList.get(i);
            if (runData.getLatitude() == 0 && runData.getLongitude() == 0)
                continue;
            int latitude = runData.getLatitude();
            int longitude = runData.getLongitude();
            metersPerLongLat = LocationUtil.calculateDistance(
                    longitude,
                    latitude,
                    longitude + 1000000,
                    latitude
            );
            metersPerLat = LocationUtil.calculateDistance(
                    longitude,
                    latitude,
                    longitude,
                    latitude + 1000000
            );

            LogUtil2.debug(TAG, " 每经纬度转成米：" + metersPerLongLat + " " + metersPerLat);
            break;
        }
        // The second sort reverses the order so the search below reaches matching points in
        // reverse natural order.
        Collections.sort(mRunDataList, Collections.<RunData>reverseOrder());


        List<RunGps> runGpsList = new ArrayList<>();
        for (PdrData pdr : pdrList) {
            int pdrTime = pdr.getTime();
            LogUtil2.debug(TAG, "pdr计算：" + pdr.toString());
            for (int i = 0; i < mRunDataList.size(); i++) {
                RunData runData = mRunDataList.get(i);
                if (runData.getType() == 0)
                    continue;
                int runDataTime = runData.getTime();
                //首先判断pdr时间是否满足
                if (pdrTime >= runDataTime) {
                    LogUtil2.debug(TAG, "pdr计算：" + runData.toString());
                    double px = pdr.getPx() / 10;
                    double py = pdr.getPy() / 10;
                    // The PDR offset divided by 10 and scaled by the measured factor is added to
                    // the point's coordinates. The sum is truncated to int when stored.
                    double longitude = runData.getLongitude() + px / metersPerLongLat * 1000000;
                    double latitude = runData.getLatitude() + py / metersPerLat * 1000000;
                    LogUtil2.debug(TAG, "pdr计算偏移后gps坐标：" + longitude + " " + latitude);
                    RunGps runGps = new RunGps();
                    runGps.setId(AppUtils.getId());
                    runGps.setSportId(runData.getSportId());
                    runGps.setCreateTime(new Date(pdrTime * 1000L));
                    runGps.setLongitude((int) longitude);
                    runGps.setLatitude((int) latitude);
                    runGps.setElevation(0);
                    runGps.setSampleTime(pdrTime);
                    runGps.setCadence(0);
                    runGps.setDistance(0L);
                    runGps.setHeartRate((short) 0);
                    runGps.setSteps(0L);
                    runGps.setIsSync(false);
                    LogUtil2.verbose(TAG, "save db " + runGps.toString());
                    runGpsList.add(runGps);
                    break;
                }
            }
        }
        //将生成的轨迹点存入数据库里面
        DataRepository.peekInstance().saveRunGps(runGpsList);
        runGpsList.clear();
    }


    /**
     * Merges one batch of sports into running totals kept as strings in the repository. Sums are
     * added and maxima kept. The minimum pace is replaced only when the batch minimum is positive.
     * For example, a stored total_num of "4" and a batch of 2 sports saves "6".
     */
    private void saveSportTotal(List<Sport> localSports) {
        if (localSports == null) {
            return;
        }
        if (localSports.size() == 0) {
            return;
        }
        DataRepository repo = DataRepository.peekInstance();
        double total_distance = 0.0;
        int total_num = 0;
        long total_time = 0;
        double total_cal = 0.0;
        double max_distance = 0.0;
        long max_time = 0;
        long min_pace = Long.MAX_VALUE;
        // The batch minimum pace starts at Long.MAX_VALUE, so the first sport always lowers it.
        for (Sport sport : localSports) {
            total_distance = total_distance + sport.getDistance();
            total_num = total_num + 1;
            total_time = total_time + sport.getUsedTime();
            total_cal = total_cal + sport.getCalory();
            max_distance = (max_distance > sport.getDistance()) ? max_distance : sport.getDistance();
            max_time = (max_time > sport.getUsedTime()) ? max_time : sport.getUsedTime();
            min_pace = (min_pace < sport.getPace()) ? min_pace : sport.getPace();
        }
        SportTotal sportTotal = new SportTotal();
        sportTotal.setTotal_distance(total_distance);
        sportTotal.setTotal_num(total_num);
        sportTotal.setTotal_time(total_time);
        sportTotal.setTotal_cal(total_cal);
        sportTotal.setMax_distance(max_distance);
        sportTotal.setMax_time(max_time);
        sportTotal.setMin_pace(min_pace);

        SportTotal sportTotalOld = new SportTotal();
        // Missing keys default to "0", so the first batch is stored as is.
        sportTotalOld.setTotal_distance(Double.parseDouble(repo.getSportData("total_distance", "0")));
        sportTotalOld.setTotal_num(Integer.parseInt(repo.getSportData("total_num", "0")));
        sportTotalOld.setTotal_time(Long.parseLong(repo.getSportData("total_time", "0")));
        sportTotalOld.setTotal_cal(Double.parseDouble(repo.getSportData("total_cal", "0")));
        sportTotalOld.setMax_distance(Double.parseDouble(repo.getSportData("max_distance", "0")));
        sportTotalOld.setMax_time(Long.parseLong(repo.getSportData("max_time", "0")));
        // This default is Long.MAX_VALUE written out, so with nothing stored yet any positive
        // batch pace becomes the minimum.
        sportTotalOld.setMin_pace(Long.parseLong(repo.getSportData("min_pace", "9223372036854775807")));

        repo.saveSportData("total_distance", String.valueOf(sportTotalOld.getTotal_distance() + sportTotal.getTotal_distance()));
        repo.saveSportData("total_num", String.valueOf(sportTotalOld.getTotal_num() + sportTotal.getTotal_num()));
        repo.saveSportData("total_time", String.valueOf(sportTotalOld.getTotal_time() + sportTotal.getTotal_time()));
        repo.saveSportData("total_cal", String.valueOf(sportTotalOld.getTotal_cal() + sportTotal.getTotal_cal()));
        repo.saveSportData("max_distance", String.valueOf((sportTotalOld.getMax_distance() > sportTotal.getMax_distance()) ?
                sportTotalOld.getMax_distance() : sportTotal.getMax_distance()));
        repo.saveSportData("max_time", String.valueOf((sportTotalOld.getMax_time() > sportTotal.getMax_time()) ?
                sportTotalOld.getMax_time() : sportTotal.getMax_time()));
        LogUtil2.debug(TAG, "sportTotal.getMin_pace " + sportTotalOld.getMin_pace());
        // A single sport with pace 0 makes the batch minimum 0, and then the stored minimum pace
        // is left untouched.
        if (sportTotal.getMin_pace() > 0) {
            repo.saveSportData("min_pace", String.valueOf((sportTotalOld.getMin_pace() < sportTotal.getMin_pace()) ?
                    sportTotalOld.getMin_pace() : sportTotal.getMin_pace()));
        }
        repo.notifySportTotalSaved();
    }


    /**
     * Runs only when at least one of sleep details, steps, heart rates, sports, run data, sleep
     * monitors, step details or resting heart rates holds entries; PDR data alone does not trigger
     * it. Sports and run data are not written here, because parseRunPoints already saved them.
     * Sports are queued in sportsToUpload instead.
     */
    public void saveAllPending() {

        // needNotifyServer is set whenever this check passes, even if later saves write nothing.
        if (sleepDetails.size() > 0 || steps.size() > 0 ||
                heartRates.size() > 0 || mSportList.size() > 0 ||
                mRunDataList.size() > 0 || sleepMonitors.size() > 0 ||
                stepDetails.size() > 0||restingHeartRates.size()>0) {
            needNotifyServer = true;
            List<SleepDetail> detailCpy;
            List<Step> stepCpy;
            List<RestingHeartRate> restingHeartRatesCpy;
            List<HeartRateTable> heartCyp;
            List<Sport> sportCpy;
            List<RunData> runDataCyp;
            List<SleepMonitor> sleepMonitorCyp;
            List<StepDetail> stepDetailCyp;

            // Swapping the lists under the lock lets the saves below run outside it on lists no
            // other code holds. clearBuffers, which also takes this lock, then only empties the
            // fresh lists.
            synchronized (this) {
                detailCpy = sleepDetails;
                stepCpy = steps;
                restingHeartRatesCpy = restingHeartRates;
                heartCyp = heartRates;
                sportCpy = mSportList;
                runDataCyp = mRunDataList;
                sleepMonitorCyp = sleepMonitors;
                stepDetailCyp = stepDetails;

                sleepDetails = new ArrayList<>();
                steps = new ArrayList<>();
                restingHeartRates = new ArrayList<>();
                heartRates = new ArrayList<>();
                mSportList = new ArrayList<>();
                mRunDataList = new ArrayList<>();
                sleepMonitors = new ArrayList<>();
                stepDetails = new ArrayList<>();
            }
            LogUtil2.debug(TAG, "save database");
            saveSleepDetails(detailCpy);
            LogUtil2.debug(TAG, "睡眠质量数据已存入数据库，记录数：" + detailCpy.size());
            // Steps are saved through SportDataParser.saveSteps.
            SportDataParser.saveSteps(stepCpy);
            LogUtil2.debug(TAG, "计步数据已存入数据库，记录数：" + stepCpy.size());
            saveStepDetails(stepDetailCyp);
            LogUtil2.debug(TAG, "分时计步数据已存入数据库，记录数：" + stepDetailCyp.size());
            saveRestingHeartRates(restingHeartRatesCpy);
            LogUtil2.debug(TAG, "静息心率数据已存入数据库，记录数：" + restingHeartRatesCpy.size());
            saveHeartRates(heartCyp);
            LogUtil2.debug(TAG, "24小时心率数据已存入数据库，记录数：" + heartCyp.size());
            LogUtil2.debug(TAG, "运动记录数据已存入数据库，记录数：" + sportCpy.size());
            // Sports are queued rather than saved here; they are used once the whole sync
            // completes.
            sportsToUpload.addAll(sportCpy);
            LogUtil2.debug(TAG, "运动数据已存入数据库，记录数：" + runDataCyp.size());
            saveSleepMonitors(sleepMonitorCyp);
            LogUtil2.debug(TAG, "睡眠监测数据已委托新线程进行分析，记录数：" + sleepMonitorCyp.size());

            //本轮同步数据已经处理完毕
            clearBuffers();
            LogUtil2.debug(TAG, "已清除当天数据缓存");
        }
    }

    /**
     * The sync report must print before resetCounters zeroes the counters it reads. lastSampleTime
     * is reset last because printSyncReport may have just set it.
     */
    @Override
    public void onCompleted() {
        super.onCompleted();
        printSyncReport();
        resetCounters();
        clearBuffers();
        lastSampleTime = -1;
    }

    /**
     * Synchronized on the same lock as the swap in saveAllPending. It also clears the PDR list,
     * the temp list and both packet queues, which saveAllPending does not touch.
     */
    private synchronized void clearBuffers() {
        sleepDetails.clear();
        sleepMonitors.clear();
        steps.clear();
        restingHeartRates.clear();
        heartRates.clear();
        mSportList.clear();
        mRunDataList.clear();
        pdrList.clear();
        stepDetails.clear();

        // Clearing the packet queues here discards any packets that a disabled-save end of day did
        // not pack.
        pendingTemps.clear();

        rawPackets.clear();
        compressedPackets.clear();
    }

    /**
     * Zeroes every per-kind byte counter. The inherited received and expected totals are not
     * touched here.
     */
    private void resetCounters() {
        sleepBytes = 0;
        stepBytes = 0;
        heartRateBytes = 0;
        postureBytes = 0;
        sportBytes = 0;
        runPointBytes = 0;
        sleepMonitorBytes = 0;
        timeBytes = 0;
        runStateBytes = 0;
        pdrBytes = 0;
        stepDetailBytes = 0;
        rawPacketBytes = 0;
        compressedPacketBytes = 0;
    }

    /**
     * Logs the per-kind byte counters and the two entries of getReceiveCounts under a date header
     * taken from lastSampleTime.
     */
    public void printSyncReport() {
        if (lastSampleTime == -1) {
            // With no step record seen, the header shows today's date. This assignment changes
            // lastSampleTime as a side effect.
            lastSampleTime = (int) (System.currentTimeMillis() / 1000);
        }
        LogUtil2.debug(TAG, "============" + DateUtils.formatMillis(lastSampleTime * 1000L, "yyyy-MM-dd") + "========");
        LogUtil2.debug(TAG, "同步数据内容分类统计：");
        LogUtil2.debug(TAG, "睡眠质量：" + sleepBytes);
        LogUtil2.debug(TAG, "计步：" + stepBytes);
        LogUtil2.debug(TAG, "心率：" + heartRateBytes);
        LogUtil2.debug(TAG, "姿势：" + postureBytes);
        LogUtil2.debug(TAG, "跑步：" + sportBytes);
        LogUtil2.debug(TAG, "GPS数据：" + runPointBytes);
        LogUtil2.debug(TAG, "时间数据：" + timeBytes);
        LogUtil2.debug(TAG, "运动状态：" + runStateBytes);
        LogUtil2.debug(TAG, "睡眠监测：" + sleepMonitorBytes);
        LogUtil2.debug(TAG, "PDR数据：" + pdrBytes);
        LogUtil2.debug(TAG, "计步详情数据：" + stepDetailBytes);
        LogUtil2.debug(TAG, "打包的未压缩数据：" + rawPacketBytes);
        LogUtil2.debug(TAG, "打包的压缩数据：" + compressedPacketBytes);
        LogUtil2.debug(TAG, "实际接收数据总计：" + getReceiveCounts()[0]);
        LogUtil2.debug(TAG, "预期接收数据总计：" + getReceiveCounts()[1]);
        LogUtil2.debug(TAG, "==========以上是同步数据报表=========");
    }
}
