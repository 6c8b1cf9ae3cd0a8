/*
 * Singleton that turns a stream of per-minute accelerometer records from the watch into stored
 * sleep data. parse reads a text file of "offset x y z" lines into SleepMonitor objects and hands
 * them to mergeMonitors. mergeMonitors cuts the stream into SleepSegments at start and end marker
 * pairs, findBestSegment picks where the night's sleep begins, and each segment from there on goes
 * through recognize, which feeds accelerometer and repository heart-rate data to Recognizer, then
 * saveDetails; saveSleep finally sums the day's details into a Sleep row. The segments list is
 * instance state, cleared at the start of each mergeMonitors call and read by findBestSegment and
 * sumDuration. Raw records are also appended to per-date text logs in the sleep directory, and
 * mergeMonitors first prunes logs older than 8 days. fillSleep and merge are public helpers that
 * build a Sleep from details or from other sleeps.
 */
package com.quarinor.link.transaction.bluetooth.parser;

import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.SleepMonitor;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.sleep.Recognizer;
import com.quarinor.sleep.model.SleepState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepMerger {

    public static final String TAG = "SleepDataParser";
    private static SleepMerger instance;
    private DataRepository mRepository;
    /**
     * Holds only closed segments lasting at least 10 minutes, in stream order.
     */
    private List<SleepSegment> segments;

    private SleepMerger() {
        mRepository = DataRepository.peekInstance();
        segments = new ArrayList<>();
    }

    public static synchronized SleepMerger getInstance() {
        if (instance == null) {
            instance = new SleepMerger();
        }
        return instance;
    }

    public void parse(String fullpath) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new java.io.FileReader(fullpath));
            String temp;
            String[] data;
            List<SleepMonitor> monitors = new ArrayList<>();
            while ((temp = reader.readLine()) != null) {
                temp = temp.trim();
                // A line with fewer than four space-separated fields, or a non-numeric field,
                // throws before mergeMonitors runs, so nothing from that file is merged.
                data = temp.split(" ");
                SleepMonitor sm = new SleepMonitor();
                sm.setMinuteOffset(Integer.valueOf(data[0]));
                sm.setAccX(Integer.valueOf(data[1]));
                sm.setAccY(Integer.valueOf(data[2]));
                sm.setAccZ(Integer.valueOf(data[3]));
                monitors.add(sm);
            }
            mergeMonitors(monitors);  // 解析文件，分析睡眠
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析睡眠数据, 分析睡眠，并存储数据库
     */
    public void mergeMonitors(List<SleepMonitor> monitors) {
        // Old logs are pruned even when the input turns out to be empty.
        cleanOldFiles(8);
        if (monitors == null || monitors.size() < 1) {
            LogUtil2.error(TAG, "sleep data parse error: data is empty!");
            return;
        }
        int size = monitors.size();
        List<String> data = new ArrayList<>();
        SleepMonitor prev, cur;
        prev = monitors.get(0);
        segments.clear();
        data.add("------------ SYNC FLAG ------------");
        data.add(String.format("%d %d %d %d", prev.getMinuteOffset(), prev.getAccX(), prev.getAccY(), prev.getAccZ()));
        // 分析数据
        SleepSegment segment = null;
        long startHeader = 0, endHeader = 0;
        for (int i = 1; i < size; i++){
            prev = monitors.get(i - 1);
            cur = monitors.get(i);
            data.add(String.format("%d %d %d %d", cur.getMinuteOffset(), cur.getAccX(), cur.getAccY(), cur.getAccZ()));
            // A record with offset 0xffff is the second half of a marker pair: if the record
            // before has offset 0 the pair marks a sleep start, if it has offset 1 it marks an
            // end. The timestamp, in seconds, takes its high byte from the previous record's Z and
            // its lower three bytes from this record's X, Y and Z, so bytes 0x01,0x02,0x03,0x04
            // give 0x01020304 = 16909060, minus the total offset.
            if (cur.getMinuteOffset() == 0xffff) {
                if (prev.getMinuteOffset() == 0) {
                    // 睡眠开始
                    int byte3 = prev.getAccZ() & 0xff,
                            byte2 = cur.getAccX() & 0xff,
                            byte1 = cur.getAccY() & 0xff,
                            byte0 = cur.getAccZ() & 0xff;
                    long start = ((((((long) byte3) << 8 | byte2) << 8 | byte1) << 8 | byte0) - BluetoothUtils.getTotalOffset());
                    data.add(String.format("start: %d %s", start, DateUtils.formatMillis(start*1000, "yyyy-MM-dd HH:mm:ss")));
                    segment = new SleepSegment();
                    // startIndex is the first data record after the two marker records.
                    segment.startIndex = i + 1;
                    segment.startTime = start;
                    // Only the first start marker sets startHeader, in milliseconds, and it is
                    // kept even if that segment is later dropped as too short.
                    if (segments.size() == 0) {
                        startHeader = segment.startTime * 1000;
                    }
                } else if (prev.getMinuteOffset() == 1) {
                    // 睡眠结束
                    int byte3 = prev.getAccZ() & 0xff,
                            byte2 = cur.getAccX() & 0xff,
                            byte1 = cur.getAccY() & 0xff,
                            byte0 = cur.getAccZ() & 0xff;
                    endHeader = ((((((long) byte3) << 8 | byte2) << 8 | byte1) << 8 | byte0) - BluetoothUtils.getTotalOffset());
                    data.add(String.format("end: %d %s", endHeader, DateUtils.formatMillis(endHeader*1000, "yyyy-MM-dd HH:mm:ss")));
                    // An end marker with no open segment is skipped, but it has still updated
                    // endHeader.
                    if (segment == null)
                        continue;
                    // i - 1 is the offset-1 half of the end pair, so i - 2 is the last data record
                    // before it.
                    segment.endIndex = i - 2;
                    segment.endTime = endHeader;
                    // 10 * 60 seconds; shorter segments are discarded, and the open segment is
                    // reset either way.
                    if (segment.endTime - segment.startTime >= 10 * 60) {
                        segments.add(segment);
                    }
                    segment = null;
                }
            }
        }
        // endHeader now holds the last end marker seen, converted to milliseconds to compare with
        // startHeader.
        endHeader = endHeader * 1000;
        if (startHeader == 0 || startHeader >= endHeader) {
            LogUtil2.debug(TAG, "Data format error!");
            // With no usable start/end pair, the raw records go to a log named after today's date
            // and nothing is saved.
            writeLog("error" + DateUtils.formatMillis(new Date().getTime(), "yyyy-MM-dd") + ".txt", data);
        } else {
            String date = resolveDate(startHeader, endHeader);
            writeLog("sp" + date + ".txt", data);
            long dayMillis = DateUtils.parseWithPattern(date, "yyyy-MM-dd");
            // sleepExist lets findBestSegment skip its one-hour minimum when the resolved date
            // already has a stored sleep.
            boolean sleepExist = mRepository.getSleepOn(new Date(dayMillis)) != null;
            if (segments.size() > 0) {
                int maxIndex = findBestSegment(sleepExist);
                if (maxIndex >= 0) {
                    segment = segments.get(maxIndex);
                    LogUtil2.debug(TAG, "入睡时间("+segment.startTime+"):" + DateUtils.formatMillis(segment.startTime*1000, "yyyy-MM-dd HH:mm:ss"));
                    // Every segment from the chosen index to the last is recognized and saved;
                    // earlier ones are ignored.
                    for (int i = maxIndex; i < segments.size(); i++) {
                        segment = segments.get(i);
                        SleepState[] states = recognize(date, segment, monitors);
                        saveDetails(date, segment.startTime, segment.endTime, states);
                    }
                    // saveSleep reads back all details stored for the date, not only the ones just
                    // saved, and onSyncEnd is only reached when a segment was chosen.
                    saveSleep(date);
                    mRepository.onSyncEnd();
                }
            }
        }
    }

    /**
     * 通过scaleRate找出 睡眠开始段
     * @return 数据段下标, -1表示无最佳数据段
     */
    private int findBestSegment(boolean sleepExist) {
        // maxIndex defaults to 0, so with a single segment only the one-hour check below applies.
        int size = segments.size(), maxIndex = 0;
        if (size == 0) {
            return -1;
        }
        if (size > 1) {
            List<Integer> maxIndexes = new ArrayList<>();
            maxIndexes.add(0);
            long headerTimeUnion = segments.get(0).startTime, totalSleepTime = 0;
            SleepSegment prev = segments.get(0), cur = segments.get(1);
            totalSleepTime += cur.startTime - prev.endTime;

            // The rate at segment k is the summed gap time between segments 0..k divided by the
            // time from segment 0's start to segment k's start; the 0.005 keeps the divisor
            // nonzero.
            float prevRate = 0, nextRate, maxSleepRate = totalSleepTime / (float) (cur.startTime - headerTimeUnion + 0.005F);
            for (int i = 2; i < size; i++) {
                cur = segments.get(i);
                prev = segments.get(i-1);
                totalSleepTime += cur.startTime - prev.endTime;
                nextRate = totalSleepTime / (float) (cur.startTime - headerTimeUnion + 0.005F);
                LogUtil2.debug(TAG, "数据段" + (i - 1) + ":prevRate=" + prevRate + ",curRate=" + maxSleepRate + ",nextRate=" + nextRate);
                // A segment becomes a candidate start when its rate exceeds 0.4 and both
                // neighbours' rates; index 0 is always a candidate. For segments 0-1000, 3000-4000
                // and 4100-9000 seconds, segment 1 has rate 2000/3000 ≈ 0.67 and segment 2 has
                // 2100/4100 ≈ 0.51, so only segment 1 is added.
                if (maxSleepRate > prevRate && maxSleepRate > nextRate && maxSleepRate > 0.4F) {
                    maxIndexes.add(i-1);
                    LogUtil2.debug(TAG, "极值点数据段Index：" + (i - 1));
                }
                prevRate = maxSleepRate;
                maxSleepRate = nextRate;
            }
            nextRate = 0;
            LogUtil2.debug(TAG, "数据段" + (size - 1) + ":prevRate=" + prevRate + ",curRate=" + maxSleepRate + ",nextRate=" + nextRate);
            // The last segment is compared against a next rate of 0, so it only needs to beat its
            // predecessor and 0.4.
            if (maxSleepRate > prevRate && maxSleepRate > nextRate && maxSleepRate > 0.4F) {
                maxIndexes.add(size - 1);
                LogUtil2.debug(TAG, "极值点数据段Index：" + (size - 1));
            }
            int lastSegmentIndex = size-1;
            long maxSleepDuration = 0;
            // Walking the candidates from last to first, each one covers the segments up to the
            // next candidate; the candidate whose run has the longest total duration wins, and a
            // tie keeps the later one. In the example above candidate 1 covers 1000 + 4900 = 5900
            // seconds and candidate 0 covers 1000, so index 1 is chosen.
            for (int j = maxIndexes.size()-1; j >= 0; j--) {
                int startIndex = maxIndexes.get(j);
                long sleepDuration = sumDuration(startIndex, lastSegmentIndex);
                LogUtil2.debug(TAG, "数据段(" + startIndex + "~" + lastSegmentIndex + "):睡眠时长=" + sleepDuration);
                if (sleepDuration > maxSleepDuration) {
                    maxIndex = startIndex;
                    maxSleepDuration = sleepDuration;
                }
                lastSegmentIndex = startIndex-1;
            }
        }
        // 睡眠时长小于1小时
        if (!sleepExist) {
            // The span from the chosen segment's start to the last segment's end includes the
            // gaps; in the example 9000 - 3000 = 6000 seconds passes the 3600-second minimum.
            long header = segments.get(maxIndex).startTime, rear = segments.get(size - 1).endTime;
            if (rear - header < 60 * 60) {
                LogUtil2.debug(TAG, "睡眠时长不足1小时:" + (rear - header));
                return -1;
            }
        }
        return maxIndex;
    }

    /**
     * Adds the durations of segments from and to inclusive, in seconds; returns 0 when from > to.
     */
    private long sumDuration(int from, int to) {
        long duration = 0;
        SleepSegment s;
        for (int i = from; i <= to; i++) {
            s = segments.get(i);
            duration += s.endTime - s.startTime;
        }
        return duration;
    }

    /**
     * 根据开始时间，结束时间, 计算睡眠数据归属的日期
     */
    private String resolveDate(long start, long end) {
        // Start and end are in milliseconds. Sleep from 23:00 to 07:00 belongs to the end's date;
        // sleep starting after noon and ending the same day, say 13:00 to 15:00, belongs to the
        // next day; sleep within one morning keeps that day.
        String date = DateUtils.formatMillis(start, "yyyy-MM-dd");
        String endDate = DateUtils.formatMillis(end, "yyyy-MM-dd");
        if (date.equals(endDate)) {
            // 进入睡眠状态的时间与结束睡眠的时间在同一天
            long noon = DateUtils.getDayNoon(new Date(start));
            if (start > noon) {
                date = DateUtils.formatMillis(DateUtils.shiftDays(noon, 1), "yyyy-MM-dd");
            }
        } else {
            // 跨日期
            date = endDate;
        }
        return date;
    }

    /**
     * 使用算法计算出睡眠状态
     */
    private SleepState[] recognize(String date, SleepSegment segment, List<SleepMonitor> monitors) {
        // 设定imu原始数据
        int from = segment.startIndex, to = segment.endIndex, size = to - from + 1;
        // A segment with no records between its markers has endIndex below startIndex, and then no
        // states are produced.
        if (size < 1 || from >= monitors.size() || to < 0) {
            return null;
        }
        short[] minutes = new short[size];
        byte[] aX = new byte[size];
        byte[] aY = new byte[size];
        byte[] aZ = new byte[size];
        SleepMonitor monitor;
        for (int i = 0; i < size; i++) {
            monitor = monitors.get(i + from);
            // Values are narrowed to short and byte, which is the form Recognizer.setupAccelerator
            // takes.
            minutes[i] = (short) monitor.getMinuteOffset();
            aX[i] = (byte) monitor.getAccX();
            aY[i] = (byte) monitor.getAccY();
            aZ[i] = (byte) monitor.getAccZ();
        }
        SleepState[] states = null;
        try {
            // 设定心率数据
            setupHeartRates(date, segment.startTime, segment.endTime);
            Recognizer.setupAccelerator(minutes, aX, aY, aZ);
            states = Recognizer.getSleepStates();
        } catch (Exception e) {
            LogUtil2.error(TAG, "recognizeSleepState error : " + e.toString());
        } finally {
            Recognizer.release();
        }
        return states;
    }

    /**
     * @param startTime 睡眠开始的时间(时间戳秒级精度)
     * @param endTime   睡眠结束的时间(时间戳秒级精度)
     * @return void
     * @Description: 设定心率数据
     */
    private void setupHeartRates(String date, long startTime, long endTime) {
        List<HeartRateTable> heartRateTables = mRepository.queryHeartRates(new Date(startTime * 1000), new Date(endTime * 1000));
        if (heartRateTables != null && heartRateTables.size() != 0) {
            short[] minutes = new short[heartRateTables.size()];
            byte[] rates = new byte[heartRateTables.size()];
            List<String> logs = new ArrayList<>();
            int hr, sum = 0 , maxHR = 0, minHR = 255;
            logs.add(String.format("start: %d %s", startTime, DateUtils.formatMillis(startTime*1000, "yyyy-MM-dd HH:mm:ss")));
            for (int i = heartRateTables.size() - 1; i >= 0; i--) {
                // Minutes are counted from the segment start; the loop runs backward but writes
                // each index in place, so the arrays keep query order and only the log lines come
                // out reversed.
                minutes[i] = (short) DateUtils.getMinutesBetween(startTime * 1000, heartRateTables.get(i).getSampleTime() * 1000);
                rates[i] = (byte) heartRateTables.get(i).getHeartRate();
                hr = heartRateTables.get(i).getHeartRate();
                maxHR = hr > maxHR ? hr: maxHR;
                minHR = hr < minHR ? hr: minHR;
                sum += hr;
                logs.add(String.format("%d %d", minutes[i] & 0xffff, hr));
            }
            int avgHR = sum / heartRateTables.size();
            logs.add(String.format("minHR:%d,maxHR:%d,avgHR:%d", minHR, maxHR, avgHR));
            logs.add(String.format("end: %d %s", endTime, DateUtils.formatMillis(endTime*1000, "yyyy-MM-dd HH:mm:ss")));
            writeLog("hr" + date + ".txt", logs);
            Recognizer.setupRate(minutes, rates);
        } else {
            // Without heart-rate rows, setupRate is not called and recognition uses the
            // accelerometer data alone.
            LogUtil2.error(TAG, "setupHearRates : no data");
        }
    }
    private void writeLog(String file, List<String> data) {
        String dir = AppUtils.getDirPath(AppConfig.SLEEP_DIR);
        AppUtils.writeLines(dir.concat(file), data, true);
    }

    private void cleanOldFiles(final int days) {
        // The cutoff is the start of today shifted back by the given number of days, in
        // milliseconds.
        final long startMillis = DateUtils.shiftDays(DateUtils.getDayStartSeconds(new Date()) * 1000, -days);
        File dir = new File(AppConfig.SLEEP_DIR);
        if (dir.exists()) {
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    int pos = name.lastIndexOf(".");
                    if (pos == -1) {
                        pos = name.length();
                    }
                    // The ten characters before the last dot are read as yyyy-MM-dd, matching the
                    // date in names such as "hr" + date + ".txt".
                    pos -= 10; int length = 10;
                    try {
                        String filename = name.substring(pos, pos+length);
                        long millis = DateUtils.parseWithPattern(filename, "yyyy-MM-dd");
                        LogUtil2.debug(TAG, "filename=" + filename + ",startMillis:" + startMillis + ",millis:" + millis);
                        if (millis >= startMillis) {
                            return false;
                        }
                    } catch (Exception e) {
                        LogUtil2.debug(TAG, "error:" + e.toString());
                    }
                    // Names shorter than the date window or whose window does not parse throw, are
                    // caught, and fall through here, so they are deleted too.
                    return true;
                }
            });
            if (files != null) {
                for (File file : files) {
                    boolean deleted = file.delete();
                    LogUtil2.debug(TAG, "delete " + file.getName() + ":" + deleted);
                }
            }
        }
    }

    /**
     * Indexes point into the monitors list passed to mergeMonitors; times are seconds with the
     * total offset already subtracted.
     */
    static class SleepSegment {
        int startIndex;
        int endIndex;
        long startTime;
        long endTime;
    }

    /**
     * 保存详细睡眠数据
     * @param sleepId sleep id
     * @param startTime 睡眠开始的时间(时间戳秒级精度)
     * @param endTime 睡眠结束的时间(时间戳秒级精度)
     * @param states 睡眠状态序列数据
     */
    private void saveDetails(String sleepId, long startTime, long endTime, SleepState[] states) {
        // sleepId receives the date string from mergeMonitors, so details are grouped by day.
        if (states == null || states.length == 0) {
            LogUtil2.error(TAG, "SleepState[] is null");
            return;
        }
        for (int i = 0; i < states.length; i++) {
            LogUtil2.debug(TAG, states[i].toString());
        }
        startTime = startTime * 1000;   // 转换strartTime 为毫秒级
        endTime = endTime * 1000;       // 转换endTime 为毫秒级
        List<SleepDetail> detailList = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            SleepDetail sd = new SleepDetail();
            sd.setId(AppUtils.getId());
            sd.setSleepId(sleepId);
            sd.setDeviceDataType("w1");
            sd.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
            sd.setIsSync(false);
            // Each state's time is minutes after the segment start. With start 1000 s, end 4000 s
            // and a state at minute 60, 1000 + 3600 = 4600 passes the end, so a closing row with
            // status 0 is stamped at 4000 and later states are dropped.
            long dateTime = DateUtils.shiftMinutes(startTime, states[i].getTime());
            if (dateTime >= endTime) {
                sd.setSampleTime(endTime / 1000);
                sd.setCreateTime(new Date(endTime));
                sd.setSleepStatus((byte) 0);
                detailList.add(sd);
                break;
            } else {
                if (i == states.length - 1) {
                    // When no state passes the end, the final state is stamped at the segment end
                    // so the series closes there.
                    dateTime = endTime;
                }
                sd.setSampleTime(dateTime / 1000);
                sd.setCreateTime(new Date(dateTime));
                sd.setSleepStatus(states[i].getState());
                detailList.add(sd);
            }
        }
        mRepository.saveSleepDetails(detailList);
        detailList.clear();
    }

    /**
     * 保存睡眠
     * @param date 日期
     */
    private void saveSleep(String date) {
        List<SleepDetail> detailList = mRepository.getSleepDetails(date);
        if (detailList == null || detailList.size() < 1) {
            LogUtil2.debug(TAG, "saveSleep detailList is null");
            return;
        }
        // 计算浅睡，深睡，醒来状态时间分布
        long startSleeping, endSleeping, dateMillis, time, preTime, type;
        // 类型(醒来0, 浅睡1，深睡2)
        long[] times = {0, 0, 0};
        preTime = detailList.get(0).getSampleTime();
        type = detailList.get(0).getSleepStatus();
        // Each interval between consecutive samples counts toward the earlier sample's status: 2
        // deep, 1 light, any other value awake. Samples at 0 s light, 600 s deep and 1500 s awake
        // give light 600 s, deep 900 s and awake 0; the last sample's status adds nothing.
        for (int i = 1; i < detailList.size(); i++) {
            time = detailList.get(i).getSampleTime();
            int index = 0;
            if (type == 2) {index = 2;}
            else if (type == 1) {index = 1;}
            times[index] += time - preTime;
            type = detailList.get(i).getSleepStatus();
            preTime = time;
        }
        Sleep sleep = new Sleep();
        sleep.setId(AppUtils.getId());
        startSleeping = detailList.get(0).getSampleTime();
        endSleeping = detailList.get(detailList.size() - 1).getSampleTime();
        dateMillis = DateUtils.parseWithPattern(date, "yyyy-MM-dd");
        sleep.setCreateTime(new Date(dateMillis));
        sleep.setSampleDate(date);
        sleep.setSampleTime(""+ dateMillis / 1000);
        sleep.setStartTime(startSleeping);
        sleep.setEndTime(endSleeping);
        // Seconds become whole minutes by integer division, so any remainder is dropped.
        sleep.setWeakTime(times[0] / 60);
        sleep.setLightTime(times[1] / 60);
        sleep.setDeepTime(times[2] / 60);
        sleep.setDeviceDataType("w1");
        sleep.setIsSync(false);
        sleep.setMac(DataRepository.peekInstance().getDeviceGattMac(0));
        sleep.setFusion(0);
        List<Sleep> sleepList = new ArrayList<>();
        sleepList.add(sleep);
        mRepository.saveSleeps(sleepList);
        sleepList.clear();
    }

    /**
     * 根据睡眠详细数据填充睡眠记录
     * @param detailList 睡眠详细数据
     * @param sleepEntry sleepEntry
     */
    public Sleep fillSleep(List<SleepDetail> detailList, Sleep sleepEntry) {
        // 计算浅睡，深睡，醒来状态时间分布
        long startSleeping, endSleeping, dateMillis, time, preTime, type;
        // 类型(醒来0, 浅睡1，深睡2)
        long[] times = {0, 0, 0};
        // detailList must hold at least one element; the totals are computed as in saveSleep.
        preTime = detailList.get(0).getSampleTime();
        type = detailList.get(0).getSleepStatus();
        for (int i = 1; i < detailList.size(); i++) {
            time = detailList.get(i).getSampleTime();
            int index = 0;
            if (type == 2) {index = 2;}
            else if (type == 1) {index = 1;}
            times[index] += time - preTime;
            type = detailList.get(i).getSleepStatus();
            preTime = time;
        }
        // Date, MAC and device type are read from sleepEntry before it is refilled, so these come
        // from the entry rather than from repository lookups as in saveSleep.
        String day = sleepEntry.getSampleDate();
        String mac = sleepEntry.getMac();
        String deviceType = sleepEntry.getDeviceDataType();
        sleepEntry.setId(AppUtils.getId());
        startSleeping = detailList.get(0).getSampleTime();
        endSleeping = detailList.get(detailList.size() - 1).getSampleTime();
        dateMillis = DateUtils.parseWithPattern(day, "yyyy-MM-dd");
        sleepEntry.setCreateTime(new Date(dateMillis));
        sleepEntry.setSampleDate(day);
        sleepEntry.setMac(mac);
        sleepEntry.setSampleTime(""+ dateMillis / 1000);
        sleepEntry.setStartTime(startSleeping);
        sleepEntry.setEndTime(endSleeping);
        sleepEntry.setWeakTime(times[0] / 60);
        sleepEntry.setLightTime(times[1] / 60);
        sleepEntry.setDeepTime(times[2] / 60);
        sleepEntry.setDeviceDataType(deviceType);
        sleepEntry.setIsSync(false);

        return sleepEntry;
    }

    /**
     * Merges the sleeps stored for one watch and day into sleepEntry: the earliest start, the
     * latest end and the summed deep, light and awake minutes; the result is not yet synced.
     */
    public Sleep merge(List<Sleep> daySleeps, Sleep sleepEntry) {
        // With an empty list, start stays Long.MAX_VALUE and end stays 0.
        long start = Long.MAX_VALUE;
        long end = 0;
        long deep = 0;
        long light = 0;
        long weak = 0;
        for (Sleep sleep : daySleeps) {
            start = Math.min(start, sleep.getStartTime());
            end = Math.max(end, sleep.getEndTime());
            deep += sleep.getDeepTime();
            light += sleep.getLightTime();
            weak += sleep.getWeakTime();
        }
        sleepEntry.setStartTime(start);
        sleepEntry.setEndTime(end);
        sleepEntry.setDeepTime(deep);
        sleepEntry.setLightTime(light);
        sleepEntry.setWeakTime(weak);
        sleepEntry.setIsSync(false);
        return sleepEntry;
    }
}
