package com.quarinor.link.data.model;

/**
 * A day's training result from the watch: the plan, its date and the targets reached.
 */
public class TrainResult {
    private String date;
    private String planId;
    private int planType;
    private int aimNum;
    private java.util.List<Aim> aimList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public int getAimNum() {
        return aimNum;
    }

    public void setAimNum(int aimNum) {
        this.aimNum = aimNum;
    }

    public java.util.List<Aim> getAimList() {
        return aimList;
    }

    public void setAimList(java.util.List<Aim> aimList) {
        this.aimList = aimList;
    }

    @Override
    public String toString() {
        return "TrainResult{" +
                "date=" + date +
                ", planId=" + planId +
                ", planType=" + planType +
                ", aimNum=" + aimNum +
                ", aimList=" + aimList +
                '}';
    }

    /**
     * One target of the day's plan: when it started (seconds) and whether it was reached (1).
     */
    public static class Aim {
        private int startTime;
        private int isFinish;

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        @Override
        public String toString() {
            return "Aim{startTime=" + startTime + ", isFinish=" + isFinish + '}';
        }
    }
}
