/*
 * Decodes sport, sleep, step, heart-rate, GPS and related records that a wearable streams over
 * Bluetooth, buffers them per day and writes them to DataRepository. parseData handles each
 * incoming packet by its leading type byte, appends parsed models to the day lists and acks the
 * device, while packed payloads (types 14 and 15) are held back as raw chunks. A time block
 * carrying the end-of-day flag writes those chunks out as a file and parses it through
 * parseHistoryPackets. saveAllData then flushes every day list, and the device is acked. Once the
 * received byte count matches the expected total, run totals are merged, the upload notice is sent
 * and the parser resets through onCompleted; record sizes depend on the protocol version given to
 * the constructor.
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
 * One instance keeps state across all packets of a sync: the day buffers, the byte counters for
 * the summary log, the packed chunks and the run-segment fields that saveRunData carries between
 * days. onCompleted clears the buffers and counters but leaves the run-segment fields as they are.
 */
public class SportDataParser extends BaseDataParser {

    public static final String TAG = "[Bluetooth]SportDataParser";

    /**
     * Bytes per record for each block type before the constructor adds the version extras.
     * parseHistoryPackets skips over blocks by these sizes, so each value must match the bytes its
     * parser actually reads, or every later block in the same array is read from the wrong offset.
     */
    public int sleepRecordSize = 5;
    public int stepRecordSize = 12;
    public int sportRecordSize = 23;
    public int heartRateRecordSize = 5;
    public int postureRecordSize = 1;
    public int gpsRecordSize = 26;
    public int timeRecordSize = 9;
    public int runTypeRecordSize = 1;
    public int historyRecordSize = 4;
    public int sleepMonitorRecordSize = 5;
    public int pdrRecordSize = 10; // time + px + py + angle
    public int stepDetailRecordSize = 8;  // 分时步数记录大小,time+steps

    /**
     * Protocol versions at or above this value carry the wider step and step-detail records and a
     * time block without its own timestamp; versions above 1 add one byte to sport and GPS
     * records.
     */
    private static final int VERSION_THRESHOLD = 10;
    /**
     * Id, type, time window and distance of each sport saved for the current day, filled by
     * saveSports and read by saveRunData to tie each track point to its sport. clearCaches empties
     * it after every saved day.
     */
    private List<SportDataTemp> sportTemps = new ArrayList<>();
    /**
     * By the code this holds the next whole-kilometre index a track point must reach before
     * another SportRecord is written; it is reset to 0 when the sport id changes.
     */
    private int mLastDistance = 0; // 最新一条整公里的距离
    /**
     * Distance of the last point that produced a SportRecord; it stops the end-of-run record from
     * being written again when several final points carry the total distance.
     */
    private int mLastRecordDistance = -1; // 最新一条整公里距离的distance值记录
    /**
     * Both are copied from the matched SportDataTemp for each point; a point that matches no sport
     * leaves them at the values of the last match.
     */
    private long mStartRecordTime = -1; // 当前运动的开始时间(秒)
    private long mEndRecordTime = -1;   // 当前运动的结束时间(秒)
    /**
     * Sport id of the point that last produced a SportRecord. A different id on the next point
     * resets mLastDistance so the new run begins with a start-point record; an empty string stands
     * for points outside every sport window.
     */
    private String lastSportId = "";
    /**
     * Day buffers: the parse paths append to these and saveAllData swaps them for fresh lists
     * under the instance lock before saving the old ones.
     */
    List<SleepDetail> sleepDetails = new ArrayList<>();
    List<Step> steps = new ArrayList<>();
    List<RestingHeartRate> restingHeartRates = new ArrayList<>();
    List<HeartRateTable> heartRates = new ArrayList<>();
    List<Sport> mSportList = new ArrayList<>();
    /**
     * Sports saved across all days of the current sync; consumed once the expected byte count is
     * reached to update training progress and the stored totals.
     */
    List<Sport> syncedSports = new ArrayList<>();
    List<RunData> mRunDataList = new ArrayList<>();
    List<SleepMonitor> sleepMonitors = new ArrayList<>();
    List<PdrData> pdrDataList = new ArrayList<>();
    List<StepDetail> stepDetails = new ArrayList<>();

    /**
     * Set to each parsed step-detail record's sample time and reset to 0 by clearCaches.
     */
    long lastStepDetailTime = 0;  // 最新一条分步数的上报时间

    // COUNT MANY TYPES'IN A DAY
    private int sleepQualityTotal = 0;
    /**
     * Per-type byte tallies for the current sync, printed by logSummary and zeroed by
     * resetCounters; they play no part in the expected-size check.
     */
    private int stepTotal = 0;
    private int heartRateTotal = 0;
    private int postureTotal = 0;
    private int sportTotal = 0;
    private int gpsTotal = 0;
    private int sleepMonitorTotal = 0;
    private int timeTotal = 0;
    private int runStatusTotal = 0;
    private int pdrTotal = 0;
    private int stepDetailTotal = 0;
    private int uncompressedTotal = 0;
    private int compressedTotal = 0;
    /**
     * Sample time in seconds with timeOffset removed, shared between time and step parsing: below
     * the version threshold parseTimeData sets it from the day's time block and parseSteps stamps
     * steps with it, while newer versions read it from each step record. -1 means not yet known.
     */
    private int currentSampleTime = -1;

    /**
     * Set by saveAllData whenever a day held any records; checked and cleared at sync end to
     * decide whether notifySaveSportComplete is called.
     */
    private boolean needUploadNotify = false;
    /**
     * Raw payloads of type 15 (and, below, type 14) packets, kept in arrival order until the
     * end-of-day time block writes them out to a file.
     */
    private List<byte[]> uncompressedPackets = new LinkedList<>();
    private List<byte[]> compressedPackets = new LinkedList<>();

    /**
     * Grows the base record sizes by the version extras. Version 10 gives step 22, sport 24, gps
     * 27, time 5 and step detail 16 bytes; version 2 gives 12, 24, 27, 9 and 8; version 1 keeps
     * 12, 23, 26, 9 and 8.
     */
    public SportDataParser(int protocolVersion) {
        super(protocolVersion);
        stepRecordSize += protocolVersion >= VERSION_THRESHOLD ? 10 : 0;
        sportRecordSize += protocolVersion > 1 ? 1 : 0;
        gpsRecordSize += protocolVersion > 1 ? 1 : 0;
        timeRecordSize += protocolVersion >= VERSION_THRESHOLD ? -4 : 0;
        stepDetailRecordSize += protocolVersion >= VERSION_THRESHOLD ? 8 : 0;
    }

    /**
     * 解析运动数据
     */
    @Override
    public void parseData(Transaction transaction, byte[] packet) {
        // A packet needs the 3-byte header (type byte plus 16-bit record count) and at least one
        // more byte; shorter ones are dropped without any ack.
        if (packet.length <= 3) {
            LogUtil2.debug(TAG, "长度不足3字节，不解析");
            return;
        }
        byte dataType = ByteUtils.readByte(packet, 0);
        // The count is masked to unsigned, so it ranges 0 to 65535; multiplied by the largest
        // record size it still fits in an int.
        int numberOfRecords = ByteUtils.readShort(packet, 1) & 0xFFFF;
        // Most types below follow one pattern: if the payload after the header is shorter than
        // count times record size, a negative ack is sent and nothing is stored; otherwise the
        // records go into the day buffers, their bytes are added to the received total checked by
        // isReceivedExpected, and a positive ack follows. A count of 0 passes the check and acks
        // true with nothing parsed.
        switch (dataType) {
            case 1: // 睡眠质量
                if (packet.length - 3 < numberOfRecords * sleepRecordSize) {
                    LogUtil2.error(TAG, "SleepData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    List<SleepDetail> _sleepDetails = parseSleepDetails(packet, 3, numberOfRecords);
                    sleepDetails.addAll(_sleepDetails);

                    // Only record bytes are counted, never the 3-byte header, so the received
                    // total grows by payload size alone.
                    addReceivedBytes(sleepRecordSize * numberOfRecords);
                    sleepQualityTotal += numberOfRecords * sleepRecordSize;

                    LogUtil2.debug(TAG, "睡眠质量解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 2: // 计步
                if (packet.length - 3 < numberOfRecords * stepRecordSize) {
                    LogUtil2.error(TAG, "StepData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    // parseSteps returns a map keyed by simple class name, and a key is present
                    // only when at least one record produced that model, so both lookups are
                    // guarded.
                    Map<String, List> stringListMap = parseSteps(packet, 3, numberOfRecords);
                    if (stringListMap.containsKey(Step.class.getSimpleName()))
                        steps.addAll(stringListMap.get(Step.class.getSimpleName()));
                    if (stringListMap.containsKey(RestingHeartRate.class.getSimpleName()))
                        restingHeartRates.addAll(stringListMap.get(RestingHeartRate.class.getSimpleName()));
                    addReceivedBytes(stepRecordSize * numberOfRecords);
                    stepTotal += numberOfRecords * stepRecordSize;

                    LogUtil2.debug(TAG, "步行数据解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 3: // 心率
                if (packet.length - 3 < numberOfRecords * heartRateRecordSize) {
                    LogUtil2.error(TAG, "HeartRateData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    List<HeartRateTable> _heartRates = parseHeartRates(packet, 3, numberOfRecords);
                    heartRates.addAll(_heartRates);
                    addReceivedBytes(heartRateRecordSize * numberOfRecords);
                    heartRateTotal += numberOfRecords * heartRateRecordSize;

                    LogUtil2.debug(TAG, "心率监测解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 4: // 姿势
                if (packet.length - 3 < numberOfRecords * postureRecordSize) {
                    LogUtil2.error(TAG, "PostureData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    // Postures are parsed and logged but the returned list is not kept; only the
                    // byte counters change.
                    parsePostures(packet, 3, numberOfRecords);
                    addReceivedBytes(postureRecordSize * numberOfRecords);
                    postureTotal += numberOfRecords * postureRecordSize;

                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 7: // 历史数据
                // The whole packet, header included, is handed over: parseHistoryPackets reads
                // byte 0 (7) as its own block type and routes to parseTimeData at offset 3, then
                // continues with any further typed blocks in the same packet. Acks for this type
                // come from parseTimeData, not from here.
                parseHistoryPackets(transaction, packet, true);
                LogUtil2.debug(TAG, "历史数据解析完成");
                break;
            case 5: // 跑步记录
                if (packet.length - 3 < numberOfRecords * sportRecordSize) {
                    LogUtil2.error(TAG, "SportData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    // Sports stay in memory until the day ends; their ids and time windows are
                    // registered for track matching only when saveAllData saves them.
                    List<Sport> _sports = parseSports(packet, 3, numberOfRecords);
                    mSportList.addAll(_sports);
                    addReceivedBytes(sportRecordSize * numberOfRecords);
                    sportTotal += numberOfRecords * sportRecordSize;

                    LogUtil2.debug(TAG, "跑步数据解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 6: // GPS轨迹
                if (packet.length - 3 < numberOfRecords * gpsRecordSize) {
                    LogUtil2.error(TAG, "GPS长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    List<RunData> _runDataList = parseRunData(packet, 3, numberOfRecords);
                    mRunDataList.addAll(_runDataList);
                    addReceivedBytes(gpsRecordSize * numberOfRecords);
                    gpsTotal += numberOfRecords * gpsRecordSize;

                    LogUtil2.debug(TAG, "GPS轨迹解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 8: // 跑步状态
                if (packet.length - 3 < numberOfRecords * runTypeRecordSize) {
                    LogUtil2.error(TAG, "RunTypeData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    // parseRunStatus ends the sync for any status value; the byte count and
                    // positive ack below still follow it.
                    parseRunStatus(transaction, packet, 3, numberOfRecords);
                    addReceivedBytes(runTypeRecordSize * numberOfRecords);
                    runStatusTotal += numberOfRecords * runTypeRecordSize;

                    LogUtil2.debug(TAG, "跑步状态解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 9: // 睡眠监测
                if (packet.length - 3 < numberOfRecords * sleepMonitorRecordSize) {
                    LogUtil2.error(TAG, "SleepMonitor长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    List<SleepMonitor> _sleepMonitors = parseSleepMonitors(packet, 3, numberOfRecords);
                    sleepMonitors.addAll(_sleepMonitors);

                    addReceivedBytes(sleepMonitorRecordSize * numberOfRecords);
                    sleepMonitorTotal += numberOfRecords * sleepMonitorRecordSize;

                    LogUtil2.debug(TAG, "睡眠监测解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 10: // 历史数据大小
                // The history-size block only updates the sync progress string; it is neither
                // counted in the received bytes nor acked here, and parseHistorySize does its own
                // 8-byte length check.
                parseHistorySize(transaction, packet, 3, numberOfRecords);
                LogUtil2.debug(TAG, "运动数据大小解析完成");
                break;
            case 11: // PDR
                if (packet.length - 3 < numberOfRecords * pdrRecordSize) {
                    LogUtil2.error(TAG, "PdrData长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    // PDR records are appended to pdrDataList inside parsePdrData rather than
                    // returned.
                    parsePdrData(packet, 3, numberOfRecords);
                    addReceivedBytes(pdrRecordSize * numberOfRecords);
                    pdrTotal += numberOfRecords * pdrRecordSize;
                    LogUtil2.debug(TAG, "PDR数据解析完成");
                    BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);
                }
                break;
            case 13: // 计步详情
                if (packet.length - 3 < numberOfRecords * stepDetailRecordSize) {
                    LogUtil2.error(TAG, "计步详情数据长度异常\n" + ByteUtils.bytesToHexDump(packet));
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, false);
                } else {
                    // Step details with zero steps are dropped by the parser, so the list may be
                    // shorter than the record count.
                    List<StepDetail> _stepDetails = parseStepDetails(packet, 3, numberOfRecords);
                    stepDetails.addAll(_stepDetails);
                    addReceivedBytes(stepDetailRecordSize * numberOfRecords);
                    stepDetailTotal += numberOfRecords * stepDetailRecordSize;

                    LogUtil2.debug(TAG, "计步详情解析完成");
                    BluetoothCommandSender.getInstance().
                                                 sendAckSimple(3, -2, true);
                }
                break;
            case 14: // 压缩的打包数据
                // The packed payload is everything after the header; its length, not a record
                // count, goes into the received total, and it is decoded only when the end-of-day
                // time block arrives. Example: a 243-byte packet stores and counts 240 bytes.
                byte[] _compressedBuffer = Arrays.copyOfRange(packet, 3, packet.length);
                addReceivedBytes(_compressedBuffer.length);
                compressedTotal += _compressedBuffer.length;
                compressedPackets.add(_compressedBuffer);
                BluetoothCommandSender.getInstance().
                                             sendAckSimple(3, -2, true);
                break;
            case 15: // 未压缩的打包数据
                // Same as the compressed case, except these chunks are later written straight to
                // the unpacked file path with no decompression step.
                byte[] _uncompressedBuffer = Arrays.copyOfRange(packet, 3, packet.length);
                addReceivedBytes(_uncompressedBuffer.length);
                uncompressedTotal += _uncompressedBuffer.length;
                uncompressedPackets.add(_uncompressedBuffer);
                BluetoothCommandSender.getInstance().
                                             sendAckSimple(3, -2, true);
                break;
            default:
                // Unknown type bytes, 12 among them, are rejected with a negative ack and nothing
                // is counted.
                BluetoothCommandSender.getInstance().
                                             sendAckSimple(3, -2, false);
                LogUtil2.debug(TAG, "不识别的运动数据类型:" + dataType + "，解析失败");
                break;
        }
    }

    /**
     * 解析睡眠数据
     */
    public List<SleepDetail> parseSleepDetails(byte[] packets, int byteOffset, int numberOfRecords) {
        // Each 5-byte record is a status byte followed by a 4-byte timestamp; timeOffset from the
        // base parser is subtracted to get seconds, which are widened to long before multiplying
        // by 1000 for the Date. Ids, sleep id and device fields are left for saveSleepDetails to
        // fill when the day is saved.
        List<SleepDetail> _sleepDetailList = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            byte status = ByteUtils.readByte(packets, byteOffset);
            int sample_time = ByteUtils.readInt(packets, byteOffset + 1) - timeOffset;
            byteOffset += 5;

            SleepDetail _sleepDetail = new SleepDetail();
            _sleepDetail.setCreateTime(new Date(((long) sample_time) * 1000));
            _sleepDetail.setSampleTime(sample_time);
            _sleepDetail.setSleepStatus(status);
            LogUtil2.debug(TAG, _sleepDetail.toString());
            _sleepDetailList.add(_sleepDetail);
        }
        return _sleepDetailList;
    }

    /**
     * 解析步行数据，这里包括计步和静息心率
     */
    public Map<String, List> parseSteps(byte[] packets, int byteOffset, int numberOfRecords) {
        // Each record starts with step count, calories and distance as 4-byte ints. Newer versions
        // then pass a 4-byte field, read the record's own timestamp into currentSampleTime and
        // read resting and morning heart rates as unsigned bytes; older versions depend on
        // currentSampleTime having been set by a preceding time block.
        Map<String, List> stringListMap = new HashMap<>();
        List<Step> _stepList = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            // Values are kept as read; unlike sports and tracks, step distance is not divided by
            // 100.
            int stepNumber = ByteUtils.readInt(packets, byteOffset);
            int calory = ByteUtils.readInt(packets, byteOffset + 4);
            int distance = ByteUtils.readInt(packets, byteOffset + 8);
            byteOffset += 12;

            if (protocolVersion >= VERSION_THRESHOLD) {
                // This 4-byte field is read and discarded; the offset still has to move past it to
                // reach the timestamp.
                ByteUtils.readInt(packets, byteOffset);
                byteOffset += 4;
                currentSampleTime = ByteUtils.readInt(packets, byteOffset) - timeOffset;
                byteOffset += 4;
            }

            if (protocolVersion >= VERSION_THRESHOLD) {
                int restingHeartRateNumber = ByteUtils.readByte(packets, byteOffset) & 0xFF;
                byteOffset += 1;
                int morningHeartRateNumber = ByteUtils.readByte(packets, byteOffset) & 0xFF;
                byteOffset += 1;
                List<RestingHeartRate> _heartRateList = new ArrayList<>();
                RestingHeartRate _restingHeartRate = new RestingHeartRate();
                _restingHeartRate.setDeviceDataType("w1");
                _restingHeartRate.setRestingHr(restingHeartRateNumber);
                _restingHeartRate.setMorningHr(morningHeartRateNumber);
                _restingHeartRate.setSimpleDate(DateUtils.formatDateMillis(currentSampleTime * 1000L));
                _restingHeartRate.setCreateTime(DateUtils.parseDate(_restingHeartRate.getSimpleDate()));
                _restingHeartRate.setIsSync(false);
                _restingHeartRate.setFusion(0);
                _restingHeartRate.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
                LogUtil2.debug(TAG, "fusion restingHeartRate:" + _restingHeartRate.toString());
                _heartRateList.add(_restingHeartRate);
                stringListMap.put(RestingHeartRate.class.getSimpleName(), _heartRateList);
            }

            int stepNumberInt = 0;
            // The device reports a running day total, so the stored total for the same day is
            // fetched and an equal value is skipped as unchanged. With no stored day the base is
            // 0, so a reading of 0 steps is skipped too. Example: stored 5230 and device 5230
            // saves nothing, device 5400 adds a Step with 5400.
            Step _localSteps = DataRepository.peekInstance().getStepOn(new Date(currentSampleTime * 1000L));
            if (_localSteps != null) {
                stepNumberInt = (int) _localSteps.getDaySteps();
            } else {
                LogUtil2.error(TAG,
                              String.format("该天(%s)尚没有历史计步数据,本条数据采样点：%d", DateUtils.formatDateTime(currentSampleTime * 1000L),
                                            currentSampleTime));
            }
            if ((stepNumber - stepNumberInt) == 0) {
                LogUtil2.error(TAG, String.format("该天(%s)计步数据没变化，不保存。手环步数:%d，采样时间：%d", DateUtils.formatDateTime(currentSampleTime * 1000L),
                                                 stepNumber, currentSampleTime));
            } else {
                Step _step = new Step();
                _step.setId(AppUtils.getId());
                _step.setSampleDate(DateUtils.formatDateMillis(currentSampleTime * 1000L));
                _step.setCreateTime(DateUtils.parseDate(_step.getSampleDate()));
                _step.setSampleTime(currentSampleTime);
                _step.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
                _step.setDaySteps(stepNumber);
                _step.setCalory(calory);
                _step.setDistance(distance);
                _step.setDeviceDataType("w1");
                _step.setIsSync(false);
                LogUtil2.debug(TAG, _step.toString());
                _stepList.add(_step);
                stringListMap.put(Step.class.getSimpleName(), _stepList);
            }
        }
        return stringListMap;
    }

    /**
     * Gives the date key that groups a night's sleep: when start and end fall on different dates
     * the end date is used; when both share a date and the start is after that day's noon from
     * DateUtils.getDayNoon, the next date is used. Example: 22:30 to 23:50 maps to the following
     * date, 01:00 to 07:00 keeps its own date.
     */
    private String sampleDateRange(long sampleTimeMillis, long sampleEndTimeMillis) {
        String sampleDate = DateUtils.formatMillis(sampleTimeMillis, "yyyy-MM-dd");
        String sampleEndDate = DateUtils.formatMillis(sampleEndTimeMillis, "yyyy-MM-dd");
        if (sampleDate.equals(sampleEndDate)) {
            long noon = DateUtils.getDayNoon(new Date(sampleTimeMillis));
            if (sampleTimeMillis > noon) // 起始时间晚于该时间点时,结束日期取次日
                sampleEndDate = DateUtils.formatMillis(DateUtils.shiftDays(noon, 1), "yyyy-MM-dd");
        }
        return sampleEndDate;
    }

    /**
     * Stamps every detail of the day with a fresh id, one common sleep id from sampleDateRange,
     * the device MAC and an unsynced flag, saves them, then rebuilds the summary for that sleep
     * id. The list is cleared after saving.
     */
    private void saveSleepDetails(List<SleepDetail> sleepDetailList) {
        if (sleepDetailList == null || sleepDetailList.size() == 0) {
            return;
        }
        int _size = sleepDetailList.size();
        // The first and last elements are taken as start and end, so the list must be in time
        // order as the device sent it.
        String sleepId = sampleDateRange(sleepDetailList.get(0).getSampleTime() * 1000L,
                                         sleepDetailList.get(_size - 1).getSampleTime() * 1000L);
        for (SleepDetail _sleepDetail : sleepDetailList) {
            _sleepDetail.setId(AppUtils.getId());
            _sleepDetail.setSleepId(sleepId);
            _sleepDetail.setDeviceDataType("w1");
            _sleepDetail.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
            _sleepDetail.setIsSync(false);
        }
        DataRepository.peekInstance().saveSleepDetails(sleepDetailList);
        sleepDetailList.clear();
        // The summary is rebuilt from the repository rather than from this list, so details stored
        // earlier under the same sleep id are included.
        saveSleepSummary(sleepId);
        DataRepository.peekInstance().onSyncEnd();
    }

    private void saveSleepSummary(String sleepDate) {
        // With nothing stored for the date no summary is written.
        List<SleepDetail> detailList = DataRepository.peekInstance().getSleepDetails(sleepDate);
        if (detailList == null || detailList.size() == 0) {
            LogUtil2.debug(TAG, "saveSleep detailList is null");
            return;
        }

        // Durations are summed in seconds: the gap from each detail to the next is credited to the
        // earlier detail's status, 2 and 1 kept as such and any other value counted as awake, and
        // the last detail adds nothing. Example: status 1 at 0 s, status 2 at 600 s, status 0 at
        // 1800 s gives light 600 s and deep 1200 s, saved below as 10 and 20 minutes.
        long[] _sumMinutes = new long[3]; // 0:清醒 1:浅睡 2:深睡
        long cursorSampleTime = detailList.get(0).getSampleTime();
        byte cursorSleepStatus = detailList.get(0).getSleepStatus();
        for (int i = 1; i < detailList.size(); i++) {
            long _sampleTime = detailList.get(i).getSampleTime();
            int sleepStatus = 0;
            if (cursorSleepStatus == 2)
                sleepStatus = 2;
            else if (cursorSleepStatus == 1)
                sleepStatus = 1;
            _sumMinutes[sleepStatus] += (_sampleTime - cursorSampleTime);
            cursorSleepStatus = detailList.get(i).getSleepStatus();
            cursorSampleTime = _sampleTime;
        }

        Sleep _sleep = new Sleep();
        _sleep.setId(AppUtils.getId());
        long firstSleepTime = detailList.get(0).getSampleTime();
        long lastSleepTime = detailList.get(detailList.size() - 1).getSampleTime();
        // createTime is the sleep date parsed with pattern yyyy-MM-dd, and sampleTime is that same
        // instant in seconds, stored as a string.
        long createTime = DateUtils.parseWithPattern(sleepDate, "yyyy-MM-dd");
        _sleep.setCreateTime(new Date(createTime));
        _sleep.setSampleDate(sleepDate);
        _sleep.setSampleTime("" + createTime / 1000L);
        _sleep.setStartTime(firstSleepTime);
        _sleep.setEndTime(lastSleepTime);
        // Integer division by 60 drops leftover seconds; 119 s of light sleep becomes 1 minute.
        _sleep.setWeakTime(_sumMinutes[0] / 60);
        _sleep.setLightTime(_sumMinutes[1] / 60);
        _sleep.setDeepTime(_sumMinutes[2] / 60);
        _sleep.setDeviceDataType("w1");
        _sleep.setIsSync(false);
        _sleep.setMac(DataRepository.peekInstance().getDeviceGattMac(0));

        // A sleep already stored for this date under the MAC from getDeviceGattMac(2) is looked
        // up; fusion is set to 0 only when none exists and is otherwise left unset here.
        Sleep theDateSleep = DataRepository.peekInstance()
                                           .getSleepByTag(sleepDate, DataRepository.peekInstance().getDeviceGattMac(2));
        LogUtil2.debug(TAG, "fusion theDateSleep " + theDateSleep);
        if (theDateSleep == null) _sleep.setFusion(0);
        LogUtil2.debug(TAG, "fusion sleep " + _sleep.toString());
        List<Sleep> _sleepList = new ArrayList<>();
        _sleepList.add(_sleep);
        DataRepository.peekInstance().saveSleeps(_sleepList);
        _sleepList.clear();
    }

    /**
     * Fills each step's target before saving. Targets set between the device's last sync time and
     * now are fetched, and each step takes the first one in the returned order whose date, parsed
     * at local midnight with yyyy-MM-dd, is not later than its sample time. With no last sync time
     * or no targets in that range, the latest stored target is used, or 8000 when none exists.
     */
    public static void saveSteps(List<Step> steps) {
        if (steps == null || steps.size() == 0) return;
        DataRepository repository = DataRepository.peekInstance();
        String lastSyncTime = repository.getDeviceLastSyncTime(repository.getDeviceType());
        LogUtil2.debug(TAG, " getDeviceLastSyncTime:" + lastSyncTime);
        List<TargetStep> targetSteps = null;
        // An empty last-sync time leaves targetSteps null, which sends every step to the fallback
        // branch.
        if (!TextUtils.isEmpty(lastSyncTime)) {
            long startTime = DateUtils.parseDateTimeToMillis(lastSyncTime);
            long endTime = System.currentTimeMillis();
            targetSteps = repository.getTargetSteps(startTime, endTime);
        }
        for (int i = 0; i < steps.size(); i++) {
            Step _step = steps.get(i);
            if (targetSteps != null && targetSteps.size() > 0) {
                // 取第一个日期不晚于采样时间的目标步数
                for (TargetStep targetStep : targetSteps) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    long timeNumber = 0;
                    // If a target date fails to parse, timeNumber stays 0, so that target matches
                    // any step with a non-negative sample time and ends the search.
                    try {
                        date = format.parse(targetStep.getDate());
                        timeNumber = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The comparison is in seconds; a step earlier than every target date gets no
                    // target from this loop.
                    if (timeNumber / 1000 <= _step.getSampleTime()) {
                        _step.setStepTarget(targetStep.getStepValue());
                        break;
                    }
                }
            } else {
                TargetStep lastTarget = repository.getLatestTargetStep();
                if (lastTarget != null) _step.setStepTarget(lastTarget.getStepValue());
                else _step.setStepTarget(8000);
            }
            LogUtil2.debug(TAG, "save db " + _step.toString());
        }
        // Steps are saved even when no target was found for them.
        DataRepository.peekInstance().saveSteps(steps);
    }

    /**
     * 解析跑步数据
     */
    public List<Sport> parseSports(byte[] packets, int byteOffset, int numberOfRecords) {
        // Each record holds start and end time, distance, pace, calories, sport type and used time
        // at fixed offsets over 23 bytes, plus one unsigned heart-rate byte from version 2 on.
        // Times lose timeOffset; distance is divided by 100 with integer division, so 123456
        // becomes 1234; the pace value is also stored as speed.
        List<Sport> _sportList = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            int startTime = ByteUtils.readInt(packets, byteOffset) - timeOffset;
            int endTime = ByteUtils.readInt(packets, byteOffset + 4) - timeOffset;
            int distance = ByteUtils.readInt(packets, byteOffset + 8) / 100;
            int pace = ByteUtils.readShort(packets, byteOffset + 12) & 0xFFFF;
            int calory = ByteUtils.readInt(packets, byteOffset + 14);
            byte sportType = ByteUtils.readByte(packets, byteOffset + 18);
            int usedTime = ByteUtils.readInt(packets, byteOffset + 19);
            byteOffset += 23;

            int heartRate = 0;
            if (protocolVersion > 1) { //版本大于1时才有心率数据
                heartRate = ByteUtils.readByte(packets, byteOffset) & 0xFF;
                byteOffset += 1;
            }

            Sport _sport = new Sport();
            _sport.setId(AppUtils.getId());
            _sport.setCreateTime(new Date(startTime * 1000L));
            _sport.setStartTime(startTime);
            _sport.setEndTime(endTime);
            // Only newer records carry used time and heart rate; for version 1 used time is end
            // minus start in seconds and the heart rate is left unset.
            if (protocolVersion > 1) _sport.setRestingHeartRate(heartRate);
            if (protocolVersion > 1) _sport.setUsedTime(usedTime);
            else _sport.setUsedTime(endTime - startTime);
            _sport.setDistance(distance);
            _sport.setSpeed(pace);
            _sport.setSportType(sportType);
            _sport.setPace(pace);
            _sport.setCalory(calory);
            _sport.setIsSync(false);
            _sport.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
            LogUtil2.debug(TAG, _sport.toString());
            _sportList.add(_sport);
        }
        return _sportList;
    }

    /**
     * Saves the sports and registers each one's id, type, time window and distance in sportTemps;
     * saveRunData depends on this, so sports have to be saved before the same day's track points.
     */
    private void saveSports(List<Sport> sportList) {
        if (sportList == null || sportList.size() == 0) return;
        DataRepository.peekInstance().saveSports(sportList);

        for (int i = 0; i < sportList.size(); i++) {
            Sport _sport = sportList.get(i);
            LogUtil2.debug(TAG, "save db " + _sport.toString());
            SportDataTemp _sportData = new SportDataTemp();
            _sportData.setId(_sport.getId());
            _sportData.setType(_sport.getSportType());
            _sportData.setStartTime(_sport.getStartTime());
            _sportData.setEndTime(_sport.getEndTime());
            _sportData.setDistance(_sport.getDistance());
            sportTemps.add(_sportData);
        }
    }

    /**
     * 解析心率数据
     */
    public List<HeartRateTable> parseHeartRates(byte[] packets, int byteOffset, int numberOfRecords) {
        // 5-byte records: 4-byte timestamp then a heart-rate byte read unsigned, so 0xB4 becomes
        // 180 rather than -76.
        List<HeartRateTable> _heartRateList = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {

            int sample_time = ByteUtils.readInt(packets, byteOffset) - timeOffset;
            byte heartRate = ByteUtils.readByte(packets, byteOffset + 4);
            byteOffset += 5;

            HeartRateTable _heartRate = new HeartRateTable();
            _heartRate.setId(AppUtils.getId());
            _heartRate.setCreateTime(new Date(sample_time * 1000L));
            _heartRate.setSampleTime(sample_time);
            _heartRate.setDeviceDataType("w1");
            _heartRate.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
            _heartRate.setFusion(0);
            _heartRate.setHeartRate(heartRate & 0xFF);
            _heartRate.setIsSync(false);
            LogUtil2.debug(TAG, _heartRate.toString());
            _heartRateList.add(_heartRate);
        }
        return _heartRateList;
    }

    private void saveRestingHeartRates(List<RestingHeartRate> restingHeartRateList) {
        if (restingHeartRateList == null || restingHeartRateList.size() == 0) return;
        DataRepository.peekInstance().saveRestingHeartRatesNotify(restingHeartRateList, true);
    }

    private void saveHeartRates(List<HeartRateTable> heartRateList) {
        if (heartRateList == null || heartRateList.size() == 0) return;
        DataRepository.peekInstance().saveHeartRates(heartRateList);
        // Lines look like "yyyy-MM-dd HH:mm:ss 72" and are appended to the file, which is written
        // only outside release builds.
        String logPath = AppUtils.getDirPath(AppConfig.SENSOR_DIR).concat("HR_24_HOUR.log");
        List<String> _lines = new ArrayList<>();
        for (HeartRateTable _heartRateTable : heartRateList) {
            String heartRateLine = String.format("%s %d",
                    DateUtils.formatMillis(_heartRateTable.getSampleTime() * 1000L, "yyyy-MM-dd HH:mm:ss"),
                    _heartRateTable.getHeartRate());
            _lines.add(heartRateLine);
        }
        boolean isReleaseMode = AppUtils.isReleaseMode();
        if (!isReleaseMode)
            AppUtils.writeLines(logPath, _lines, true);
    }

    /**
     * 解析姿势数据，不保存
     */
    public List<Byte> parsePostures(byte[] packets, int byteOffset, int numberOfRecords) {
        // One byte per record; the offset moves with the post-increment.
        List<Byte> _postureList = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            byte posture = ByteUtils.readByte(packets, byteOffset++);
            _postureList.add(posture);
            LogUtil2.debug(TAG, ByteUtils.bytesToHexDump(new byte[]{posture}));
        }
        return _postureList;
    }

    /**
     * 解析跑步轨迹
     */
    public List<RunData> parseRunData(byte[] packets, int byteOffset, int numberOfRecords) {
        // 26 bytes per record: longitude, latitude and elevation as ints, time with timeOffset
        // removed, signed 16-bit speed and angle, distance divided by 100, then unsigned
        // heart-rate and step bytes. Versions above 1 add a pause byte after these fixed fields.
        List<RunData> runDataList = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            int longitude = ByteUtils.readInt(packets, byteOffset);
            int latitude = ByteUtils.readInt(packets, byteOffset + 4);
            int elevation = ByteUtils.readInt(packets, byteOffset + 8);
            int sampleTime = ByteUtils.readInt(packets, byteOffset + 12) - timeOffset;
            short speed = ByteUtils.readShort(packets, byteOffset + 16);
            short angle = ByteUtils.readShort(packets, byteOffset + 18);
            int distance = ByteUtils.readInt(packets, byteOffset + 20) / 100;
            byte heartRates = ByteUtils.readByte(packets, byteOffset + 24);
            byte steps = ByteUtils.readByte(packets, byteOffset + 25);
            byteOffset += 26;

            RunData _runData = new RunData();
            _runData.setLongitude(longitude);
            _runData.setLatitude(latitude);
            _runData.setElevation(elevation);
            _runData.setTime(sampleTime);
            _runData.setSpeed(speed);
            _runData.setAngle(angle);
            _runData.setDistance(distance);
            _runData.setHeartRate((short) (heartRates & 0xff));
            _runData.setStep((short) (steps & 0xff));
            if (protocolVersion > 1) {
                byte pause = ByteUtils.readByte(packets, byteOffset);
                byteOffset += 1;
                _runData.setPause(pause == 0x00);  // 0 -表示在暂停
            }

            LogUtil2.debug(TAG, _runData.toString());
            runDataList.add(_runData);
        }
        return runDataList;
    }

    /**
     * Turns the day's track points into indoor or GPS rows and per-kilometre SportRecords. Each
     * point finds its sport by the sportTemps window that contains its time; a point outside every
     * window gets an empty sport id and type 0 and is stored as indoor. Run-segment fields live on
     * the instance, so kilometre tracking continues across calls until the sport id changes.
     */
    private void saveRunData(List<RunData> runDataList) {
        if (runDataList == null || runDataList.size() == 0) return;
        // save gps coordinate
        List<RunGps> _runGpsList = new ArrayList<>();
        List<RunIndoor> _runIndoorList = new ArrayList<>();
        List<SportRecord> _sportRecordList = new ArrayList<>();

        // Pause time gathered since the last SportRecord; written into the next record and then
        // reset.
        long sumPauseTimePerKm = 0; // 当前公里数内的总暂停时间
        // Time of the first paused point of the current pause; meaningful only while
        // hasPauseCurrentKm is true.
        long pauseTime = 0; // 单段暂停开始时间点
        boolean hasPauseCurrentKm = false; // 当前公里数下的暂停标记,若有暂停,同公里内第一个非暂停点时间点P1与暂停开始点P2,总暂停间常=P1 - P2
        for (int i = 0; i < runDataList.size(); i++) {
            RunData _runData = runDataList.get(i);
            String sportId = "";
            byte type = 0x00;
            double totalDistance = 0;
            int time = _runData.getTime();
            int distance = _runData.getDistance();
            int speed = _runData.getSpeed();
            short heartRates = _runData.getHeartRate();
            short steps = _runData.getStep();
            int longitude = _runData.getLongitude();
            int latitude = _runData.getLatitude();
            int elevation = _runData.getElevation();
            int angle = _runData.getAngle();
            boolean isPause = _runData.isPause();

            LogUtil2.debug(TAG, " time=" + time);
            for (SportDataTemp sportTemp : sportTemps) {
                if (sportTemp.getStartTime() <= time && time <= sportTemp.getEndTime()) {
                    sportId = sportTemp.getId();
                    type = sportTemp.getType();
                    mStartRecordTime = sportTemp.getStartTime();
                    mEndRecordTime = sportTemp.getEndTime();
                    totalDistance = sportTemp.getDistance();
                    break;
                }
            }

            LogUtil2.debug(TAG, " mLastDistance=" + mLastDistance + " mLastSportId:" + lastSportId + " sportId:" + sportId);
            if (!lastSportId.equals(sportId)) { //处理 新的一次跑步开始 清除变量，重复计算
                mLastDistance = 0;
            }
            LogUtil2.debug(TAG, " sumPauseTimePerKm:" + sumPauseTimePerKm);

            // 跨过整公里点或到达本次运动终点时写入公里记录
            if (mLastDistance <= distance / 1000 || (distance == totalDistance && mLastRecordDistance != distance)) {
                SportRecord _sportRecord = new SportRecord();
                _sportRecord.setId(AppUtils.getId());
                _sportRecord.setSportId(sportId);
                _sportRecord.setType(type);
                _sportRecord.setDistanceNumber(distance);
                mLastRecordDistance = distance;

                // The first record of a run is pinned to the sport's start time and forced to
                // distance 0 whatever the point's distance, and it clears any pause in progress.
                if (mLastDistance == 0 && mStartRecordTime != -1) {
                    _sportRecord.setSampleTime(mStartRecordTime);
                    _sportRecord.setDistanceNumber(0); // 公里点修订成0
                    _sportRecord.setCreateTime(new Date((long) mStartRecordTime * 1000));
                    hasPauseCurrentKm = false;
                    sumPauseTimePerKm = 0;
                } else if (distance == totalDistance && mEndRecordTime != -1) {
                    _sportRecord.setSampleTime(mEndRecordTime);
                    _sportRecord.setCreateTime(new Date((long) mEndRecordTime * 1000));
                } else {
                    _sportRecord.setSampleTime(time);
                    _sportRecord.setCreateTime(new Date((long) time * 1000));
                }
                _sportRecord.setPauseTime(sumPauseTimePerKm);
                _sportRecord.setIsSync(false);
                LogUtil2.debug(TAG, "save db " + _sportRecord.toString());
                _sportRecordList.add(_sportRecord);
                // The max skips kilometres the track jumped over: a point at 3400 with
                // mLastDistance 1 sets it to 4, so no records are made for 2 and 3.
                mLastDistance = Math.max(mLastDistance + 1, distance / 1000 + 1);
                sumPauseTimePerKm = 0L;

                lastSportId = sportId;
            } else if (protocolVersion > 1) {
                LogUtil2.debug(TAG, "enter hasPauseCurrentKm：" + hasPauseCurrentKm + " isPause:" + isPause);
                if (!hasPauseCurrentKm && isPause) {
                    hasPauseCurrentKm = true;
                    pauseTime = time;
                    LogUtil2.debug(TAG, " 发现暂停点：" + time + " 暂停时间" + sumPauseTimePerKm);
                }
                LogUtil2.debug(TAG, "exit hasPauseCurrentKm：" + hasPauseCurrentKm + " isPause:" + isPause);

                if (hasPauseCurrentKm && !isPause) {
                    hasPauseCurrentKm = false;
                    sumPauseTimePerKm += (time - pauseTime);
                    LogUtil2.debug(TAG, " 发现继续点：" + time + " 暂停时间" + sumPauseTimePerKm);
                }
            }

            LogUtil2.debug(TAG, " runType=" + type);
            _runData.setType(type);
            _runData.setSportId(sportId);
            // Type 0 points become RunIndoor rows and type 1 points RunGps rows; points of any
            // other type get no row but still count toward kilometre records.
            if (type == 0x00) {
                RunIndoor _runIndoor = new RunIndoor();
                _runIndoor.setId(AppUtils.getId());
                _runIndoor.setSportId(sportId);
                _runIndoor.setCreateTime(new Date((long) time * 1000));
                _runIndoor.setSampleTime(time);
                _runIndoor.setCadence(0);
                _runIndoor.setDistance(distance);
                _runIndoor.setHeartRate(heartRates);
                _runIndoor.setSteps(steps);
                _runIndoor.setIsPause(isPause);
                _runIndoor.setIsSync(false);
                LogUtil2.debug(TAG, "save db " + _runIndoor.toString());
                _runIndoorList.add(_runIndoor);
            } else if (type == 0x01) {
                RunGps _runGps = new RunGps();
                _runGps.setId(AppUtils.getId());
                _runGps.setSportId(sportId);
                _runGps.setCreateTime(new Date((long) time * 1000));
                _runGps.setLongitude(longitude);
                _runGps.setLatitude(latitude);
                _runGps.setElevation(elevation);
                _runGps.setSampleTime(time);
                _runGps.setCadence(0);
                _runGps.setSpeed(speed);
                _runGps.setAngle(angle);
                _runGps.setDistance(distance);
                _runGps.setHeartRate(heartRates);
                _runGps.setSteps(steps);
                _runGps.setIsPause(isPause);
                _runGps.setIsSync(false);
                LogUtil2.debug(TAG, "save db " + _runGps.toString());
                _runGpsList.add(_runGps);
            }
        }
        DataRepository.peekInstance().saveRunGps(_runGpsList);
        DataRepository.peekInstance().saveRunIndoors(_runIndoorList);
        DataRepository.peekInstance().saveSportRecords(_sportRecordList);
        _runGpsList.clear();
        _runIndoorList.clear();
        _sportRecordList.clear();
    }

    /**
     * For each sport of the day, counts its stored GPS points (type 1) or indoor points (any other
     * type), writes the count through setPara and saves the sports again. It reads from the
     * repository, so it must run after saveRunData has stored the points.
     */
    private void updateSportSamplePoints() {
        List<Sport> mlist = new ArrayList<>();
        for (SportDataTemp sportTemp : sportTemps) {
            String sportId = sportTemp.getId();
            int size = 0;
            if (sportTemp.getType() == 0x01) {
                List<RunGps> mGpsList = DataRepository.peekInstance().getRunGpsByTag(sportId);
                if (mGpsList != null) size = mGpsList.size();
            } else {
                List<RunIndoor> mIndoorList = DataRepository.peekInstance().getRunIndoorsOf(sportId);
                if (mIndoorList != null) size = mIndoorList.size();
            }
            Sport _sport = DataRepository.peekInstance().getSportById(sportId);
            if (_sport != null) _sport.setPara(size);
            mlist.add(_sport);
            LogUtil2.debug(TAG, "sport point update:" + _sport);
        }
        DataRepository.peekInstance().saveSports(mlist);
    }

    /**
     * 解析时间数据
     */
    public void parseTimeData(Transaction transaction, byte[] packets, final int byteOffset, int numberOfRecords) {
        // The block starts with a flag byte; versions below the threshold follow it with a 4-byte
        // day timestamp that sets currentSampleTime, newer ones reset currentSampleTime to -1 and
        // let step records supply it. A 4-byte day data count follows, used only in the log.
        byte flag = ByteUtils.readByte(packets, byteOffset);
        int realByteOffset = byteOffset + 1;
        if (protocolVersion >= VERSION_THRESHOLD) currentSampleTime = -1;
        else {
            currentSampleTime = ByteUtils.readInt(packets, realByteOffset) - timeOffset;
            realByteOffset += 4;
        }
        int dayDataCount = ByteUtils.readInt(packets, realByteOffset);
        realByteOffset += 4;

        // When this length check fails nothing is counted and no ack is sent from here.
        if (packets.length - 3 < numberOfRecords * timeRecordSize) {
            LogUtil2.error(TAG, "TimeData长度异常\n" + ByteUtils.bytesToHexDump(packets));
        } else {
            addReceivedBytes(numberOfRecords * timeRecordSize);
            timeTotal += numberOfRecords * timeRecordSize;

            // Flag 0x11 only acks; the day's records then arrive in the following packets.
            if (flag == (byte) 0x11) {  // 历史数据的某天开始
                LogUtil2.debug(TAG, "历史数据一天的开始,Flag:" + flag);
                BluetoothCommandSender.getInstance().
                                             sendAckSimple(3, -2, true);
            } else if (flag == (byte) 0x22) { //结束一天同步
                LogUtil2.debug(TAG, "历史数据一天的结束,Flag:" + flag);
                // With saving disabled the buffered day data is dropped through onCompleted and
                // the method returns without acking this block.
                if (!isSaveEnabled()) {
                    onCompleted();
                    return;
                }

                //解析并保存文件数据
                boolean read = true;
                // Compressed chunks are concatenated into currentFilePath, decompressed to the
                // unpacked path, parsed as history blocks and the unpacked file deleted; outside
                // release builds a copy goes to the sensor directory first.
                if (!compressedPackets.isEmpty()) {
                    packPackets(currentFilePath, compressedPackets);
                    compressedPackets.clear();
                    ByteCompressor.decompressFile(currentFilePath, getUnpackedFilePath(currentFilePath));
                    if (!AppUtils.isReleaseMode()) FileUtils.copyFile(getUnpackedFilePath(currentFilePath), AppConfig.SENSOR_DIR + buildFileName(
                            "w1", protocolVersion));
                    read = parseHistoryFile(transaction, getUnpackedFilePath(currentFilePath));
                    FileUtils.deleteFile(getUnpackedFilePath(currentFilePath));
                }
                // Uncompressed chunks are written straight to the unpacked path and parsed the
                // same way.
                if (!uncompressedPackets.isEmpty()) {
                    packPackets(getUnpackedFilePath(currentFilePath), uncompressedPackets);
                    uncompressedPackets.clear();
                    if (!AppUtils.isReleaseMode()) FileUtils.copyFile(getUnpackedFilePath(currentFilePath), AppConfig.SENSOR_DIR + buildFileName(
                            "w1", protocolVersion));
                    // parseHistoryFile sits before && read so it runs even when the compressed
                    // file already failed; the ack below is negative if either file could not be
                    // read.
                    read = parseHistoryFile(transaction, getUnpackedFilePath(currentFilePath)) && read;
                    FileUtils.deleteFile(getUnpackedFilePath(currentFilePath));
                }
                // Progress is only read here for the log line.
                String progress = DataRepository.peekInstance().getSyncProgress();
                LogUtil2.debug(TAG, String.format("当天(%s)数据量：%d,当前同步进度：%s",
                                                 DateUtils.formatMillis(currentSampleTime * 1000L, "yyyy-MM-dd"),
                                                 dayDataCount, progress));
                // Saving comes before the ack, so the device drops the day only after the records
                // are in the repository; the ack is still sent when there was nothing to save.
                saveAllData();
                BluetoothCommandSender.getInstance().
                                             sendAckSimple(3, -2, read);

                LogUtil2.debug(TAG, "当天数据保存完成，发送ack给设备以删除已同步数据");

                // Sync end is decided by the received byte total matching the expected size; until
                // then the parser waits for the next day's blocks.
                if (isReceivedExpected()) { // 完成了所有已同步数据
                    LogUtil2.debug(TAG, "收到的数据大小与预期一致，同步完成");
                    // Integer.MAX_VALUE over Integer.MAX_VALUE is the string used in several
                    // places here to mark the sync as complete.
                    DataRepository.peekInstance().setSyncProgress("2147483647/2147483647");
                    // Copies of syncedSports go to the tracker and to saveSportTotal, so clearing
                    // the list afterwards does not affect them.
                    if (syncedSports.size() > 0) {
                        new TrainProgressTracker().proceedSports(new ArrayList<>(syncedSports));
                        saveSportTotal(new ArrayList<>(syncedSports));
                        syncedSports.clear();
                    }
                    if (needUploadNotify) {
                        LogUtil2.debug(TAG, "蓝牙数据保存完毕，开始通知同步服务器");
                        DataRepository.peekInstance().notifySaveSportComplete();
                        needUploadNotify = false;
                    } else {
                        LogUtil2.debug(TAG, "没有数据需要上传服务器");
                    }
                    // The callback is removed and the request finished before onCompleted resets
                    // counters and caches.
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
     * 解析历史运动包
     */
    public void parseHistoryPackets(Transaction transaction, byte[] packets, boolean isStreamMode) {
        // Walks a byte array of back-to-back blocks, each a type byte, an unsigned 16-bit count
        // and count records. A short block or unknown type stops parsing of the rest of the array
        // with no error result, and a trailing 1 or 2 bytes are ignored. isStreamMode is true for
        // a live packet and false for a reassembled file.
        int byteOffset = 0;
        while (packets.length - byteOffset >= 3) {
            byte type = ByteUtils.readByte(packets, byteOffset);
            byteOffset++;
            int numberOfRecords = ByteUtils.readShort(packets, byteOffset) & 0xFFFF;
            byteOffset += 2;
            switch (type) {
                case 1:
                    if (packets.length - byteOffset < numberOfRecords * sleepRecordSize) { // 长度异常时停止解析
                        LogUtil2.error(TAG, "SleepData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        List<SleepDetail> _detailList = parseSleepDetails(packets, byteOffset, numberOfRecords);
                        sleepDetails.addAll(_detailList);
                        byteOffset += numberOfRecords * sleepRecordSize;
                    }
                    break;
                case 2:
                    if (packets.length - byteOffset < numberOfRecords * stepRecordSize) {
                        LogUtil2.error(TAG, "StepData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        Map<String, List> stringListMap = parseSteps(packets, byteOffset, numberOfRecords);
                        if (stringListMap.containsKey(Step.class.getSimpleName()))
                            steps.addAll(stringListMap.get(Step.class.getSimpleName()));
                        if (stringListMap.containsKey(RestingHeartRate.class.getSimpleName()))
                            restingHeartRates.addAll(stringListMap.get(RestingHeartRate.class.getSimpleName()));
                        // Only step blocks add to the received total, and only in stream mode;
                        // from a file nothing is counted here because the packed chunks were
                        // counted when they arrived.
                        if (isStreamMode) addReceivedBytes(stepRecordSize * numberOfRecords);
                        byteOffset += stepRecordSize * numberOfRecords;
                    }
                    break;
                case 3:
                    if (packets.length - byteOffset < numberOfRecords * heartRateRecordSize) {
                        LogUtil2.error(TAG, "HeartRateData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        List<HeartRateTable> _heartRateTableList = parseHeartRates(packets, byteOffset, numberOfRecords);
                        heartRates.addAll(_heartRateTableList);
                        byteOffset += heartRateRecordSize * numberOfRecords;
                    }
                    break;
                case 4:
                    if (packets.length - byteOffset < numberOfRecords * postureRecordSize) {
                        LogUtil2.error(TAG, "PostureData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        parsePostures(packets, byteOffset, numberOfRecords);
                        byteOffset += postureRecordSize * numberOfRecords;
                    }
                    break;
                case 5:
                    if (packets.length - byteOffset < numberOfRecords * sportRecordSize) {
                        LogUtil2.error(TAG, "SportData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        List<Sport> sports = parseSports(packets, byteOffset, numberOfRecords);
                        mSportList.addAll(sports);
                        byteOffset += sportRecordSize * numberOfRecords;
                    }
                    break;
                case 6:
                    if (packets.length - byteOffset < numberOfRecords * gpsRecordSize) {
                        LogUtil2.error(TAG, "GPS长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        List<RunData> _runDataList = parseRunData(packets, byteOffset, numberOfRecords);
                        mRunDataList.addAll(_runDataList);
                        byteOffset += gpsRecordSize * numberOfRecords;
                    }
                    break;
                case 7:
                    // Time and run-status blocks need room for at least one record even with a
                    // count of 0, since their parsers always read the first bytes.
                    if (packets.length - byteOffset < Math.max(numberOfRecords, 1) * timeRecordSize) {
                        LogUtil2.error(TAG, "时间数据长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        // parseTimeData can recurse into this method: an end-of-day flag makes it
                        // parse the packed files here again before saving.
                        parseTimeData(transaction, packets, byteOffset, numberOfRecords);
                        byteOffset += timeRecordSize * numberOfRecords;
                    }
                    break;
                case 8:
                    if (packets.length - byteOffset < Math.max(numberOfRecords, 1) * runTypeRecordSize) {
                        LogUtil2.error(TAG, "RunTypeData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        parseRunStatus(transaction, packets, byteOffset, numberOfRecords);
                        byteOffset += runTypeRecordSize * numberOfRecords;
                    }
                    break;
                case 9:
                    if (packets.length - byteOffset < numberOfRecords * sleepMonitorRecordSize) {
                        LogUtil2.error(TAG, "SleepMonitor长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        List<SleepMonitor> _monitors = parseSleepMonitors(packets, byteOffset, numberOfRecords);
                        sleepMonitors.addAll(_monitors);
                        byteOffset += sleepMonitorRecordSize * numberOfRecords;
                    }
                    break;
                case 10:
                    if (packets.length - byteOffset < numberOfRecords * historyRecordSize) {
                        LogUtil2.error(TAG, "历史数据大小长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        parseHistorySize(transaction, packets, byteOffset, numberOfRecords);
                        byteOffset += historyRecordSize * numberOfRecords;
                    }
                    break;
                case 11:
                    if (packets.length - byteOffset < numberOfRecords * pdrRecordSize) {
                        LogUtil2.error(TAG, "PdrData长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        parsePdrData(packets, byteOffset, numberOfRecords);
                        byteOffset += pdrRecordSize * numberOfRecords;
                    }
                    break;
                case 13:
                    if (packets.length - byteOffset < numberOfRecords * stepDetailRecordSize) {
                        LogUtil2.error(TAG, "计步详情数据长度异常\n" + ByteUtils.bytesToHexDump(packets));
                        return;
                    } else {
                        List<StepDetail> _stepDetails = parseStepDetails(packets, byteOffset, numberOfRecords);
                        stepDetails.addAll(_stepDetails);
                        byteOffset += stepDetailRecordSize * numberOfRecords;
                    }
                    break;
                default:
                    LogUtil2.debug(TAG, "不识别的类型:" + type);
                    return;
            }
        }
    }

    /**
     * 解析跑步状态
     */
    private void parseRunStatus(Transaction transaction, byte[] packets, int byteOffset, int numberOfRecords) {
        // Only the first status byte is read, whatever the count. Any status ends the sync at
        // once: the parser resets, the callback is removed, the request finished and progress
        // marked complete, so buffered data not yet saved is cleared by onCompleted.
        byte status = ByteUtils.readByte(packets, byteOffset);
        if (status == 0x01)
            LogUtil2.debug(TAG, "尝试同步跑步数据，当前正在跑步，数据不完整，不同步");
        else
            LogUtil2.debug(TAG, "尝试同步跑步数据，获取到未知运动状态，无法同步");
        onCompleted();
        transaction.setCallback(null);
        BluetoothCommandSender.getInstance().onRequestFinished();
        DataRepository.peekInstance().setSyncProgress("2147483647/2147483647"); // 直接完成
    }

    /**
     * 解析睡眠监测数据
     */
    private List<SleepMonitor> parseSleepMonitors(byte[] packets, int byteOffset, int numberOfRecords) {
        // 5-byte records: unsigned 16-bit minute offset followed by three signed acceleration
        // bytes.
        List<SleepMonitor> _monitors = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            short durationTime = ByteUtils.readShort(packets, byteOffset);
            byte accX = ByteUtils.readByte(packets, byteOffset + 2);
            byte accY = ByteUtils.readByte(packets, byteOffset + 3);
            byte accZ = ByteUtils.readByte(packets, byteOffset + 4);
            byteOffset += 5;

            SleepMonitor _monitor = new SleepMonitor();
            _monitor.setMinuteOffset(durationTime & 0xFFFF);
            _monitor.setAccX(accX);
            _monitor.setAccY(accY);
            _monitor.setAccZ(accZ);
            LogUtil2.debug(TAG, _monitor.toString());
            _monitors.add(_monitor);
        }
        return _monitors;
    }

    public void saveSleepMonitors(List<SleepMonitor> _monitors) {
        if (_monitors == null || _monitors.size() == 0) {
            LogUtil2.debug(TAG, "本次同步没有睡眠数据,不进行解析");
            return;
        }
        // Merging of the monitor samples is handed to SleepMerger.
        SleepMerger.getInstance().mergeMonitors(_monitors);
    }

    /**
     * 解析历史数据大小,若数据大小为零,则全部同步完毕
     */
    public void parseHistorySize(Transaction transaction, byte[] packets, int byteOffset, int numberOfRecords) {
        // Needs 8 bytes after byteOffset: a 4-byte value that is read and discarded, then the
        // expected count. Progress becomes done/total: 0 marks the sync complete with
        // Integer.MAX_VALUE on both sides, a positive count gives 0/count and a negative one gives
        // -1/count.
        if (packets.length - byteOffset < 8) {
            LogUtil2.error(TAG, "历史数据大小长度异常\n" + ByteUtils.bytesToHexDump(packets));
            return;
        }
        ByteUtils.readInt(packets, byteOffset);
        int demandedCount = ByteUtils.readInt(packets, byteOffset + 4);
        LogUtil2.debug(TAG, "获取到历史数据的大小为：" + demandedCount);
        if (demandedCount == 0) {
            DataRepository.peekInstance().setSyncProgress("2147483647/2147483647");
        } else if (demandedCount > 0) {
            DataRepository.peekInstance().setSyncProgress("0/" + demandedCount);
        } else {
            DataRepository.peekInstance().setSyncProgress("-1/" + demandedCount);
        }
    }

    /**
     * 解析PDR数据
     */
    public void parsePdrData(byte[] packets, int byteOffset, int numberOfRecords) {
        // 10-byte records: timestamp less timeOffset, signed 16-bit px and py, and a 16-bit
        // direction stored unsigned, so 0xFFFF becomes 65535.
        for (int i = 0; i < numberOfRecords; i++) {
            int sampleTime = ByteUtils.readInt(packets, byteOffset) - timeOffset;
            short px = ByteUtils.readShort(packets, byteOffset + 4);
            short py = ByteUtils.readShort(packets, byteOffset + 6);
            short rotationDir = ByteUtils.readShort(packets, byteOffset + 8);
            byteOffset += 10;

            PdrData _pdrData = new PdrData();
            _pdrData.setTime(sampleTime);
            _pdrData.setPx(px);
            _pdrData.setPy(py);
            _pdrData.setAngle(rotationDir & 0xFFFF);
            pdrDataList.add(_pdrData);
            LogUtil2.debug(TAG, "传过来的pdr：" + _pdrData.toString());
        }
    }

    /**
     * 解析计步详情
     */
    public List<StepDetail> parseStepDetails(byte[] packets, int byteOffset, int numberOfRecords) {
        // Each record is a timestamp and a step count, 8 bytes, with 8 more bytes for newer
        // versions that are read past while distance and calories are stored as 0. Records with 0
        // steps are logged but left out of the result.
        List<StepDetail> _stepDetails = new ArrayList<>();
        for (int i = 0; i < numberOfRecords; i++) {
            int sampleTime = ByteUtils.readInt(packets, byteOffset) - timeOffset;
            int stepNumber = ByteUtils.readInt(packets, byteOffset + 4);
            byteOffset += 8;

            StepDetail stepDetail = new StepDetail();
            stepDetail.setSampleTime(sampleTime);
            lastStepDetailTime = sampleTime;
            stepDetail.setSteps(stepNumber);
            if (protocolVersion >= VERSION_THRESHOLD) {
                // 卡路里和距离读出后不使用
                ByteUtils.readInt(packets, byteOffset);
                byteOffset += 4;
                ByteUtils.readInt(packets, byteOffset);
                byteOffset += 4;
                stepDetail.setDistance(0L);
                stepDetail.setCalory(0L);
            }
            stepDetail.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
            stepDetail.setFusion(0);
            stepDetail.setCreateTime(new Date(sampleTime * 1000L));
            stepDetail.setIsSync(false);
            stepDetail.setDeviceDataType("w1");
            // The zero test comes after every field is set, so the log lines below also print
            // dropped records.
            if (stepDetail.getSteps() != 0x00) _stepDetails.add(stepDetail);
            LogUtil2.debug(TAG, "fusion stepDetail:" + stepDetail);
            LogUtil2.debug(TAG, String.format("计步详情数据,分段时间：%d，分段步数：%d", sampleTime, stepNumber));
        }
        return _stepDetails;
    }

    public void saveStepDetails(List<StepDetail> stepDetails, List<Step> _steps) {
        if (stepDetails == null || stepDetails.size() == 0) return;
        DataRepository.peekInstance().saveStepDetails(stepDetails);
    }

    /**
     * 组包
     */
    public void packPackets(String path, List<byte[]> packets) {
        // Writes the chunks in list order to path, then logs the name, size and description that
        // FileUtils.getFileSummary returns.
        FileUtils.writeBufferListToFile(packets, path);
        LogUtil2.debug(TAG, "组包完成,如下是组包后的基本信息:");
        String[] fileInfo = FileUtils.getFileSummary(path);
        LogUtil2.debug(TAG, String.format("名称：%s, 总字节数：%s，内容：%s", fileInfo[0], fileInfo[1], fileInfo[2]));
    }

    /**
     * 解包
     */
    public boolean parseHistoryFile(Transaction transaction, String path) {
        // Memory-maps the whole file read-only, drops its first 2 bytes and parses the rest as
        // history blocks with isStreamMode false. It returns true once parsing ran, even if
        // parseHistoryPackets stopped early on a bad block, and false when the file cannot be
        // opened or read.
        String[] fileInfo = FileUtils.getFileSummary(path);
        LogUtil2.debug(TAG, String.format("待解析文件数据，大小：%s， 内容描述：%s", fileInfo[1], fileInfo[2]));
        try {
            FileChannel inputChannel = new RandomAccessFile(path, "r").getChannel();
            ByteBuffer buff = inputChannel.map(FileChannel.MapMode.READ_ONLY, 0, inputChannel.size());
            // 跳过前2字节
            buff.get();
            buff.get();
            byte[] result = new byte[buff.remaining()];
            buff.get(result);
            // The channel can be closed before parsing because the bytes were already copied out
            // of the mapping.
            inputChannel.close();
            parseHistoryPackets(transaction, result, false);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存PDR
     */
    public void savePdrPoints(List<PdrData> pdrDataList) {
        LogUtil2.debug(TAG, "save pdr.....");
        if (pdrDataList == null || pdrDataList.size() == 0) {
            LogUtil2.debug(TAG, "pdr数据为空");
            return;
        }

        // Sorts mRunDataList in reverse of RunData's natural order. For each PDR sample, every
        // non-indoor track point whose time is not after the sample's yields its own RunGps: the
        // point is projected with latLngToGauss, shifted by px and py divided by 10, and turned
        // back with gaussToLatLng. An exception for one pair is logged and only that pair skipped.
        Collections.sort(mRunDataList, Collections.<RunData>reverseOrder());
        List<RunGps> runGpsList = new ArrayList<>();
        for (PdrData _pdrData : pdrDataList) {
            int time = _pdrData.getTime();
            LogUtil2.debug(TAG, "pdr计算：" + _pdrData.toString());
            for (int i = 0; i < mRunDataList.size(); i++) {
                RunData _runData = mRunDataList.get(i);
                if (_runData.getType() == 0x00) continue;
                if (time >= _runData.getTime()) {
                    LogUtil2.debug(TAG, "pdr计算：" + _runData.toString());
                    try {
                        CoordinatePoint startPoint = CoordinateConverter2.latLngToGauss(LocationUtil.dmToDegrees(_runData
                                                                                                                         .getLongitude()),
                                                                                        LocationUtil.dmToDegrees(_runData
                                                                                                                         .getLatitude()));
                        LogUtil2.debug(TAG, "pdr计算高斯投影坐标：" + startPoint.toString());
                        // px/10 is added to the projected px and py/10 to the projected py,
                        // whatever the local variable names suggest.
                        double offsetY = _pdrData.getPx() / 10;
                        double offsetX = _pdrData.getPy() / 10;
                        CoordinatePoint offsetPoint = new CoordinatePoint();
                        offsetPoint.setPx(offsetY + startPoint.getPx());
                        offsetPoint.setPy(offsetX + startPoint.getPy());
                        LogUtil2.debug(TAG, "pdr计算偏移后坐标：" + offsetPoint.toString());
                        CoordinatePoint gpsPoint = CoordinateConverter2.gaussToLatLng(offsetPoint.getPx(), offsetPoint.getPy());
                        LogUtil2.debug(TAG, "pdr计算gpsPoint：" + gpsPoint.toString());
                        // Degrees are turned back to the device's coordinate unit with degreesToDm
                        // and truncated to int.
                        int longitude = (int) LocationUtil.degreesToDm(gpsPoint.getPx());
                        int latitude = (int) LocationUtil.degreesToDm(gpsPoint.getPy());
                        LogUtil2.debug(TAG, "pdr计算偏移后gps坐标：" + longitude + " " + latitude);

                        RunGps _runGps = new RunGps();
                        _runGps.setId(AppUtils.getId());
                        _runGps.setSportId(_runData.getSportId());
                        _runGps.setCreateTime(new Date((long) time * 1000));
                        _runGps.setLongitude(longitude);
                        _runGps.setLatitude(latitude);
                        _runGps.setElevation(0);
                        _runGps.setSampleTime(time);
                        _runGps.setCadence(0);
                        _runGps.setDistance(0L);
                        _runGps.setHeartRate((short) 0);
                        _runGps.setSteps(0L);
                        _runGps.setIsSync(false);
                        LogUtil2.debug(TAG, "save db " + _runGps.toString());
                        runGpsList.add(_runGps);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil2.error(TAG, "解析pdr出现异常：" + e);
                    }
                }
            }
        }
        DataRepository.peekInstance().saveRunGps(runGpsList);
        runGpsList.clear();
    }

    /**
     * 坐标插值法 存入pdr坐标点
     *
     * @param pdrDataList pdr数据
     */
    public void savePdrPointsInterpolated(List<PdrData> pdrDataList) {
        LogUtil2.debug(TAG, "save pdr.....2");
        if (pdrDataList == null || pdrDataList.size() == 0) {
            LogUtil2.debug(TAG, "pdr数据为空");
            return;
        }

        // Ascending sort so the first non-zero point becomes the origin; from it the distance
        // covered by 1,000,000 coordinate units east and north is measured with
        // LocationUtil.calculateDistance, giving the scale factors between coordinate units and
        // distance.
        Collections.sort(mRunDataList);
        // 取第一个非0坐标点,计算经纬度与米的换算因子
        double pointXDelta = 0d, pointYDelta = 0d;
        CoordinatePoint coordinatePoint = new CoordinatePoint();
        for (int i = 0; i < mRunDataList.size(); i++) {
            RunData _runData = mRunDataList.get(i);
            // A point counts as missing only when both coordinates are 0.
            if (_runData.getLatitude() == 0 && _runData.getLongitude() == 0) continue;
            int latitude = _runData.getLatitude();
            int longitude = _runData.getLongitude();
            pointXDelta = LocationUtil.calculateDistance(longitude, latitude, longitude + 1000000, latitude);
            pointYDelta = LocationUtil.calculateDistance(longitude, latitude, longitude, latitude + 1000000);
            LogUtil2.debug(TAG, " 每经纬度转成米：" + pointXDelta + " " + pointYDelta);
            coordinatePoint.setPx(_runData.getLongitude());
            coordinatePoint.setPy(_runData.getLatitude());
            LogUtil2.debug(TAG, " 原点经纬度：" + coordinatePoint.getPx() + " " + coordinatePoint.getPy());
            break;
        }

        // List<PdrGpsCoordinatePoint> 初始坐标列表原点取自RunData
        List<PdrGpsCoordinatePoint> pdrGpsCppList = new ArrayList<>();
        for (int i = 0; i < mRunDataList.size(); i++) {
            RunData _runData = mRunDataList.get(i);
            if (_runData.getLatitude() == 0 && _runData.getLongitude() == 0) continue;
            PdrGpsCoordinatePoint _pgcp = new PdrGpsCoordinatePoint();
            // Each non-zero point is placed on a local plane relative to the origin: coordinate
            // difference divided by 1E6 times the scale factor. Example: a longitude 500 units
            // east of the origin with pointXDelta 100000 gives x = 500 / 1E6 * 100000 = 50.
            double ponitXBY = (_runData.getLongitude() - coordinatePoint.getPx()) / 1E06 * pointXDelta;
            double ponitYBY = (_runData.getLatitude() - coordinatePoint.getPy()) / 1E06 * pointYDelta;
            _pgcp.setPx(ponitXBY);
            _pgcp.setPy(ponitYBY);
            _pgcp.setSportId(_runData.getSportId());
            _pgcp.setTime(_runData.getTime());
            _pgcp.setLatitude(_runData.getLatitude());
            _pgcp.setLongitude(_runData.getLongitude());
            _pgcp.setType(_runData.getType());
            pdrGpsCppList.add(_pgcp);
        }

        // After the reverse sort each PDR sample matches the first outdoor point in that order
        // whose time is not after the sample's, one per sample because of the break; the offset
        // divided by 10 is added to that point's plane position and mapped back by the inverse
        // scaling.
        Collections.sort(pdrGpsCppList, Collections.<PdrGpsCoordinatePoint>reverseOrder());
        List<RunGps> runGpsList = new ArrayList<>();
        for (PdrData _pdrData : pdrDataList) {
            int time = _pdrData.getTime();
            LogUtil2.debug(TAG, "pdr计算：" + _pdrData.toString());
            for (int i = 0; i < pdrGpsCppList.size(); i++) {
                PdrGpsCoordinatePoint pdrGpsCpp = pdrGpsCppList.get(i);
                if (pdrGpsCpp.getType() == 0x00) continue; // 非户外运动
                if (time >= pdrGpsCpp.getTime()) {
                    LogUtil2.debug(TAG, "pdr计算：" + pdrGpsCpp.toString());
                    double offsetY = pdrGpsCpp.getPx() + _pdrData.getPx() / 10;
                    double offsetX = pdrGpsCpp.getPy() + _pdrData.getPy() / 10;
                    // Inverse mapping: x / pointXDelta * 1E6 plus the origin longitude. Continuing
                    // the example, x = 60 gives 60 / 100000 * 1E6 = 600 units east of the origin,
                    // then truncated to int.
                    double gpsPoint0 = offsetY / pointXDelta * 1E06 + coordinatePoint.getPx();
                    double gpsPoint1 = offsetX / pointYDelta * 1E06 + coordinatePoint.getPy();
                    LogUtil2.debug(TAG, "pdr计算偏移后gps坐标：" + gpsPoint0 + " " + gpsPoint1);

                    RunGps _runGps = new RunGps();
                    _runGps.setId(AppUtils.getId());
                    _runGps.setSportId(pdrGpsCpp.getSportId());
                    _runGps.setCreateTime(new Date((long) time * 1000));
                    _runGps.setLongitude((int) gpsPoint0);
                    _runGps.setLatitude((int) gpsPoint1);
                    _runGps.setElevation(0);
                    _runGps.setSampleTime(time);
                    _runGps.setCadence(0);
                    _runGps.setDistance(0L);
                    _runGps.setHeartRate((short) 0);
                    _runGps.setSteps(0L);
                    _runGps.setIsSync(false);
                    LogUtil2.debug(TAG, "save db " + _runGps.toString());
                    runGpsList.add(_runGps);
                    break;
                }
            }
        }
        DataRepository.peekInstance().saveRunGps(runGpsList);
        runGpsList.clear();

    }

    /**
     * 以第一个非0坐标点计算距离换算因子,将pdr偏移叠加到时间匹配的户外轨迹点上,另存为Gps坐标点
     *
     * @param pdrDataList pdr数据
     */
    public void savePdrPointsSimple(List<PdrData> pdrDataList) {
        LogUtil2.debug(TAG, "save pdr.....3");
        if (pdrDataList == null || pdrDataList.size() == 0) {
            LogUtil2.debug(TAG, "pdr数据为空");
            return;
        }

        // Same scale factors as savePdrPointsInterpolated, taken from the first non-zero point
        // after an ascending sort, but no plane is built: the offset goes directly onto the
        // matched point's own coordinates.
        Collections.sort(mRunDataList);
        // 取第一个非0坐标点,计算经纬度与米的换算因子
        double pointXDelta = 0d, pointYDelta = 0d;
        for (int i = 0; i < mRunDataList.size(); i++) {
            RunData _runData = mRunDataList.get(i);
            if (_runData.getLatitude() == 0 && _runData.getLongitude() == 0) continue;
            int latitude = _runData.getLatitude();
            int longitude = _runData.getLongitude();
            pointXDelta = LocationUtil.calculateDistance(longitude, latitude, longitude + 1000000, latitude);
            pointYDelta = LocationUtil.calculateDistance(longitude, latitude, longitude, latitude + 1000000);
            LogUtil2.debug(TAG, " 每经纬度转成米：" + pointXDelta + " " + pointYDelta);
            break;
        }

        Collections.sort(mRunDataList, Collections.<RunData>reverseOrder());
        List<RunGps> runGpsList = new ArrayList<>();
        for (PdrData _pdrData : pdrDataList) {
            int time = _pdrData.getTime();
            LogUtil2.debug(TAG, "pdr计算：" + _pdrData.toString());
            for (int i = 0; i < mRunDataList.size(); i++) {
                RunData _runData = mRunDataList.get(i);
                if (_runData.getType() == 0x00) continue; // 非户外运动
                if (time >= _runData.getTime()) {
                    LogUtil2.debug(TAG, "pdr计算：" + _runData.toString());
                    double offsetY = _pdrData.getPx() / 10;
                    double offsetX = _pdrData.getPy() / 10;
                    // Example: px 300 gives offsetY 30, and with pointXDelta 100000 the longitude
                    // grows by 30 / 100000 * 1E6 = 300 units.
                    double gpsPoint0 = offsetY / pointXDelta * 1E06 + _runData.getLongitude();
                    double gpsPoint1 = offsetX / pointYDelta * 1E06 + _runData.getLatitude();
                    LogUtil2.debug(TAG, "pdr计算偏移后gps坐标：" + gpsPoint0 + " " + gpsPoint1);

                    RunGps _runGps = new RunGps();
                    _runGps.setId(AppUtils.getId());
                    _runGps.setSportId(_runData.getSportId());
                    _runGps.setCreateTime(new Date((long) time * 1000));
                    _runGps.setLongitude((int) gpsPoint0);
                    _runGps.setLatitude((int) gpsPoint1);
                    _runGps.setElevation(0);
                    _runGps.setSampleTime(time);
                    _runGps.setCadence(0);
                    _runGps.setDistance(0L);
                    _runGps.setHeartRate((short) 0);
                    _runGps.setSteps(0L);
                    _runGps.setIsSync(false);
                    LogUtil2.debug(TAG, "save db " + _runGps.toString());
                    runGpsList.add(_runGps);
                    break;
                }
            }
        }
        DataRepository.peekInstance().saveRunGps(runGpsList);
        runGpsList.clear();

    }

    /**
     * 保存跑步总数据
     */
    private void saveSportTotal(List<Sport> sportList) {
        // Builds this sync's tally from the given sports, reads the stored tally from repository
        // strings with 0 or Long.MAX_VALUE defaults, and writes back sums for distance, count,
        // time and calories and the larger of each maximum.
        if (sportList == null || sportList.size() == 0) return;
        DataRepository repository = DataRepository.peekInstance();
        SportTotal _sportTotal = new SportTotal();
        double distance = 0d;
        int numberRun = 0;
        long used_time = 0;
        double calory = 0f;
        double maxDistance = 0f;
        long maxTime = 0;
        // Starts at Long.MAX_VALUE so the first sport's pace always becomes the running minimum.
        long pace = Long.MAX_VALUE;

        // get synced tally
        for (Sport _sport : sportList) {
            // Distance and calories are summed as doubles, used time as a long, and each sport
            // adds one to the count.
            distance += _sport.getDistance();
            numberRun += 1;
            used_time += _sport.getUsedTime();
            calory += _sport.getCalory();
            maxDistance = maxDistance > _sport.getDistance() ? maxDistance : _sport.getDistance();
            maxTime = maxTime > _sport.getUsedTime() ? maxTime : _sport.getUsedTime();
            pace = pace < _sport.getPace() ? pace : _sport.getPace();
        }
        _sportTotal.setTotal_distance(distance);
        _sportTotal.setTotal_num(numberRun);
        _sportTotal.setTotal_time(used_time);
        _sportTotal.setTotal_cal(calory);
        _sportTotal.setMax_distance(maxDistance);
        _sportTotal.setMax_time(maxTime);
        _sportTotal.setMin_pace(pace);

        // get history tally
        SportTotal localSportTotal = new SportTotal();
        localSportTotal.setTotal_distance(Double.parseDouble(repository.getSportData("total_distance", "0")));
        localSportTotal.setTotal_num(Integer.parseInt(repository.getSportData("total_num", "0")));
        localSportTotal.setTotal_time(Long.parseLong(repository.getSportData("total_time", "0")));
        localSportTotal.setTotal_cal(Double.parseDouble(repository.getSportData("total_cal", "0")));
        localSportTotal.setMax_distance(Double.parseDouble(repository.getSportData("max_distance", "0")));
        localSportTotal.setMax_time(Long.parseLong(repository.getSportData("max_time", "0")));
        localSportTotal.setMin_pace(Long.parseLong(repository.getSportData("min_pace", String.valueOf(Long.MAX_VALUE))));

        // merge tally
        repository.saveSportData("total_distance", String.valueOf(localSportTotal.getTotal_distance() +
                                                                              _sportTotal.getTotal_distance()));
        repository.saveSportData("total_num",
                                     String.valueOf(localSportTotal.getTotal_num() + _sportTotal.getTotal_num()));
        repository.saveSportData("total_time",
                                     String.valueOf(localSportTotal.getTotal_time() + _sportTotal.getTotal_time()));
        repository.saveSportData("total_cal",
                                     String.valueOf(localSportTotal.getTotal_cal() + _sportTotal.getTotal_cal()));
        repository.saveSportData("max_distance",
                                     String.valueOf(localSportTotal.getMax_distance() > _sportTotal.getMax_distance() ?
                                                            localSportTotal.getMax_distance() :
                                                            _sportTotal.getMax_distance()));
        repository.saveSportData("max_time",
                                     String.valueOf(localSportTotal.getMax_time() > _sportTotal.getMax_time() ?
                                                            localSportTotal.getMax_time() :
                                                            _sportTotal.getMax_time()));

        LogUtil2.debug(TAG, "sportTotal.getMin_pace " + localSportTotal.getMin_pace());
        // The stored minimum pace is replaced only when the batch minimum is positive; one sport
        // with pace 0 makes the batch minimum 0 and leaves min_pace untouched. Example: stored 300
        // and batch 280 saves 280, stored 300 and batch 320 keeps 300.
        if (_sportTotal.getMin_pace() > 0) {
            repository.saveSportData("min_pace",
                                         String.valueOf(localSportTotal.getMin_pace() < _sportTotal.getMin_pace() ?
                                                                localSportTotal.getMin_pace() :
                                                                _sportTotal.getMin_pace()));
        }
        repository.notifySportTotalSaved();
    }

    public void saveAllData() {
        // A day with no records in any of these buffers saves nothing and leaves the upload flag
        // alone; pdrDataList is not among the buffers checked.
        if (sleepDetails.size() > 0 || steps.size() > 0 || heartRates.size() > 0 || mSportList.size() > 0 ||
                mRunDataList.size() > 0 || sleepMonitors.size() > 0 || stepDetails.size() > 0 || restingHeartRates.size() > 0) {
            needUploadNotify = true;
            List<SleepDetail> _sleepDetails;
            List<Step> _steps;
            List<RestingHeartRate> _restingHeartRateList;
            List<HeartRateTable> _heartRates;
            List<Sport> _mSportList;
            List<RunData> _mRunDataList;
            List<SleepMonitor> _sleepMonitors;
            List<StepDetail> _stepDetails;

            // The buffers are swapped for new lists under the instance lock, the same lock
            // clearCaches takes, so records appended after the swap go into the new lists while
            // the old ones are saved outside the lock.
            synchronized (this) {
                _sleepDetails = sleepDetails;
                _steps = steps;
                _restingHeartRateList = restingHeartRates;
                _heartRates = heartRates;
                _mSportList = mSportList;
                _mRunDataList = mRunDataList;
                _sleepMonitors = sleepMonitors;
                _stepDetails = stepDetails;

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

            //睡眠
            saveSleepDetails(_sleepDetails);
            LogUtil2.debug(TAG, "睡眠质量数据已存入数据库，记录数：" + _sleepDetails.size());

            //计步
            saveSteps(_steps);
            LogUtil2.debug(TAG, "计步数据已存入数据库，记录数：" + _steps.size());

            // 分段计步
            saveStepDetails(_stepDetails, _steps);
            LogUtil2.debug(TAG, "分时计步数据已存入数据库，记录数：" + _stepDetails.size());

            saveRestingHeartRates(_restingHeartRateList);
            LogUtil2.debug(TAG, "静息心率数据已存入数据库，记录数：" + _restingHeartRateList.size());

            //心率
            saveHeartRates(_heartRates);
            LogUtil2.debug(TAG, "24小时心率数据已存入数据库，记录数：" + _heartRates.size());

            //运动记录
            saveSports(_mSportList);
            // saveSports must come before saveRunData, since it fills sportTemps, which
            // saveRunData uses to find each point's sport.
            LogUtil2.debug(TAG, "运动记录数据已存入数据库，记录数：" + _mSportList.size());
            syncedSports.addAll(_mSportList); // 保存于临时对象中以备同步全部完成后计算

            // 运动数据
            saveRunData(_mRunDataList);
            LogUtil2.debug(TAG, "运动数据已存入数据库，记录数：" + _mRunDataList.size());
            // Runs after saveRunData so the counted points include this day's track.
            updateSportSamplePoints();
            LogUtil2.debug(TAG, "更新sport表中采样点个数完成，记录数：" + sportTemps.size());

            //睡眠监测
            saveSleepMonitors(_sleepMonitors);
            LogUtil2.debug(TAG, "睡眠监测数据已委托新线程进行分析，记录数：" + _sleepMonitors.size());

            // clearCaches also empties sportTemps, so the next day starts with no sport windows;
            // track points match a sport only when they are saved in the same day as that sport
            // record.
            clearCaches();
            LogUtil2.debug(TAG, "已清除当天数据缓存");
        }
    }

    @Override
    public void onCompleted() {
        // The summary is logged before the counters are reset, while they still hold this sync's
        // values.
        logSummary();
        super.onCompleted();
        // Run-segment fields such as mLastDistance, lastSportId and the start and end record times
        // are not reset here and carry into the next sync.
        resetCounters();
        clearCaches();
        currentSampleTime = -1;
    }

    /**
     * Clears the buffers in place under the instance lock; unlike the swap in saveAllData, a list
     * a caller still holds is emptied too.
     */
    private synchronized void clearCaches() {
        sleepDetails.clear();
        sleepMonitors.clear();
        steps.clear();
        restingHeartRates.clear();
        heartRates.clear();
        mSportList.clear();
        mRunDataList.clear();
        pdrDataList.clear();
        stepDetails.clear();
        sportTemps.clear();
        uncompressedPackets.clear();
        compressedPackets.clear();
        lastStepDetailTime = 0;
    }

    private void resetCounters() {
        sleepQualityTotal = 0;
        stepTotal = 0;
        heartRateTotal = 0;
        postureTotal = 0;
        sportTotal = 0;
        gpsTotal = 0;
        sleepMonitorTotal = 0;
        timeTotal = 0;
        runStatusTotal = 0;
        pdrTotal = 0;
        stepDetailTotal = 0;
        uncompressedTotal = 0;
        compressedTotal = 0;
    }

    public void logSummary() {
        // With no sample time known, the current time is used for the header date and kept in
        // currentSampleTime.
        if (this.currentSampleTime == -1) {
            this.currentSampleTime = (int) (System.currentTimeMillis() / 1000);
        }
        LogUtil2.debug(TAG, "============" + DateUtils.formatMillis(this.currentSampleTime * 1000L, "yyyy-MM-dd") +
                "========");
        LogUtil2.debug(TAG, "同步数据内容分类统计：");
        LogUtil2.debug(TAG, "睡眠质量：" + sleepQualityTotal);
        LogUtil2.debug(TAG, "计步：" + stepTotal);
        LogUtil2.debug(TAG, "心率：" + heartRateTotal);
        LogUtil2.debug(TAG, "姿势：" + postureTotal);
        LogUtil2.debug(TAG, "跑步：" + sportTotal);
        LogUtil2.debug(TAG, "GPS数据：" + gpsTotal);
        LogUtil2.debug(TAG, "时间数据：" + timeTotal);
        LogUtil2.debug(TAG, "运动状态：" + runStatusTotal);
        LogUtil2.debug(TAG, "睡眠监测：" + sleepMonitorTotal);
        LogUtil2.debug(TAG, "PDR数据：" + pdrTotal);
        LogUtil2.debug(TAG, "计步详情数据：" + stepDetailTotal);
        LogUtil2.debug(TAG, "打包的未压缩数据：" + uncompressedTotal);
        LogUtil2.debug(TAG, "打包的压缩数据：" + compressedTotal);
        // getReceiveCounts comes from the base parser; index 0 is logged as received bytes and
        // index 1 as expected bytes.
        LogUtil2.debug(TAG, "实际接收数据总计：" + getReceiveCounts()[0]);
        LogUtil2.debug(TAG, "预期接收数据总计：" + getReceiveCounts()[1]);
        LogUtil2.debug(TAG, "==========以上是同步数据报表=========");
    }
}
