/*
 * Holds a training-plan reply as a status code and message plus a list of plan records, each a
 * DataBean. The outer object only carries this envelope. Every plan detail sits in the nested
 * records: target and completed counts, time used, distance, calories and timestamps. Those
 * records are plain fields with getters and setters that store values without checks.
 */
package com.quarinor.link.data.remote.http.entry;

import java.util.List;

public class TargetTrainPlanDataResponse {

    /**
     * The status stays a raw string; nothing here compares it, so callers decide which values mean
     * success.
     */
    private String code;
    private String msg;
    /**
     * Null until set, so callers must check it before iterating; an empty list and a missing list
     * stay distinct.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One plan record with snake-case field names; counts and distance are doubles, so fractional
     * values keep their fraction.
     */
    public static class DataBean {

        private String plan_id;
        private String train_name;
        /**
         * Read and written through getTrain_type and setTrain_type; no accessor carries the
         * sport_type name.
         */
        private int sport_type;
        private double target_count;
        private double complete_count;
        private int target_type;
        /**
         * Dates and times are kept as raw strings with no parsing, while used_time and stamp are
         * longs.
         */
        private String target_date;
        /**
         * Calories are a string, unlike the numeric counts; getCalory and setCalory are its
         * accessors.
         */
        private String complete_calory;
        private String sport_id;
        private long used_time;
        private double complete_distance;
        private long stamp;
        private String create_time;
        private String action;

        @Override
        public String toString() {
            // Prints every field, but not in declaration order: action and complete_distance come
            // after stamp.
            return "DataBean{" +
                    "plan_id='" + plan_id + '\'' +
                    ", train_name='" + train_name + '\'' +
                    ", sport_type=" + sport_type +
                    ", target_count=" + target_count +
                    ", complete_count=" + complete_count +
                    ", target_type=" + target_type +
                    ", target_date='" + target_date + '\'' +
                    ", complete_calory='" + complete_calory + '\'' +
                    ", sport_id='" + sport_id + '\'' +
                    ", used_time=" + used_time +
                    ", stamp=" + stamp +
                    ", action='" + action + '\'' +
                    ", complete_distance=" + complete_distance +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }

        public double getComplete_distance() {
            return complete_distance;
        }

        public void setComplete_distance(double complete_distance) {
            this.complete_distance = complete_distance;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getSport_id() {
            return sport_id;
        }

        public void setSport_id(String sport_id) {
            this.sport_id = sport_id;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getTrain_name() {
            return train_name;
        }

        public void setTrain_name(String train_name) {
            this.train_name = train_name;
        }

        /**
         * Maps the train-type name onto the sport_type field and passes the value through
         * unchanged.
         */
        public int getTrain_type() {
            return sport_type;
        }

        public void setTrain_type(int sport_type) {
            this.sport_type = sport_type;
        }

        public double getTarget_count() {
            return target_count;
        }

        public void setTarget_count(double target_count) {
            this.target_count = target_count;
        }

        public double getComplete_count() {
            return complete_count;
        }

        public void setComplete_count(double complete_count) {
            this.complete_count = complete_count;
        }

        public int getTarget_type() {
            return target_type;
        }

        public void setTarget_type(int target_type) {
            this.target_type = target_type;
        }

        public String getTarget_date() {
            return target_date;
        }

        public void setTarget_date(String target_date) {
            this.target_date = target_date;
        }

        public String getCalory() {
            return complete_calory;
        }

        public void setCalory(String complete_calory) {
            this.complete_calory = complete_calory;
        }

        public long getUsed_time() {
            return used_time;
        }

        public void setUsed_time(long used_time) {
            this.used_time = used_time;
        }

        /**
         * Accessor pair for create_time under a camel-case name, unlike the snake-case accessors
         * around it.
         */
        public String getCreateTime() {
            return create_time;
        }

        public void setCreateTime(String create_time) {
            this.create_time = create_time;
        }
    }
}
