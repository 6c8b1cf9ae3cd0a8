/*
 * calculateHeartRate is the only public entry, and the private helpers run inside it in a fixed
 * order. With correction on, it takes the theoretical max from the user's age at the sport and
 * reads the stored max through DataRepository to set mBaseHeartRate and mRatio. Then it walks
 * every row, writes back a possibly corrected value and feeds it to setMaxSumHeartRate. On the
 * last row setSportMaxAvgHeartRate stores the totals. Rows are cast to RunGps for sport types 1 to
 * 4 and 7 and to RunIndoor for any other type, so the list must hold the matching class.
 */
package com.quarinor.link.data.model;

import android.util.Log;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;

import java.util.List;

/**
 * Recomputes max and average heart rate over a sport's detail rows and writes them into the
 * sport's HeartRatePoint. When mAddCorrectHR is set and the recorded max exceeds the age-based
 * theoretical max, values above a base are scaled down. mMaxAfterHR, mAvgHeartRate and
 * mNeedCorrectHR are reset on each call, so an instance can be reused from one sport to the next.
 */
public class SportHeartRateHelp {
    private static final String TAG = "SportHeartRateHelp";
    /**
     * Public and static, so a change affects every instance; rows below it, or at 255 and above,
     * still take part in the maximum.
     */
    public static int minHR = 30;
    /**
     * Must be set before calculateHeartRate; while false there is no repository lookup and each
     * heart rate is written back unchanged.
     */
    public boolean mAddCorrectHR = false;
    private SportDetails mSportDetails;
    private int mTheoryMaxHR; //理论上HR最大值
    private int mMaxBeforeHR = Integer.MIN_VALUE;//maxHR的实测值
    private int mMaxAfterHR = Integer.MIN_VALUE;//maxHR的校正值
    private long mSumHeartRate;
    private int mAvgHeartRate;
    private int mValidCount;
    private boolean mNeedCorrectHR;
    /**
     * Holds 170 only until a correcting call replaces it with 90 percent of the theoretical max;
     * it is not restored, but it is read only while correcting, which recomputes it first.
     */
    private int mBaseHeartRate = 170;
    private float mRatio;

    public List calculateHeartRate(List sportDetailList, Sport sport) {
        // Null or empty input, or a null sport, comes back untouched and the HeartRatePoint is not
        // updated.
        if (sportDetailList == null || sportDetailList.size() == 0 || sport == null) {
            return sportDetailList;
        }
        // The sport's SportDetails and its HeartRatePoint must be non-null; both are dereferenced
        // once the last row is reached.
        mSportDetails = sport.getSportDetails();
        mNeedCorrectHR = false;

        if (mAddCorrectHR) {
            int userAge = SportUtils.getAgeAtSport(sport);
            int theoryMaxHRAlive = SportUtils.getMaxHeartRate(userAge);
            mTheoryMaxHR = theoryMaxHRAlive;
            LogUtil2.d(TAG, "calculateHeartRate: userAge  " + userAge);
            HeartRatePoint maxMinHeartRate = DataRepository.peekInstance().getHeartRatePoint(sport.getId(),
                    SportUtils.getSportBeanName(sport));
            if (maxMinHeartRate != null) {
                mMaxBeforeHR = maxMinHeartRate.getMaxHeartRate();
                // Correction is switched on only when the stored max is strictly above the
                // theoretical one; equal values or a missing HeartRatePoint leave it off.
                if (theoryMaxHRAlive < maxMinHeartRate.getMaxHeartRate()) {
                    mNeedCorrectHR = true;
                }
            } else {
                Log.e(TAG, "calculateHeartRate get maxMinHeartRate null");
            }
            if (mNeedCorrectHR) {
                // Example: theoretical max 190 gives base round(0.9 * 190) = 171; a stored max of
                // 200 gives ratio (190 - 171) / (200 - 171) = 19 / 29, about 0.655, so the stored
                // peak maps back onto 190.
                mBaseHeartRate = Math.round(0.9f * theoryMaxHRAlive);
                mRatio = ((float) mTheoryMaxHR - (float) mBaseHeartRate) / ((float) mMaxBeforeHR - (float) mBaseHeartRate);
                Log.d(TAG, "calculateHeartRate mTheoryMaxHR:" + mTheoryMaxHR + "   mMaxBeforeHR:" + maxMinHeartRate.getMaxHeartRate());
                Log.d(TAG, "calculateHeartRate mRatio:" + mRatio + "   mBaseHeartRate:" + mBaseHeartRate);
            }
        }
        // The accumulators are cleared after the correction set-up, so each list is summed from
        // scratch.
        mSumHeartRate = 0;
        mValidCount = 0;
        mMaxAfterHR = Integer.MIN_VALUE;
        mAvgHeartRate = 0;
        int count = sportDetailList.size();
        // 户外运动和类型7的数据是GPS点，其余为室内点
        if (isOutdoors(sport) || sport.getSportType() == 7) {
            for (int i = 0; i < count; i++) {
                // The value is written back even when it is not corrected, narrowed to short.
                int hr = ((RunGps) sportDetailList.get(i)).getHeartRate();
                if (mAddCorrectHR && mNeedCorrectHR) {
                    hr = getCorrectedHeatRate(((RunGps) sportDetailList.get(i)).getHeartRate());
                }
                ((RunGps) sportDetailList.get(i)).setHeartRate((short) hr);
                setMaxSumHeartRate(hr);
                // Totals are stored once, on the last row; because count is at least 1, the
                // maximum has come from a real value by then.
                if (i == count - 1) {
                    setSportMaxAvgHeartRate(sport);
                }
            }
        } else if (!isOutdoors(sport)) {
            for (int i = 0; i < count; i++) {
                int hr = ((RunIndoor) sportDetailList.get(i)).getHeartRate();
                if (mAddCorrectHR && mNeedCorrectHR) {
                    hr = getCorrectedHeatRate(((RunIndoor) sportDetailList.get(i)).getHeartRate());
                }
                ((RunIndoor) sportDetailList.get(i)).setHeartRate((short) hr);
                setMaxSumHeartRate(hr);
                if (i == count - 1) {
                    setSportMaxAvgHeartRate(sport);
                }
            }
        } else {
            sportDetailList = null;
        }
        return sportDetailList;
    }

    /**
     * Every value counts toward the maximum, 255 and those under minHR included; only values from
     * minHR up to 254 enter the sum and count behind the average.
     */
    private void setMaxSumHeartRate(int heartRate) {
        if (heartRate > mMaxAfterHR) {
            mMaxAfterHR = heartRate;
        }
        if (heartRate < 255 && heartRate >= minHR) {
            mSumHeartRate = mSumHeartRate + heartRate;
            mValidCount = mValidCount + 1;
        }
    }

    private void setSportMaxAvgHeartRate(Sport sport) {
        if (mValidCount > 0) {
            // The long division truncates before Math.round sees the result, so a sum of 359 over
            // 2 rows gives 179; with no valid rows the average stays 0.
            mAvgHeartRate = Math.round(mSumHeartRate / mValidCount);
        }
        mSportDetails.getHeartRatePoint().setMaxHeartRate(mMaxAfterHR);
        mSportDetails.getHeartRatePoint().setAvgHeartRate(mAvgHeartRate);
        Log.d(TAG, "setSportMaxAvgHeartRate: " + mMaxAfterHR + "    mAvgHeartRate " + mAvgHeartRate);

    }

    /**
     * Values at or below the base pass through and the excess above it is scaled by the ratio:
     * with base 171 and ratio 19/29, 180 becomes round(171 + 9 * 0.655) = 177 and 200 becomes 190.
     */
    private int getCorrectedHeatRate(short heartRate) {
        int lastRearHr = heartRate;
        mRatio = ((float) mTheoryMaxHR - (float) mBaseHeartRate) / ((float) mMaxBeforeHR - (float) mBaseHeartRate);
        if (lastRearHr > mBaseHeartRate) {
            lastRearHr = Math.round(mBaseHeartRate + (lastRearHr - mBaseHeartRate) * mRatio);
        }
        return lastRearHr;
    }

    /**
     * Sport types 1, 2, 3 and 4 count as outdoor; every call writes a debug log line.
     */
    private boolean isOutdoors(Sport sport) {
        boolean isOutdoors = sport.getSportType() == 2
                || sport.getSportType() == 1
                || sport.getSportType() == 4
                || sport.getSportType() == 3;
        isOutdoors = sport == null ? false : isOutdoors;
        Log.d(TAG, "isOutdoors: " + isOutdoors);
        return isOutdoors;
    }

    public interface Listener {
        void onFinish(List sportDetailList);
    }
}
