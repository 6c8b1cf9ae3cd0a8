/*
 * Holds a training plan entry as a serializable value: plan id, category and sport codes, per-item
 * titles with a two-level value table, target date and count, creation time, completion count and
 * a percentage. Fields are filled through the setters or, for four of them, the long constructor;
 * nothing is computed inside the class.
 */
package com.quarinor.link.data.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Today training data model
 */

public class TrainPlanToday implements Serializable {
    private String mPlanId;
    private int mCategoryCode;
    private int mSportType;
    private String[] mTitles;  //每个大项的标题
    /**
     * Each outer entry is a row of strings; getValues and setValues hand out and keep this same
     * array object, so edits through either side change the stored table.
     */
    private String[][] mValues; //每个大项的值
    private String mTargetDate;
    private double mTargetCount;
    private String mCreateTime;
    /**
     * Stored as given: no range is enforced, and nothing here derives it from mCompletionCount and
     * mTargetCount.
     */
    private double percentage;
    private double mCompletionCount;

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getmCompletionCount() {
        return mCompletionCount;
    }

    public void setmCompletionCount(double mCompletionCount) {
        this.mCompletionCount = mCompletionCount;
    }

    public String getPlanId() {

        return mPlanId;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public String[] getTitles() {
        return mTitles;
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
    }

    public String[][] getValues() {
        return mValues;
    }

    public void setValues(String[][] values) {
        mValues = values;
    }

    @Override
    public String toString() {
        // Arrays.toString on the two-level mValues prints each row as an array reference string,
        // not its elements.
        return "TrainPlanToday{" +
                "mPlanId='" + mPlanId + '\'' +
                ", mCategoryCode=" + mCategoryCode +
                ", mSportType=" + mSportType +
                ", mTitles=" + Arrays.toString(mTitles) +
                ", mValues=" + Arrays.toString(mValues) +
                ", mTargetDate='" + mTargetDate + '\'' +
                ", mTargetCount=" + mTargetCount +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", percentage=" + percentage +
                ", mCompletionCount=" + mCompletionCount +
                '}';
    }

    public int getCategoryCode() {

        return mCategoryCode;
    }

    public void setCategoryCode(int categoryCode) {
        mCategoryCode = categoryCode;
    }

    public int getSportType() {
        return mSportType;
    }

    public void setSportType(int sportType) {
        mSportType = sportType;
    }


    public double getTargetCount() {
        return mTargetCount;
    }

    public void setTargetCount(double targetCount) {
        mTargetCount = targetCount;
    }

    public String getTargetDate() {
        return mTargetDate;
    }

    public void setTargetDate(String targetDate) {
        mTargetDate = targetDate;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public TrainPlanToday() {

    }

    /**
     * Only planId, categoryCode, targetCount and targetDate are kept. The long targetCount is
     * widened to double, so 5 becomes 5.0. The other fields keep their defaults of 0 or null until
     * set.
     */
    public TrainPlanToday(String planId, int categoryCode, String parentPlanId, String planName, long targetCount, String unit, String targetDate, boolean state, boolean upload) {
        mPlanId = planId;
        mCategoryCode = categoryCode;
        mTargetCount = targetCount;
        mTargetDate = targetDate;
    }
}
