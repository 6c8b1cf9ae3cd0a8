/*
 * Reassembles chunked watch data received over Bluetooth into one file, then parses it by its
 * header byte as sport, training plan result, all-day heart rate, sleep, statistics or hourly step
 * detail data, and saves the results. parseData adds each chunk's payload to packetList and
 * accumulatedSize until the declared part size is reached. It then writes the file to
 * currentFilePath, runs the matching parser, deletes the file and its unpacked copy, and
 * acknowledges to the watch. Each parser maps its file read-only into a ByteBuffer. Sport, heart
 * rate and sleep files are first LZW-decompressed and read little-endian; the others are read as
 * received in the buffer's default big-endian order. Records are tagged with device type "w2" and
 * saved only when isSaveEnabled() allows, and mNeedUpload tells onDataSaveCompleted whether to
 * notify the repository before state is reset.
 */
package com.quarinor.link.transaction.bluetooth.parser;

import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunData;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.SportUnitRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.TrainResult;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.FileUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.sync.TrainProgressTracker;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LzwUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 手表数据（运动，训练计划，全天心率，睡眠，统计数据，分钟计步）解析器.
 */
public class WatchDataParser extends BaseDataParser {
    public static final String TAG = "[Bluetooth]WatchDataParser";


    /**
     * Set to true by a parser once its length check passes, or for step detail once its record
     * count is above zero; it is cleared by onDataSaveCompleted after notifying and again by
     * onCompleted.
     */
    private boolean mNeedUpload = false; //是否需要上传服务器

    /**
     * Running total of payload bytes held in packetList for the transfer in progress; it is
     * compared with the part size from each chunk and reset to 0 after every assembly and in
     * onCompleted.
     */
    private int accumulatedSize = 0;
    /**
     * Chunk payloads in arrival order; they are written to the file in this order, so chunks must
     * arrive in sequence for the assembled file to be correct.
     */
    List<byte[]> packetList = new ArrayList<>();

    public WatchDataParser(int protocol) {
        super(protocol);
    }


    /**
     * 解析手表数据
     *
     * @param packet 原始数据
     */
    @Override
    public void parseData(Transaction transaction, byte[] packet) throws IOException {
        // Each chunk starts with a 10-byte prefix: header byte at offset 0, whole size int at 1,
        // part size int at 5, payload length byte at 9, and the payload from offset 10.
        LogUtil2.debug(TAG, "开始解析(parse)");
        //入参校验
        if (packet == null || packet.length < 10) {
            // A chunk shorter than the prefix is dropped without an ack, and the buffered chunks
            // and running total stay as they were.
            LogUtil2.error(TAG, "手表运动数据长度不足，不做解析");
            return;
        }
        // Reading starts after the header byte; packetIndex then steps 1, 5, 9 and 10 as each
        // prefix field is consumed.
        int packetIndex = 1;
        byte header = ByteUtils.readByte(packet, 0);
        int headWholeSize = ByteUtils.readInt(packet, packetIndex);
        packetIndex += 4;
        int headPartSize = ByteUtils.readInt(packet, packetIndex);
        packetIndex += 4;
        // Masking with 0xff reads the length as unsigned, so a byte of 0x80 gives 128 and not
        // -128, which caps one chunk's payload at 255 bytes.
        int compressLength = 0xff & ByteUtils.readByte(packet, packetIndex);
        packetIndex += 1;

        // Takes compressLength bytes starting at offset 10; for example a 130-byte chunk whose
        // length byte is 120 yields a 120-byte payload, and the running total grows by that
        // payload length.
        byte[] data = ByteUtils.copyRange(packet, packetIndex, compressLength);
        packetIndex += data.length;
        packetList.add(data);
        accumulatedSize += data.length;
        // The type name in this log comes from the first byte of the transaction's data, while the
        // dispatch below uses the header byte of the chunk itself.
        LogUtil2.debug(TAG, String.format(
                "%s预期大小：%d,当前累计大小：%d,压缩前大小：%s",
                getDataTypeName(transaction.getData()[0]),
                headPartSize,
                accumulatedSize,
                headWholeSize
        ));
        //回复一下格式正确的ack,续传
        BluetoothCommandSender.getInstance().sendAckSimple(3, -2, true);

        // The test uses >= so a last chunk that overshoots still completes the transfer; for
        // example a part size of 500 reached by chunks of 255 and 255 gives 510 and triggers
        // assembly.
        if (accumulatedSize >= headPartSize) {  //收包完成，开始组包解压缩解析。
            LogUtil2.debug(TAG, "累计大小与预期大小一致，开始组包-解压-解析过程");
            LogUtil2.debug(TAG, "收到的完整内容如下：");
            for (int i = 0; i < packetList.size(); i++) {
                LogUtil2.debug(TAG, ByteUtils.bytesToHexDump(packetList.get(i)));
            }
            // Every parser below reads from currentFilePath, so the file must be fully written
            // before dispatch.
            FileUtils.writeBufferListToFile(packetList, currentFilePath);
            LogUtil2.debug(TAG, "组包完成,如下是组包后的基本信息:");
            String[] fileinfo = FileUtils.getFileSummary(currentFilePath);
            LogUtil2.debug(TAG, String.format("名称：%s, 总字节数：%s，内容：%s", fileinfo[0], fileinfo[1], fileinfo[2]));

            // The buffers are reset before parsing starts; if a parser throws IOException it
            // propagates out of parseData, and the deletes and acks below are not reached for that
            // transfer.
            packetList.clear();
            accumulatedSize = 0;
            // Outside release mode a copy of the assembled file is kept in AppConfig.SENSOR_DIR,
            // named from "w2", protocolVersion and the header's low four bits; header 33 (0x21)
            // gives "1".
            if (!AppUtils.isReleaseMode()) {
                //把数据包从currentFilePath另外保存一份
                String fileName = "" + (header & 0x0f);
                FileUtils.copyFile(currentFilePath, AppConfig.SENSOR_DIR + buildFileName("w2", protocolVersion, fileName));
            }
            // Header values 33 to 38 select a parser; any other header parses nothing, but the
            // file is still deleted and both acks are still sent.
            if (header == 33) {  //运动数据
                parseSportData(currentFilePath);
            } else if (header == 34) {  //训练计划
                parseTrainResult(currentFilePath);
            } else if (header == 35) {  //全天心率
                parseHeartRate(currentFilePath);
            } else if (header == 36) {  //睡眠数据
                parseSleep(currentFilePath);
            } else if (header == 37) {  //统计数据
                parseStatistics(currentFilePath);
            } else if (header == 38) {  //计步详情
                parseStepDetail(currentFilePath);
            }
            //删除整包的临时文件及其相关解压缩临时文件
            FileUtils.deleteFile(currentFilePath);
            // Removes the decompressed copy made by the sport, heart rate and sleep parsers; for
            // the other types only the derived path is passed.
            FileUtils.deleteFile(getUnpackedFilePath(currentFilePath));

            // Each finished assembly reports 1 to addReceivedBytes; when it returns true,
            // onDataSaveCompleted may notify the repository and then resets this parser's state
            // through onCompleted.
            if (addReceivedBytes(1)) {
                onDataSaveCompleted();
            }
            // The header byte is echoed back after parsing and saving, so the watch is only told
            // to drop the synced item once this side has processed it.
            BluetoothCommandSender.getInstance().sendAckPacket(
                    3,
                    34,
                    (byte) header,
                    true);
            LogUtil2.debug(TAG, "当次数据保存完成，发送ack给设备以删除已同步数据");
            // The pending request is closed only after the ack has been sent.
            BluetoothCommandSender.getInstance().onRequestFinished();

            // When every expected item has arrived, progress is written as Integer.MAX_VALUE over
            // itself; the upload notice itself is sent from onDataSaveCompleted, and this branch
            // only logs when none is pending.
            if (isReceivedExpected()) {
                //同步完毕
                DataRepository.peekInstance().setSyncProgress("2147483647/2147483647");
                if (!mNeedUpload) { //无需同步服务器
                    LogUtil2.debug(TAG, "没有数据需要上传服务器");
                }
            } else {
                //本次传输完毕，可能还有后续内容,继续走前面的流程
                LogUtil2.debug(TAG, "手表数据暂未同步完，继续同步");
            }
        }
    }

    @Override
    public void onCompleted() {
        // Runs the base completion first, then clears the chunk buffers and the upload flag so the
        // next sync starts with no leftovers.
        super.onCompleted();
        LogUtil2.debug(TAG, "手表数据同步完成");
        accumulatedSize = 0;
        packetList.clear();
        mNeedUpload = false;
    }

    public void decompressFile(String filePath, String decompressPath) {
        // An IOException from LzwUtils is printed and swallowed, so the caller goes on to open
        // whatever exists at decompressPath; summaries before and after are logged for size
        // comparison.
        String[] info = FileUtils.getFileSummary(filePath);
        LogUtil2.debug(TAG, String.format("解压前，大小：%s， 内容描述：%s", info[1], info[2]));
        try {
            LzwUtils.decompressFile(filePath, decompressPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] decompressedInfo = FileUtils.getFileSummary(decompressPath);
        LogUtil2.debug(TAG, String.format("解压后，大小：%s， 内容描述：%s", decompressedInfo[1], decompressedInfo[2]));
    }

    /**
     * 保存公里数或圈数数据到数据库
     *
     * @param runDataList     运动中的结果数据集合（相当于流水记录）
     * @param sport           本次运动的总结
     * @param paceList        每公里记录集合
     * @param sportRecordList 每圈记录集合
     */
    private void saveSportUnitRecords(List<RunData> runDataList, Sport sport,
                                      ArrayList<SportUnitRecord> paceList, ArrayList<SportUnitRecord> sportRecordList) {
        // Used for protocol 5 and later: each non-empty list yields a start row at the sport's
        // start time and then one row per unit with cumulative time and distance; runDataList is
        // only checked for emptiness and is not read otherwise.
        if (runDataList == null || runDataList.size() == 0) {
            return;
        }
        List<SportRecord> sportRecordDataList = new ArrayList<>();
        String sportId = sport.getId();
        byte runType = sport.getSportType();
        String deviceCode = sport.getDeviceDataType();
        long startRecordTime = sport.getStartTime();
        long endRecordTime = sport.getEndTime();
        double sportDistance = sport.getDistance();

        //公里数记录保存
        if (paceList.size() > 0) {
            // timeSum is in seconds and starts at the sport's start; with a start of 1000 and
            // units of (300 used, 20 paused) then (310, 0), the rows get sample times 1320 and
            // 1630.
            long timeSum = startRecordTime;
            // Distances add up so each row carries the total so far, for example 1000 then 2000
            // for two full kilometres.
            int totalLength = 0; // 累计路程(米)
            // 开始公里
            SportRecord startRecord = createSportRecord(AppUtils.getId(), sportId, runType, false, deviceCode,
                    0, 0, new Date(startRecordTime * 1000), startRecordTime,
                    0, 0, 0);
            sportRecordDataList.add(startRecord);
            LogUtil2.debug(TAG, "起始公里： " + startRecord.toString());
            for (int i = 0; i < paceList.size(); i++) {
                SportUnitRecord sportUnitRecord = paceList.get(i);
                //一公里计数
                long usedTime = sportUnitRecord.getUsedTime();//每一公里耗时
                long pauseTime = sportUnitRecord.getPauseTime();//每一公里暂停时间

                int distancePerKm = sportUnitRecord.getDistance(); //该路段总长(米单位)
                totalLength += distancePerKm;

                // Pause time is added as well as used time, so each row's timestamp falls on the
                // wall-clock time the unit ended.
                timeSum += usedTime + pauseTime;
                // Kilometre rows take the speed as the watch reported it for that unit, while lap
                // rows compute their own below.
                SportRecord sportRecord = createSportRecord(AppUtils.getId(), sportId, runType, false, deviceCode,
                        usedTime, pauseTime, new Date(timeSum * 1000), timeSum,
                        sportUnitRecord.getSpeed(), totalLength, 0);
                sportRecordDataList.add(sportRecord);
                LogUtil2.debug(TAG, "每公里： " + sportRecord.toString());
            }
        }

        //圈数记录保存
        if (sportRecordList.size() > 0) {
            // The lap timeline restarts from the sport's start with its own counters, independent
            // of the kilometre rows.
            long timeSum = startRecordTime;
            int totalLength = 0; // 累计路程(米)
            // 开始圈
            SportRecord startRecord = createSportRecord(AppUtils.getId(), sportId, runType, false, deviceCode,
                    0, 0, new Date(startRecordTime * 1000), startRecordTime,
                    0, 0, 1);
            sportRecordDataList.add(startRecord);
            LogUtil2.debug(TAG, "起始圈： " + startRecord.toString());
            for (int i = 0; i < sportRecordList.size(); i++) {
                SportUnitRecord sportUnitRecord = sportRecordList.get(i);
                //一圈计数
                long usedTime = sportUnitRecord.getUsedTime();//每一圈耗时
                long pauseTime = sportUnitRecord.getPauseTime();//每一圈暂停时间

                int distancePerKm = sportUnitRecord.getDistance(); //该路段总长(米单位)

                int speed;
                // runType is the converted sport type. For type 4 the value is
                // distance*360/usedTime (400 m in 100 s gives 1440); for other types it is
                // usedTime*1000/distance (400 m in 100 s gives 250). A zero divisor gives 0.
                if (runType == 4) {
                    // 分圈速度 = 距离/时间
                    speed = usedTime == 0 ? 0 : (int) (distancePerKm * 3.6 * 100 / usedTime);
                } else {
                    // 分圈配速 = 时间/距离
                    speed = distancePerKm == 0 ? 0 : (int) (usedTime * 1000 / distancePerKm);
                }

                totalLength += distancePerKm;

                timeSum += usedTime + pauseTime;
                SportRecord sportRecord = createSportRecord(AppUtils.getId(), sportId, runType, false, deviceCode,
                        usedTime, pauseTime, new Date(timeSum * 1000), timeSum,
                        speed, totalLength, 1);
                sportRecordDataList.add(sportRecord);
                LogUtil2.debug(TAG, "每圈： " + sportRecord.toString());
            }
        }

        LogUtil2.debug(TAG, " runType=" + runType + ", startRecordTime = " + startRecordTime + ", endRecordTime = " + endRecordTime
                + ", sportDistance = " + sportDistance);
        // Kilometre and lap rows are saved together in one call.
        DataRepository.peekInstance().saveSportRecords(sportRecordDataList);
        sportRecordDataList.clear();
    }

    private SportRecord createSportRecord(String id, String sportId, byte runType, boolean isSync, String deviceCode,
                                          long duration, long pauseTime, Date createTime, long simpleTime,
                                          int speed, int perDistance, int distanceType) {
        // Plain field mapping: simpleTime becomes the sample time, perDistance the distance
        // number, and distanceType the record type (0 for kilometres, 1 for laps as called here).
        SportRecord sportRecord = new SportRecord();
        sportRecord.setId(id);
        sportRecord.setSportId(sportId);
        sportRecord.setType(runType);
        sportRecord.setIsSync(isSync);
        sportRecord.setDeviceDataType(deviceCode);
        sportRecord.setUsedTime(duration);
        sportRecord.setPauseTime(pauseTime);
        sportRecord.setCreateTime(createTime);
        sportRecord.setSampleTime(simpleTime);
        sportRecord.setSpeed(speed);
        sportRecord.setDistanceNumber(perDistance);
        sportRecord.setRecordType(distanceType);
        return sportRecord;
    }

    /**
     * 保存公里数记录到数据库
     *
     * @param runDataList 运动中的结果数据集合（相当于流水记录）
     * @param sport       本次运动的总结
     * @param paceList    每公里配速
     */
    private void saveRunRecords(List<RunData> runDataList, Sport sport, List<Integer> paceList) {
        //跑步记录
        if (runDataList == null || runDataList.size() == 0) {
            // Used for protocols 2 to 4: derives kilometre rows from runDataList, which the caller
            // sorts by time, emitting a start row and then a row each time the distance reaches
            // the next whole kilometre.
            return;
        }
        long lastPause = 0;
        int cnt = 0;
        int lastDistance = 0;
        // inPause and pauseTime collect the paused seconds between one emitted row and the next.
        boolean inPause = false;
        long pauseTime = 0;
        List<SportRecord> sportRecordDataList = new ArrayList<>();
        String sportId = sport.getId();
        byte runType = sport.getSportType();
        long startRecordTime = sport.getStartTime();
        long endRecordTime = sport.getEndTime();
        double sportDistance = sport.getDistance();
        String mac = sport.getDeviceDataType();
        for (int i = 0; i < runDataList.size(); i++) {
            RunData runData = runDataList.get(i);
            int simpleTime = runData.getTime();
            int distance = runData.getDistance();
            boolean isPause = runData.isPause();
            // && binds tighter than ||. cnt starts at 0, so the first sample always emits; after
            // that, row n needs distance/1000 >= n. The second clause adds the sample whose
            // distance equals the sport total once. Samples at 0, 500, 1020, 1800 and 2010 emit
            // rows at 0, 1020 and 2010.
            if (cnt <= distance / 1000 || distance == sportDistance && lastDistance != distance) {
                //过滤距离相同的数据，但是最后一条除外
                SportRecord sportRecord = new SportRecord();
                sportRecord.setId(AppUtils.getId());
                sportRecord.setSportId(sportId);
                sportRecord.setType(runType);
                sportRecord.setDistanceNumber(distance);
                sportRecord.setDeviceDataType(mac);
                // The start row is pinned to distance 0 and the sport's start time, whatever the
                // first sample held.
                if (cnt == 0 && startRecordTime != -1) { //起始点数据
                    sportRecord.setSampleTime(startRecordTime);
                    sportRecord.setDistanceNumber(0);
                    sportRecord.setCreateTime(new Date(startRecordTime * 1000));
                    inPause = false;
                    pauseTime = 0;
                    if (protocolVersion > 1) {
                        sportRecord.setSpeed(0);
                    }
                } else if (distance == sportDistance && endRecordTime != -1) {  //最后一公里公里数处理
                    sportRecord.setSampleTime(endRecordTime);
                    sportRecord.setCreateTime(new Date(endRecordTime * 1000));
                    if (protocolVersion > 1) {
                        sportRecord.setSpeed(paceList.get(cnt - 1));
                    }
                } else {  //中间公里数处理
                    // Middle rows use the sample's own timestamp; the 1000L keeps the millisecond
                    // product in long arithmetic.
                    sportRecord.setSampleTime(simpleTime);
                    sportRecord.setCreateTime(new Date(simpleTime * 1000L));
                    if (protocolVersion > 1) {
                        sportRecord.setSpeed(paceList.get(cnt - 1));
                    }
                }
                // Each row gets the pause seconds gathered since the previous row, and the counter
                // is zeroed right after.
                sportRecord.setPauseTime(pauseTime);
                sportRecord.setIsSync(false);
                sportRecordDataList.add(sportRecord);
                cnt++;
                pauseTime = 0;
                lastDistance = distance;
            } else {
                //累计两条公里记录之间的暂停时长
                if (!inPause && isPause) {
                    inPause = true;
                    lastPause = simpleTime;
                }
                if (inPause && !isPause) {
                    inPause = false;
                    pauseTime += (simpleTime - lastPause);
                }
            }
        }
        LogUtil2.debug(TAG, " runType=" + runType);
        DataRepository.peekInstance().saveSportRecords(sportRecordDataList);
        sportRecordDataList.clear();
    }

    /**
     * 运动数据解析
     */
    public void parseSportData(String rawFilePath) throws IOException {
        //解压缩数据
        String decompressedPath = getUnpackedFilePath(rawFilePath);
        // The sport file arrives compressed. It is decompressed to
        // getUnpackedFilePath(rawFilePath), and that copy is the one read.
        decompressFile(rawFilePath, decompressedPath);
        // The mapped buffer is switched to little-endian to match the decompressed layout before
        // any field is read.
        RandomAccessFile aFile = new RandomAccessFile(decompressedPath, "r");
        FileChannel inChanel = aFile.getChannel();
        long fileSize = inChanel.size();
        ByteBuffer buffer = inChanel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // 60 bytes is the shortest header accepted; the header actually read grows with
        // protocolVersion.
        if (buffer == null || fileSize < 60) {  //60便是头文件(运动描述)的长度。
            LogUtil2.error(TAG, "运动数据头包解析，检测到长度不足，放弃解析，内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }
        LogUtil2.debug(TAG, "开始解析。。。");
        // Header fields are read in fixed order: type, pace, 12-byte mode, eight ints from start
        // time to steps, then shorts. With the reserved and count shorts, the items start at byte
        // 64 for protocols 1 to 4 and at byte 72 from protocol 5.
        int sportType = buffer.getShort();  //运动类型
        int pace = buffer.getShort();
        byte[] modeIconName = new byte[12];  //mode:12
        buffer.get(modeIconName);
        // Absolute times from the watch are shifted by the inherited timeOffset; from protocol 2
        // each item's time is an offset added to this start.
        int startTimeInt = buffer.getInt() - timeOffset;  //开始时间
        int endTimeInt = buffer.getInt() - timeOffset;  //结束时间
        int distanceNum = buffer.getInt();  //总距离
        int speedNum = buffer.getInt();  //平均速度
        int totalTime = buffer.getInt();  //有效时长
        int pauseTime = buffer.getInt();  //暂停时长
        int cal = buffer.getInt();  //卡路里
        int totalSteps = buffer.getInt();  //总步数
        int maxCadence = buffer.getShort();
        int avgStepFreq = buffer.getShort();
        short altitudeDiff = buffer.getShort();//累计上升高度
        int altitudeDiffDown = 0;//累计下降高度
        // Fields that depend on the version must be read exactly when the watch writes them; one
        // missed short would shift every later field by two bytes.
        if (protocolVersion >= 4) {
            altitudeDiffDown = buffer.getShort();//累计下降高度
        }
        short restingHeartRate = buffer.getShort();
        short avgHeartRate = buffer.getShort();  //平均心率
        short paceSize = buffer.getShort();  //公里数
        short sportRecordSize = 0; //圈数
        short perDistancePerCircle = 0; //每圈距离
        if (protocolVersion >= 5) {
            sportRecordSize = buffer.getShort();  //圈数
            perDistancePerCircle = buffer.getShort();  //每圈距离
        }
        LogUtil2.debug(TAG, "获取到公里数paceSize = " + paceSize + ", 圈数circleSize = " + sportRecordSize + ", 每圈长度perCircleLength = " + perDistancePerCircle);
        if (protocolVersion >= 4) {
            buffer.getShort(); //暂时不需要用到
        }

        boolean hasValidMode = false;  //判断mode是不是全为0
        for (int i = 0; i < modeIconName.length; i++) {
            if (modeIconName[i] != 0) {
                hasValidMode = true;
                break;
            }
        }

        //运动头包
        Sport sport = new Sport();
        sport.setId(AppUtils.getId());
        sport.setDeviceDataType("w2");
        // Multiplying by 1000L keeps the millisecond value in long arithmetic.
        sport.setCreateTime(new Date(startTimeInt * 1000L));
        LogUtil2.debug(TAG, " dataType:" + sportType + " pauseTime:" + pauseTime + " startTime:" + startTimeInt +
                " endTime:" + endTimeInt + " validTime:" + totalTime + " avgHeartRate:" + avgHeartRate);
        // The saved type is the watch's low byte with 0 and 2 swapped, while isIndoorType below
        // checks the raw code; a raw 2 counts as indoor and is stored as 0.
        sport.setSportType(convertSportType((byte) (sportType & 0xff)));
        sport.setPace(pace);
        sport.setStartTime(startTimeInt);
        sport.setEndTime(endTimeInt);
        // Distance, used time and calories are set only when positive, so zero or negative values
        // leave the Sport defaults.
        if (distanceNum > 0) {
            sport.setDistance(distanceNum);
        }
        sport.setSpeed(speedNum);
        if (totalTime > 0) {
            sport.setUsedTime(totalTime);
        }
        sport.setAvgHeartRate(avgHeartRate);
        if (cal > 0) {
            sport.setCalory(cal);
        }
        sport.setAltitudeDiff(altitudeDiff);
        if (protocolVersion >= 4) {
            sport.setAltitudeDiffDown(altitudeDiffDown);
        }
        sport.setRestingHeartRate(restingHeartRate);
        sport.setAvgStepFreq(avgStepFreq);
        sport.setTotalStep(totalSteps);
        sport.setMaxCadence(maxCadence);
        sport.setIsSync(false);
        sport.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
        // For raw type 7 pace becomes metres per minute times 100: 5000 m over 1500 s gives
        // 5000/25*100 = 20000. With a zero time the float division yields infinity, and the int
        // cast turns it into Integer.MAX_VALUE.
        if ((sportType & 0xff) == 7) {  //运动类型7按距离和时长重新计算配速
            sport.setPace((int) (distanceNum / ((float) totalTime / 60F) * 100));
        }

        // The list holds just this sport; its id links every sample and record built below.
        List<Sport> sportDataList = new ArrayList<>();
        sportDataList.add(sport);
        LogUtil2.debug(TAG, sport.toString());

        buffer.getShort(); //功能保留字段
        //运动数据记录 (纬度:4 + 经度:4 + 角度:4 + 时间:4 + 距离:4 + 海拔:2 + 暂停:2 + 心率:2 + 步频:2 + 速度:4 + 步数:4) = 36个字节
        int itemCount = buffer.getShort() & 0xffff;
        if (buffer.remaining() < itemCount * 36) {
            LogUtil2.error(TAG, "运动数据数据包解析，检测到长度不足，放弃解析，内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }
        // The flag is set once the items fit, before the pace section is checked, so it stays set
        // even if that later check returns early.
        mNeedUpload = true;

        List<RunIndoor> runIndoorList = new ArrayList<>();
        List<RunGps> runGsgList = new ArrayList<>();
        List<RunData> runDataList = new ArrayList<>();
        LogUtil2.debug(TAG, "运动数据记录数，itemCount:" + itemCount);
        // Readings are masked to the low byte, so 300 becomes 44. A value outside 30 to 220 is
        // replaced by the last accepted one, seeded at 150, while 9999 marks no reading, becomes 0
        // and leaves the last value as it is.
        int lastHeartRate = 150;
        for (int i = 0; i < itemCount; i++) {
            LogUtil2.debug(TAG, String.format(
                    "buffer长度：%d, offset:%d,当前item:%d",
                    (int) inChanel.size(),
                    buffer.position(),
                    i
            ));
            int latitude = buffer.getInt();
            int longitude = buffer.getInt();
            int paramValue = buffer.getInt();
            int timeStamp;
            // Protocol 1 sends absolute times corrected by timeOffset; later protocols send
            // seconds since startTimeInt.
            if (protocolVersion == 1) {
                timeStamp = buffer.getInt() - timeOffset;  //各编码时间对应时间戳
            } else {
                timeStamp = buffer.getInt() + startTimeInt;  //相对开始时间的偏移
            }
            int distance = buffer.getInt();
            short elevation = buffer.getShort();
            short isPause = buffer.getShort();
            short heartRateTemp = buffer.getShort();
            int heartRate = heartRateTemp == 9999 ? 0 : 0xff & heartRateTemp;
            short frequency = buffer.getShort();
            int cadence = buffer.getInt();
            int step = buffer.getInt();

            // Coordinates with at most seven characters in decimal, sign excluded, are scaled by
            // 100. For example, 3123456 becomes 312345600, while 31234567 is kept as is.
            if (("" + Math.abs(latitude)).length() <= 7) {
                latitude = latitude * 100;
            }
            if (("" + Math.abs(longitude)).length() <= 7) {
                longitude = longitude * 100;
            }
            if (heartRateTemp != 9999 && (heartRate < 30 || heartRate > 220)) {
                heartRate = lastHeartRate;
            }
            if (heartRateTemp != 9999) {
                lastHeartRate = heartRate;
            }

            // A RunData is kept for every item, indoor or outdoor, because the sort and the
            // kilometre rows below work on this list.
            RunData runData = new RunData();
            runData.setDistance(distance);
            runData.setTime(timeStamp);
            runData.setPause(isPause == 1);
            runData.setSportId(sportDataList.get(0).getId());
            runDataList.add(runData);

            // Indoor items keep no coordinates; they store the 4-byte field read as cadence as the
            // cadence and the frequency short as the step frequency.
            if (isIndoorType(sportType)) { //室内运动
                RunIndoor indoor = new RunIndoor();
                indoor.setId(AppUtils.getId());
                indoor.setSportId(sport.getId());
                indoor.setDeviceDataType("w2");
                indoor.setCreateTime(new Date(timeStamp * 1000L));
                indoor.setSampleTime(timeStamp);
                indoor.setCadence(cadence);
                indoor.setStepFreq((int) frequency);
                indoor.setDistance(distance);
                indoor.setHeartRate((short) heartRate);
                indoor.setSteps(step);
                indoor.setIsPause(isPause == 1);
                indoor.setIsSync(false);
                LogUtil2.debug(TAG, indoor.toString());
                runIndoorList.add(indoor);
            } else {
                LogUtil2.debug(TAG, String.format("室外运动 步数:%d，步频：%d,心率：%d", step, frequency, heartRate));
                RunGps runGpsData = new RunGps();
                runGpsData.setDeviceDataType("w2");
                runGpsData.setId(AppUtils.getId());
                runGpsData.setSportId(sport.getId());
                runGpsData.setCreateTime(new Date(timeStamp * 1000L));
                runGpsData.setLatitude(latitude);
                runGpsData.setLongitude(longitude);
                // The outdoor row stores the third int as angle, the frequency short as both
                // cadence and step frequency, and the 4-byte field read as cadence as the speed.
                runGpsData.setAngle(paramValue);
                runGpsData.setSampleTime(timeStamp);
                runGpsData.setDistance(distance);
                runGpsData.setElevation(elevation);
                runGpsData.setIsPause(isPause == 1);
                runGpsData.setHeartRate((short) heartRate);

                runGpsData.setCadence(frequency);
                runGpsData.setStepFreq((int) frequency);
                runGpsData.setAltitude((int) elevation);
                runGpsData.setSpeed(cadence);
                runGpsData.setSteps(step);
                runGpsData.setIsSync(false);

                LogUtil2.debug(TAG, runGpsData.toString());
                runGsgList.add(runGpsData);
            }
        }

        ArrayList<Integer> paceList = new ArrayList<>();  //每公里配速
        ArrayList<SportUnitRecord> unitDistanceRecordList = new ArrayList<>();//单元路程记录
        ArrayList<SportUnitRecord> sportRecordList = new ArrayList<>();//单元圈数记录
        // Protocols 2 to 4 append paceSize 4-byte paces; multiplying by 4L keeps the size check in
        // long arithmetic, and a negative count passes the check but runs no loop.
        if (protocolVersion > 1 && protocolVersion < 5) { //逐公里读取配速
            LogUtil2.debug(TAG, " paceSize:" + paceSize);
            if (buffer.remaining() < paceSize * 4L) {
                LogUtil2.error(TAG, "运动数据配速解析，检测到长度不足，放弃解析，内容如下：");
                FileUtils.getFileSummary(rawFilePath);
                return;
            }
            for (int i = 0; i < paceSize; i++) {
                int perPace = buffer.getInt();
                LogUtil2.debug(TAG, " perPace:" + perPace + " i:" + i);
                paceList.add(perPace);
            }
            LogUtil2.debug(TAG, " paceList:" + paceList);
        } else if (protocolVersion >= 5) { //获取每公里和每圈信息
            LogUtil2.debug(TAG, " paceSize:" + paceSize + ", circleSize = " + sportRecordSize);
            //每公里：配速4 + 距离4 + 耗时4 + 暂停4 = 16个字节；每圈：耗时4 + 距离4 + 暂停4 = 12个字节
            if (buffer.remaining() < Math.max(paceSize, 0) * 16L + Math.max(sportRecordSize, 0) * 12L) {
                LogUtil2.error(TAG, "运动数据公里及圈数解析，检测到长度不足，放弃解析，内容如下：");
                FileUtils.getFileSummary(rawFilePath);
                return;
            }
            for (int i = 0; i < paceSize; i++) {
                SportUnitRecord unitRecord = new SportUnitRecord();
                int speed = buffer.getInt(); //公里配速
                int distance = buffer.getInt(); //每公里距离
                int usedTime = buffer.getInt(); //每公里耗时
                int unitPauseTime = buffer.getInt(); //每公里暂停时长
                unitRecord.setSpeed(speed);
                unitRecord.setDistance(distance);
                unitRecord.setUsedTime(usedTime);
                unitRecord.setPauseTime(unitPauseTime);
                // paceList is filled here as well, but the protocol 5 save path reads the speeds
                // from the unit records.
                paceList.add(unitRecord.getSpeed());
                unitDistanceRecordList.add(unitRecord);
                LogUtil2.debug(TAG, "计公里原始数据 每公里 = " + unitRecord.toString());
            }
            for (int i = 0; i < sportRecordSize; i++) {
                SportUnitRecord sportRecord = new SportUnitRecord();
                int usedTime = buffer.getInt(); //每圈耗时
                int distance = buffer.getInt(); //每圈距离
                int unitPauseTime = buffer.getInt(); //每圈暂停时长
                sportRecord.setUsedTime(usedTime);
                sportRecord.setDistance(distance);
                sportRecord.setPauseTime(unitPauseTime);
                sportRecordList.add(sportRecord);
                LogUtil2.debug(TAG, "计圈原始数据 每圈 = " + sportRecord.toString());
            }
        }
        // Every read is done at this point; only the lists built above are used from here on.
        inChanel.close();

        // Samples are ordered by time before saving; Integer.compare gives a correct order for any
        // two ints, and saveRunRecords depends on this ascending order.
        if (isSaveEnabled()) {
            //按时间对运动记录排序
            Collections.sort(runDataList, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    RunData data1 = (RunData) obj1;
                    RunData data2 = (RunData) obj2;
                    return compareTimes(data1, data2);
                }

                public int compareTimes(RunData data1, RunData data2) {
                    return Integer.compare(data1.getTime(), data2.getTime());
                }
            });

            // Samples are saved first and then read back by sport id, so the sport's para holds
            // the number of stored samples.
            if (isIndoorType(sportType)) { //保存RunIndoor
                DataRepository.peekInstance().saveRunIndoors(runIndoorList);
                List<RunIndoor> savedRunIndoors = DataRepository.peekInstance().getRunIndoorsOf(sport.getId());
                if (savedRunIndoors != null) {
                    sport.setPara(savedRunIndoors.size());
                }
            } else {
                DataRepository.peekInstance().saveRunGps(runGsgList);
                List<RunGps> runGpsList = DataRepository.peekInstance().getRunGpsByTag(sport.getId());
                if (runGpsList != null) {
                    sport.setPara(runGpsList.size());
                }
            }
            // Protocols 2 to 4 save kilometre records, protocol 5 saves kilometre and lap records.
            // Protocol 1 gets no kilometre records.
            if (protocolVersion > 1 && protocolVersion < 5) {
                saveRunRecords(runDataList, sport, paceList);  //保存公里数记录到数据库
            } else if (protocolVersion >= 5) {
                saveSportUnitRecords(runDataList, sport, unitDistanceRecordList, sportRecordList);  //保存公里数及圈数记录到数据库
            }
            // The sport summary is saved last, after its para has been set and its kilometre and
            // lap rows stored.
            DataRepository.peekInstance().saveSports(sportDataList);
            LogUtil2.debug(TAG, "本次跑步数据保存完成");
        }
    }

    /**
     * 训练数据解析
     */
    public void parseTrainResult(String rawFilePath) throws IOException {
        // The training file is read without decompression and in default big-endian order,
        // starting with a one-byte unsigned record count.
        RandomAccessFile aFile = new RandomAccessFile(rawFilePath, "r");
        FileChannel inChanel = aFile.getChannel();
        long fileSize = inChanel.size();
        ByteBuffer buffer = inChanel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);

        //训练结果数据条数
        int countNum = 0xff & buffer.get();
        // 每条至少 1+2+1+1+12(id)+1+1 = 19个字节
        if (buffer.remaining() < countNum * 19) {
            LogUtil2.error(TAG, "训练计划结果解析，检测到长度不足，放弃解析，内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }

        List<TrainResult> trainResultDataList = new ArrayList<>();
        for (int i = 0; i < countNum; i++) {
            TrainResult trainResultData = new TrainResult();
            int firstByte = 0xff & buffer.get();
            int year = buffer.getShort();  //计划日期
            byte month = buffer.get();
            byte day = buffer.get();
            byte[] planIdName = new byte[12];  //计划id
            buffer.get(planIdName);
            int planType = 0xff & buffer.get();  //计划类型
            int aimNum = 0xff & buffer.get();  //计划小目标数
            //剩余空间不够，停止继续解析（小目标：起始读秒：4 + 是否达成：1）
            if (buffer.remaining() < aimNum * 5) {
                LogUtil2.error(TAG, "训练计划小目标解析，检测到长度不足，放弃解析");
                return;
            }

            List<TrainResult.Aim> aimList = new ArrayList<>();
            for (int j = 0; j < aimNum; j++) {
                // Aim start times are corrected by timeOffset like the other absolute times.
                int totalTimeSec = buffer.getInt() - timeOffset;  //起始读秒
                int isAchieve = 0xff & buffer.get();  //是否达成标记
                TrainResult.Aim aim = new TrainResult.Aim();
                aim.setStartTime(totalTimeSec);
                aim.setIsFinish(isAchieve);
                aimList.add(aim);
            }

            // Fields are zero-padded to the yyyy-MM-dd shape, for example month 3 and day 9 become
            // "03" and "09".
            trainResultData.setDate(String.format("%04d-%02d-%02d", year, month, day));
            trainResultData.setPlanType(planType);
            // Plan type 1 turns the 12 id bytes into a 24-character hex string and type 2 decodes
            // them with the platform charset; any other type leaves the plan id unset.
            if (planType == 1) {
                trainResultData.setPlanId(ByteUtils.bytesToHex(planIdName));
            } else if (planType == 2) {
                trainResultData.setPlanId(new String(planIdName));
            }
            trainResultData.setAimNum(aimNum);
            trainResultData.setAimList(aimList);
            LogUtil2.debug(TAG, trainResultData.toString());
            trainResultDataList.add(trainResultData);
        }
        inChanel.close();
        if (isSaveEnabled()) {
            // Training results go to TrainProgressTracker rather than straight to DataRepository.
            TrainProgressTracker.getInstance().proceedTrainResults(trainResultDataList);
            LogUtil2.debug(TAG, "训练计划结果数据保存完成");
        }
    }

    /**
     * 全天心率数据解析
     */
    public void parseHeartRate(String rawFilePath) throws IOException {
        //解压缩数据
        String decompressedPath = getUnpackedFilePath(rawFilePath);
        // Heart rate files are decompressed first, then read little-endian from the unpacked copy.
        decompressFile(rawFilePath, decompressedPath);
        RandomAccessFile aFile = new RandomAccessFile(decompressedPath, "r");
        FileChannel inChanel = aFile.getChannel();
        long fileSize = inChanel.size();
        ByteBuffer buffer = inChanel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        //时间+心率 = 8个字节内容
        int countNum = buffer.getInt();  //记录数
        if (buffer.remaining() < countNum * 8L) {/*剩余空间不够，停止继续解析*/
            LogUtil2.error(TAG, "全天心率数据解析，检测到长度不足，放弃解析,内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }
        // The flag is set once the all-day block fits, even if the resting block after it is found
        // too short.
        mNeedUpload = true;

        List<HeartRateTable> heartRateDataList = new ArrayList<>();
        for (int i = 0; i < countNum; i++) {
            int totalTimeSec = buffer.getInt() - timeOffset;  //各编码时间对应时间戳
            int heartValue = buffer.getInt();
            HeartRateTable heartRateData = new HeartRateTable();
            heartRateData.setDeviceDataType("w2");
            heartRateData.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
            heartRateData.setFusion(0);
            heartRateData.setId(AppUtils.getId());
            // Times are corrected by timeOffset and turned into milliseconds with long arithmetic
            // for the Date.
            heartRateData.setCreateTime(new Date(totalTimeSec * 1000L));
            heartRateData.setSampleTime(totalTimeSec);
            heartRateData.setHeartRate(heartValue);
            heartRateData.setIsSync(false);

            heartRateDataList.add(heartRateData);
            LogUtil2.debug(TAG, heartRateData.toString());
        }
        LogUtil2.debug(TAG, "全天心率解析完成，开始解析静息心率");

        //解析静息心率
        if (buffer.remaining() < 4) {//剩余空间不够，停止继续解析
            LogUtil2.error(TAG, "静息心率数据解析，检测到长度不足，放弃解析,内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }
        countNum = buffer.getInt();  //记录数
        if (buffer.remaining() < countNum * 8L) {//剩余空间不够，停止继续解析
            LogUtil2.error(TAG, "静息心率数据解析，检测到长度不足，放弃解析,内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }

        List<HeartRateTable> stayHeartRateDataList = new ArrayList<>();
        for (int i = 0; i < countNum; i++) {
            int totalTimeSec = buffer.getInt() - timeOffset;  //各编码时间对应时间戳
            int heartValue = buffer.getInt();
            HeartRateTable heartRateData = new HeartRateTable();
            heartRateData.setDeviceDataType("w2");
            heartRateData.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
            heartRateData.setFusion(0);
            heartRateData.setId(AppUtils.getId());
            heartRateData.setCreateTime(new Date(totalTimeSec * 1000L));
            heartRateData.setSampleTime(totalTimeSec);
            heartRateData.setHeartRate(heartValue);
            heartRateData.setIsSync(false);

            stayHeartRateDataList.add(heartRateData);
            LogUtil2.debug(TAG, heartRateData.toString());
        }
        LogUtil2.debug(TAG, "静息心率解析完成，开始保存");
        inChanel.close();

        if (isSaveEnabled()) {
            // Only the all-day readings are passed to saveHeartRates.
            DataRepository.peekInstance().saveHeartRates(heartRateDataList);
            LogUtil2.debug(TAG, "手表全天心率数据保存完成");
        }

    }

    public void parseSleep(String rawFilePath) throws IOException {
        //解压缩数据
        String decompressedPath = getUnpackedFilePath(rawFilePath);
        // Sleep files are decompressed and read little-endian, one 8-byte time and status pair per
        // record.
        decompressFile(rawFilePath, decompressedPath);
        RandomAccessFile aFile = new RandomAccessFile(decompressedPath, "r");
        FileChannel inChanel = aFile.getChannel();
        long fileSize = inChanel.size();
        ByteBuffer buffer = inChanel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        //时间+睡眠状态 = 8个字节内容
        int countNumSleep = buffer.getInt();  //睡眠阶段记录数
        if (buffer.remaining() < countNumSleep * 8L) {//剩余空间不够，停止继续解析
            LogUtil2.error(TAG, "睡眠数据解析，检测到长度不足，放弃解析，内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        } else {
            mNeedUpload = true;
        }

        List<SleepDetail> sleepDetailList = new ArrayList<>();
        HashSet<String> sleepIdSet = new HashSet<>();  //本次数据涉及的sleepId
        // Keyed by sample second, a later record with the same time replaces the earlier one; the
        // id set still keeps every sleep id seen, even for replaced or filtered rows.
        Map<Long, SleepDetail> sleepDetailMap = new HashMap<>();  //按采样时间去重
        for (int i = 0; i < countNumSleep; i++) {
            int totalTimeSec = buffer.getInt() - timeOffset;  //各编码时间对应时间戳
            int sleepStatus = buffer.getInt();
            SleepDetail sleepDetailData = new SleepDetail();
            sleepDetailData.setDeviceDataType("w2");
            sleepDetailData.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
            sleepDetailData.setId(AppUtils.getId());
            sleepDetailData.setCreateTime(new Date(totalTimeSec * 1000L));
            sleepDetailData.setSampleTime(totalTimeSec);
            String deviceSleepId;
            // A sample before the cutoff from DateUtils.getEveningTimestamp for its day belongs to
            // that day's sleep id; one at or after the cutoff belongs to the next day.
            if (DateUtils.getEveningTimestamp(totalTimeSec) > totalTimeSec) {
                deviceSleepId = DateUtils.formatDateMillis(totalTimeSec * 1000L); //处理成今天对应的sleepId
            } else {
                deviceSleepId = DateUtils.getNextDayString(totalTimeSec);//处理成明天对应的sleepId
            }
            sleepIdSet.add(deviceSleepId);
            sleepDetailData.setSleepId(deviceSleepId);
            sleepDetailData.setSleepStatus((byte) sleepStatus);
            sleepDetailData.setIsSync(false);

            sleepDetailMap.put((long) totalTimeSec, sleepDetailData);
        }
        inChanel.close();

        if (isSaveEnabled()) {
            // Only statuses 1, 2 and 4 are kept, with 4 stored as 0; the map's iteration order is
            // arbitrary, which is why each day is sorted below.
            sleepDetailList.clear();
            for (Map.Entry<Long, SleepDetail> entry : sleepDetailMap.entrySet()) {
                SleepDetail value = entry.getValue();
                byte sleepStatus = value.getSleepStatus();
                //只保留状态1、2、4，并转换为数据库中的状态值
                if (sleepStatus == 1 ||
                        sleepStatus == 2 ||
                        sleepStatus == 4) {
                    if (sleepStatus == 1) {
                        value.setSleepStatus((byte) 1);
                    } else if (sleepStatus == 2) {
                        value.setSleepStatus((byte) 2);
                    } else {
                        value.setSleepStatus((byte) 0);
                    }
                    sleepDetailList.add(value);
                }
            }
            LogUtil2.debug(TAG, " size:" + sleepDetailList.size() + " sleepDetailList:" + sleepDetailList);

            List<SleepDetail> sleepList = new ArrayList<>();
            // For each sleep id the matching rows are gathered, sorted by sample time, stripped of
            // leading status 0 rows, saved, and the list is cleared before the next id.
            if (sleepIdSet.size() > 0) {
                for (String deviceSleepId : sleepIdSet) {
                    for (SleepDetail sleepDetail : sleepDetailList) {
                        if (deviceSleepId.equalsIgnoreCase(sleepDetail.getSleepId())) {
                            sleepList.add(sleepDetail); //筛选出该sleepId对应的睡眠阶段数据
                        }
                    }
                    LogUtil2.debug(TAG, " daySleepDetailList:" + sleepList + " deviceSleepId:" + deviceSleepId);
                    Collections.sort(sleepList, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            SleepDetail data1 = (SleepDetail) obj1;
                            SleepDetail data2 = (SleepDetail) obj2;
                            return compareSampleTime(data1, data2);
                        }

                        public int compareSampleTime(SleepDetail data1, SleepDetail data2) {
                            return data1.getSampleTime() > data2.getSampleTime() ? 1 : -1;
                        }
                    });
                    //去掉开头状态为0的数据
                    for (final Iterator<SleepDetail> it = sleepList.iterator(); it.hasNext(); ) {
                        SleepDetail sleepDetail = it.next();
                        if (sleepDetail.getSleepStatus() == 0) {
                            it.remove();
                        } else {
                            break;
                        }
                    }
                    LogUtil2.debug(TAG, " size:" + sleepList.size() + " daySleepDetailList:" + sleepList);
                    DataRepository.peekInstance().saveSleepDetails(sleepList);
                    sleepList.clear();
                }
            }

            //保存睡眠主表
            syncSleepTable(sleepIdSet);
            LogUtil2.debug(TAG, "手表睡眠数据保存完成");
        }

    }

    public void saveSleep(String sleepId) {
        // Each gap between consecutive rows is credited to the earlier row's status: 2 to deep, 1
        // to light, anything else to weak. Rows at 0 (status 1), 600 (status 2) and 1500 give 600
        // s light and 900 s deep, stored as 10 and 15 minutes.
        LogUtil2.debug(TAG, "saveSleep sampleDate:" + sleepId);
        List<SleepDetail> sleepDetailList = DataRepository.peekInstance().getSleepDetails(sleepId);
        if (sleepDetailList == null || sleepDetailList.size() < 1) {
            LogUtil2.debug(TAG, "saveSleep detailList is null");
            return;
        }

        long stages[] = {0, 0, 0}; // 各睡眠状态累计时长(秒)
        int dbSleepStatus = 0;
        long lasteTime = sleepDetailList.get(0).getSampleTime();
        byte lastStatus = sleepDetailList.get(0).getSleepStatus();
        for (int i = 1; i < sleepDetailList.size(); i++) {
            long time = sleepDetailList.get(i).getSampleTime();
            dbSleepStatus = 0;
            if (lastStatus == 2) {
                dbSleepStatus = 2;
            } else if (lastStatus == 1) {
                dbSleepStatus = 1;
            }
            stages[dbSleepStatus] += (time - lasteTime);
            lastStatus = sleepDetailList.get(i).getSleepStatus();
            lasteTime = time;
        }
        Sleep sleepData = new Sleep();
        sleepData.setId(AppUtils.getId());
        // Start and end come from the first and last rows as returned by the repository.
        long startTime = sleepDetailList.get(0).getSampleTime();
        long endTime = sleepDetailList.get(sleepDetailList.size() - 1).getSampleTime();
        // The sleep id is parsed as yyyy-MM-dd into milliseconds; the sample time keeps the same
        // instant in seconds as a string.
        long sleepDate = DateUtils.parseWithPattern(sleepId, "yyyy-MM-dd");
        sleepData.setCreateTime(new Date(sleepDate));
        sleepData.setSampleDate(sleepId);
        sleepData.setSampleTime("" + sleepDate / 1000); //sleep主表对应日期的时间戳
        sleepData.setStartTime(startTime);
        sleepData.setEndTime(endTime);
        sleepData.setWeakTime(stages[0] / 60);
        sleepData.setLightTime(stages[1] / 60);
        sleepData.setDeepTime(stages[2] / 60);
        sleepData.setDeviceDataType("w2");
        sleepData.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
        //判断数据库是否存在数据，如果不存在，则置融合状态为0
        Sleep theDateSleep = DataRepository.peekInstance().
                getSleepByTag(sleepId, DataRepository.peekInstance().getDeviceGattMac(2));
        LogUtil2.debug(TAG, "fusion theDateSleep " + theDateSleep);
        // Fusion is set to 0 only when no sleep exists for this date under getDeviceGattMac(2).
        // Otherwise it is not set here.
        if (theDateSleep == null) {
            sleepData.setFusion(0);
        }
        LogUtil2.debug(TAG, "fusion sleep " + sleepData.toString());
        sleepData.setIsSync(false);

        List<Sleep> sleepDataList = new ArrayList<>();
        sleepDataList.add(sleepData);
        LogUtil2.debug(TAG, " saveSleep:" + sleepDataList);
        // One summary row per sleep id is saved on each call.
        DataRepository.peekInstance().saveSleeps(sleepDataList);
        sleepDataList.clear();
    }

    void syncSleepTable(HashSet<String> sleepIdSet) {
        // saveSleep runs once per id and onSyncEnd once after all of them; an empty set skips
        // both, so onSyncEnd is not called.
        LogUtil2.debug(TAG, "syncSleepTable sleepIds:" + sleepIdSet);
        if (sleepIdSet.size() > 0) {
            for (String sleepId : sleepIdSet) {
                LogUtil2.debug(TAG, "syncSleepTable sleepId:" + sleepId);
                saveSleep(sleepId);
            }
            DataRepository.peekInstance().onSyncEnd();
        }
    }

    /**
     * 统计信息解析
     */
    public void parseStatistics(String rawFilePath) throws IOException {
        // The statistics file is read without decompression in default big-endian order; an empty
        // file returns before the upload flag is touched.
        RandomAccessFile aFile = new RandomAccessFile(rawFilePath, "r");
        FileChannel inChanel = aFile.getChannel();
        long size = inChanel.size();
        ByteBuffer buffer = inChanel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        if (!buffer.hasRemaining()) {
            LogUtil2.error(TAG, "分时计步内没数据");
            return;
        }
        /*28个字节:时间:4 + 时:1 + 分:1 + 秒:1 + 当前心率值:1 + 起床心率值:1 + 预留:1 + 上升高度:2 + 下降高度:2 +
            时间累计:2 + 步数累计:4 + 距离累计:4 + 能耗累计:4*/
        int countNum = 0xff & buffer.get();  //记录数
        // Each record is 28 bytes after the one-byte unsigned count, so 3 records need 84
        // remaining bytes.
        if (buffer.remaining() < countNum * 28) {
            LogUtil2.debug(TAG, "手表统计数据解析，检测到长度不足，放弃解析，内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        } else {
            mNeedUpload = true;
        }
        List<Step> stepList = new ArrayList<>();
        List<RestingHeartRate> restingHeartRateList = new ArrayList<>();
        for (int i = 0; i < countNum; i++) {
            int totalTimeSec = buffer.getInt() - timeOffset;  //各编码时间对应时间戳
            LogUtil2.debug(TAG, "parseWatchDetailData timeStamp:" + totalTimeSec);

            // Fields that are not stored are still read so each record keeps its 28-byte stride.
            int hour = 0xff & buffer.get();
            int minute = 0xff & buffer.get();
            int second = 0xff & buffer.get();
            int companyHeartRate = 0xff & buffer.get();
            int wakeupHeartRate = 0xff & buffer.get();

            int reserved = 0xff & buffer.get();

            buffer.getShort();  //上升高度
            buffer.getShort();  //下降高度
            buffer.getShort();  //时间累计

            int sumSteps = buffer.getInt();  //累计步数
            int sumDistances = buffer.getInt();//距离累计
            int sumScores = buffer.getInt();  //能耗累计

            Step step = new Step();
            step.setDeviceDataType("w2");
            step.setId(AppUtils.getId());
            // The sample date is the day string of the corrected time, create time is parsed back
            // from that string, and sample time keeps the raw seconds.
            step.setSampleDate(DateUtils.formatDateMillis(totalTimeSec * 1000L));
            step.setCreateTime(DateUtils.parseDate(step.getSampleDate()));
            step.setSampleTime(totalTimeSec);//设备发送得到的秒数
            step.setDaySteps(sumSteps);
            step.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
            step.setDistance(sumDistances);
            // The energy total is stored multiplied by 1000.
            step.setCalory(sumScores * 1000);

            step.setIsSync(false);
            LogUtil2.debug(TAG, step.toString());
            stepList.add(step);

            RestingHeartRate restingHeartRate = new RestingHeartRate();
            restingHeartRate.setDeviceDataType("w2");
            restingHeartRate.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
            restingHeartRate.setFusion(0);
            restingHeartRate.setRestingHr(companyHeartRate);
            restingHeartRate.setMorningHr(wakeupHeartRate);
            // The resting heart rate key is the day string with "-w2" appended, and its create
            // time is parsed from that key.
            restingHeartRate.setSimpleDate(DateUtils.formatDateMillis(totalTimeSec * 1000L) + "-w2");
            restingHeartRate.setCreateTime(DateUtils.parseDate(restingHeartRate.getSimpleDate()));
            restingHeartRate.setIsSync(false);
            LogUtil2.debug(TAG, "restingHeartRate:" + restingHeartRate.toString());
            restingHeartRateList.add(restingHeartRate);
        }

        inChanel.close();
        if (isSaveEnabled()) {
            // Steps are saved through SportDataParser.saveSteps and resting rates through the
            // repository with its notify flag set to true.
            SportDataParser.saveSteps(stepList);
            DataRepository.peekInstance().saveRestingHeartRatesNotify(restingHeartRateList, true);
            LogUtil2.debug(TAG, "统计数据保存完成");
        }
    }

    /**
     * 计步详情
     */
    public void parseStepDetail(String rawFilePath) throws IOException {
        // The step file is read without decompression in default big-endian order, starting with a
        // one-byte unsigned day count.
        RandomAccessFile aFile = new RandomAccessFile(rawFilePath, "r");
        FileChannel inChanel = aFile.getChannel();
        long fileSize = inChanel.size();
        ByteBuffer buffer = inChanel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
        int countNum = 0xff & buffer.get();  //记录数
        if (buffer == null) {
            LogUtil2.debug(TAG, "手表计步详情数据长度有误，拒绝解析，内容如下：");
            FileUtils.getFileSummary(rawFilePath);
            return;
        }
        //每条记录：时间4字节 + 24小时数据
        if (protocolVersion > 3) {
            // The size check covers the whole file including the count byte: above protocol 3 a
            // day is 4 + 24*8 = 196 bytes, otherwise 4 + 24*2 = 52; two days at protocol 4 need
            // 393 bytes.
            if (inChanel.size() < countNum * 196 + 1) {
                LogUtil2.debug(TAG, "手表计步详情数据长度有误，拒绝解析，内容如下：");
                FileUtils.getFileSummary(rawFilePath);
                return;
            }
        } else {
            if (inChanel.size() < countNum * 52 + 1) {
                LogUtil2.debug(TAG, "手表计步详情数据长度有误，拒绝解析，内容如下：");
                FileUtils.getFileSummary(rawFilePath);
                return;
            }
        }
        // Upload is flagged only when at least one day is present.
        if (countNum > 0) {
            mNeedUpload = true;
        }
        LogUtil2.debug(TAG, "parseWatchStepDetailData->mNeedUpload：" + mNeedUpload);
        List<StepDetail> dataList = new ArrayList<>();
        for (int i = 0; i < countNum; i++) {
            // Each day's timestamp is corrected by timeOffset and reduced to the start of that day
            // in seconds.
            int timeStamp = buffer.getInt() - timeOffset;//各编码时间对应时间戳
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp * 1000L);
            long mStepsStartTime = DateUtils.getDayStartSeconds(calendar.getTime());
            LogUtil2.debug(TAG, " stepDetail date:" + mStepsStartTime + " timeStamp:" + timeStamp);
            int allSteps = 0;
            // Current time in seconds, used below to skip hours that have not begun yet.
            long currentTime = System.currentTimeMillis() / 1000L;
            for (int j = 0; j < 24; j++) {
                calendar.set(Calendar.HOUR, j);
                // Hourly counts are unsigned 16-bit and summed, so each row stores the running
                // total since midnight; hours of 120, 0 and 300 give 120, 120 and 420.
                int step = 0xffff & buffer.getShort();
                StepDetail stepData = new StepDetail();
                LogUtil2.debug(TAG, "step:" + step + " j:" + j);
                allSteps += step;
                stepData.setDeviceDataType("w2");
                stepData.setSteps(allSteps);
                // Newer protocols add a 2-byte calorie and a 4-byte distance per hour; both are
                // read to keep the 8-byte stride, and both are stored as 0.
                if (protocolVersion > 3) {
                    int calorie = 0xffff & buffer.getShort();  //卡路里
                    buffer.getInt();  //距离
                    stepData.setCalory(0L);
                    stepData.setDistance(0L);
                }
                stepData.setMac(DataRepository.peekInstance().getDeviceGattMac(1));
                stepData.setFusion(0);
                // Hour 23 is stamped at the day's last second (start + 86399); every other hour at
                // two minutes past its end, so hour 0 gets start + 3720.
                if (j == 23) {
                    stepData.setSampleTime(mStepsStartTime + 3600 * (j + 1) - 1);//单位秒
                } else {
                    stepData.setSampleTime(mStepsStartTime + 60 * 2 + 3600 * (j + 1));//单位秒
                }
                stepData.setCreateTime(new Date(stepData.getSampleTime() * 1000L));
                stepData.setIsSync(false);
                // hasStepDetail is called for every hour that has begun, before the step check.
                // An hour goes into the batch only if that call returns false and its cumulative
                // step count is non-zero.
                if ((currentTime > mStepsStartTime + 3600 * j)
                        && !DataRepository.peekInstance().hasStepDetail(stepData) && stepData.getSteps() != 0) {
                    dataList.add(stepData);
                    LogUtil2.debug(TAG, stepData.toString());
                }
            }
        }

        inChanel.close();
        if (isSaveEnabled()) {
            // Only the hours that passed every check above are saved.
            DataRepository.peekInstance().saveStepDetails(dataList);
            LogUtil2.debug(TAG, "计步详情保存完成");
        }
    }

    //数据保存完成，通知同步服务器
    public void onDataSaveCompleted() {
        // The repository is notified only when a parser set the flag; onCompleted runs in either
        // case.
        LogUtil2.debug(TAG, "onDataSaveCompleted mNeedUpload:" + mNeedUpload);
        if (mNeedUpload) {
            LogUtil2.debug(TAG, "蓝牙数据保存完毕，开始通知同步服务器");
            DataRepository.peekInstance().notifySaveSportComplete();
            mNeedUpload = false;
        }
        onCompleted();
    }


    public String getDataTypeName(int type) {
        // Uses the same codes as the header dispatch and returns "unknown" for any other value; it
        // is only used for logging.
        String dataTypeDescription = "unknown";
        //运动数据类型
        if (type == 33) {
            dataTypeDescription = "运动数据";
        } else if (type == 34) {
            dataTypeDescription = "训练计划结果数据";
        } else if (type == 35) {
            dataTypeDescription = "心率数据";
        } else if (type == 36) {
            dataTypeDescription = "睡眠数据";
        } else if (type == 37) {
            dataTypeDescription = "统计数据";
        } else if (type == 38) {
            dataTypeDescription = "计步详情数据";
        }
        return dataTypeDescription;
    }

    public boolean isIndoorType(int sportType) {
        // Takes the raw watch type before conversion; the low byte 2 or 6 marks indoor sport.
        return (sportType & 0xff) == 2 ||
                (sportType & 0xff) == 6;
    }

    //运动类型0与2互换，其余不变
    public static byte convertSportType(byte type) {
        // Masking a byte with 0xFF and casting back leaves it unchanged; 0 maps to 2, 2 to 0 and
        // every other value to itself, so applying it twice gives back the input.
        type = (byte) (type & 0xFF);
        if (type == 0) {
            return 2;
        } else {
            if (type == 2) {
                return 0;
            } else {
                return type;
            }
        }
    }

    public void parseByType(int type, String filePath) {
        // Codes 1 to 6 match the low four bits of headers 33 to 38. Unlike parseData it does not
        // touch chunk state or send acks, and it deletes only the unpacked copy, not the given
        // file.
        try {
            if (type == 1) {
                parseSportData(filePath);
            } else if (type == 2) {
                parseTrainResult(filePath);
            } else if (type == 3) {
                parseHeartRate(filePath);
            } else if (type == 4) {
                parseSleep(filePath);
            } else if (type == 5) {
                parseStatistics(filePath);
            } else if (type == 6) {
                parseStepDetail(filePath);
            }
            FileUtils.deleteFile(getUnpackedFilePath(filePath));
        } catch (IOException e) {
            // An IOException from any parser is printed and swallowed, and the unpacked copy is
            // then left in place.
            e.printStackTrace();
        }
    }

}
