/*
 * Turns a series of cumulative distances into split records, one per distance unit passed plus one
 * at the sport's final distance. parserGps and parserRunIndoor copy each sample's distance and
 * sample time into RunData, narrowed to int, and pass the list to parserRecord. Callers share the
 * single instance from getInstance, and mLastRecordDistance carries over between calls, so one
 * result can depend on the call before it.
 */
package com.quarinor.link.data.model;

import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportRecordParser {
    private static final String TAG = "SportRecordParser";
    private static SportRecordParser mSportRecordParser;
    private List<SportRecord> mSportRecords;
    private int mLastDistance = 0;
    private int mLastRecordDistance = -1;
    private long mStartRecordTime = -1;
    private long mEndRecordTime = -1;

    /**
     * Created on the first call and shared afterwards, with no locking.
     */
    public static SportRecordParser getInstance() {
        if (mSportRecordParser == null) {
            mSportRecordParser = new SportRecordParser();
        }
        return mSportRecordParser;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty.
     */
    public List<SportRecord> parserGps(Sport currSport, List<RunGps> gpsPoints) {
        List<SportRecord> sportRecordList = null;
        if (gpsPoints != null && gpsPoints.size() != 0) {
            List<RunData> runDataList = new ArrayList<>();
            for (int i = 0; i < gpsPoints.size(); i++) {
                RunData runData = new RunData();
                runData.setDistance((int) gpsPoints.get(i).getDistance());
                runData.setTime((int) gpsPoints.get(i).getSampleTime());
                runDataList.add(runData);
            }
            sportRecordList = parserRecord(currSport, runDataList);
        }
        return sportRecordList;
    }

    public List<SportRecord> parserRunIndoor(Sport sport, List<RunIndoor>
            runIndoorPoints) {
        List<SportRecord> sportRecordList = null;
        if (runIndoorPoints != null && runIndoorPoints.size() != 0) {
            List<RunData> runDataList = new ArrayList<>();
            RunData runData = null;
            for (int i = 0; i < runIndoorPoints.size(); i++) {
                runData = new RunData();
                runData.setDistance((int) runIndoorPoints.get(i).getDistance());
                runData.setTime((int) runIndoorPoints.get(i).getSampleTime());
                runDataList.add(runData);
            }
            sportRecordList = parserRecord(sport, runDataList);
        }
        return sportRecordList;
    }

    /**
     * mLastDistance is the next split unit to record in this call and is reset at the end. mLastRecordDistance
     * is not reset.
     */
    public List<SportRecord> parserRecord(Sport sport, List<RunData> runDatas) {
        // A new list on each call, so a list returned earlier is not changed by later calls.
        mSportRecords = new ArrayList<>();
        long pauseStartTime = 0;
        long pauseTime = 0;
        boolean isPause = false;
        // sport must be non-null; its distance marks the final row, which is recorded even in the
        // middle of a unit.
        double sportDistance = sport.getDistance();
        // 类型5和6每100米分段，其余每1000米
        int timeUnit = 1000;
        if (sport.getSportType() == 5 || sport.getSportType() == 6) {
            timeUnit = 100;
        }
        for (int i = 0; i < runDatas.size(); i++) {
            int currTotalMeters = runDatas.get(i).getDistance();
            long currTotalTime = runDatas.get(i).getTime();
            boolean currIsPause = runDatas.get(i).isPause();
            // A row is skipped while its unit index, meters / timeUnit, is below the next unit to
            // record, unless it lies exactly at the sport's distance and that distance was not the
            // last one recorded. With timeUnit 1000 and distance 2100, rows 0, 500, 1000, 1500 and
            // 2100 give records at 0, 1000 and 2100. The int meters are compared with the double
            // distance for exact equality.
            if (mLastDistance > currTotalMeters / timeUnit
                    && (currTotalMeters != sportDistance
                    || mLastRecordDistance == currTotalMeters)) {
                // Pause transitions are tracked only on skipped rows; the pause time summed here
                // goes into the next record and is cleared there.
                if (!isPause && currIsPause) {
                    isPause = true;
                    pauseStartTime = currTotalTime;
                }
                if (isPause && !currIsPause) {
                    isPause = false;
                    pauseTime += currTotalTime - pauseStartTime;
                }
            } else {
                SportRecord sportRecord = new SportRecord();
                sportRecord.setId(AppUtils.getId());
                sportRecord.setDistanceNumber(currTotalMeters);
                sportRecord.setPauseTime(pauseTime);
                mLastRecordDistance = currTotalMeters;
                if (mLastDistance == 0 && mStartRecordTime != -1) {
                    sportRecord.setSampleTime(mStartRecordTime);
                    sportRecord.setDistanceNumber(0);
                    sportRecord.setCreateTime(new Date(mStartRecordTime * 1000));
                } else if (currTotalMeters == sportDistance && mEndRecordTime != -1) {
                    sportRecord.setSampleTime(mEndRecordTime);
                    sportRecord.setCreateTime(new Date(mEndRecordTime * 1000));
                } else {
                    sportRecord.setSampleTime(currTotalTime);
                    sportRecord.setCreateTime(new Date(currTotalTime * 1000));
                }
                LogUtil2.d(TAG, "save db "
                        + sportRecord.toString());
                mSportRecords.add(sportRecord);
                // The max lets one row span several units: after records at 0 and 1000 the next
                // unit is 2, and a row at 3200 is recorded and sets it to max(3, 4) = 4, so 2000
                // and 3000 get no record of their own.
                mLastDistance = Math.max(mLastDistance + 1, currTotalMeters / timeUnit + 1);
                pauseTime = 0;
            }
        }
        mLastDistance = 0;
        return mSportRecords;
    }


}
