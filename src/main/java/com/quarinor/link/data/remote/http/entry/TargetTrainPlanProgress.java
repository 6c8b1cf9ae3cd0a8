/*
 * Carries the progress of one training plan: completion count and distance, calories, time used,
 * sport id and an integer category code. It is a plain holder whose setters store values
 * unchecked. Nothing ties its fields to one another or limits their range.
 */
package com.quarinor.link.data.remote.http.entry;

public class TargetTrainPlanProgress {
    private String planId;
    /**
     * A double, like the completed count in the plan records, so partial completions are not
     * truncated.
     */
    private double completionCount;
    /**
     * Kept as a string like the calorie field of the plan records, so numeric callers must parse
     * it.
     */
    private String calory;
    private int planCategoryCode;
    private long usedTime;
    private String sportId;
    private double completionDistance;

    /**
     * Includes every field with its value; string fields are quoted, numbers are not.
     */
    @Override
    public String toString() {
        return "TargetTrainPlanProgress{" +
                "planId='" + planId + '\'' +
                ", completionCount=" + completionCount +
                ", calory='" + calory + '\'' +
                ", planCategoryCode=" + planCategoryCode +
                ", usedTime=" + usedTime +
                ", sportId='" + sportId + '\'' +
                ", completionDistance=" + completionDistance +
                '}';
    }

    public double getCompletionDistance() {
        return completionDistance;
    }

    public void setCompletionDistance(double completionDistance) {
        this.completionDistance = completionDistance;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }


    public double getCompletionCount() {
        return completionCount;
    }


    public void setCompletionCount(double completionCount) {
        this.completionCount = completionCount;
    }

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }


    public int getPlanCategoryCode() {
        return planCategoryCode;
    }

    public void setPlanCategoryCode(int planCategoryCode) {
        this.planCategoryCode = planCategoryCode;
    }


    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }


    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
