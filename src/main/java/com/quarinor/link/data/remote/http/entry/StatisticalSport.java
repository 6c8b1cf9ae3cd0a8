/*
 * Models per-sport statistics as Gson reads them from JSON, and merges two such records into one.
 * The calculate method combines an existing record with a second one. Totals are summed, each best
 * value takes the smaller or larger side, the most recent activity comes from whichever record
 * started later, and the day counts come from the second record plus the counts the caller passes
 * in. The nested PersonalBestRecord holds per-distance fastest times, which start at
 * Long.MAX_VALUE so that an absent time loses every minimum taken in mergePersonalBestRecord.
 */
package com.quarinor.link.data.remote.http.entry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatisticalSport {
    private static final String TAG = StatisticalSport.class.getSimpleName();

    @Expose
    @SerializedName("sport_type")
    private int sportType;
    @Expose
    @SerializedName("total_calory")
    private double totalCalory;
    @Expose
    @SerializedName("total_count")
    private int totalCount;
    @Expose
    @SerializedName("total_sport_day")
    private int totalSportDay;
    @Expose
    @SerializedName("total_distance")
    private double totalDistance;
    @Expose
    @SerializedName("total_usedtime")
    private long totalUsedtime;
    @Expose
    @SerializedName("best_pace")
    private long bestPace;
    @Expose
    @SerializedName("best_distance")
    private double bestDistance;
    /**
     * In calculate both day counts are taken from big plus the caller's arguments, and little's
     * own sportDay and totalSportDay are never read.
     */
    @Expose
    @SerializedName("sport_day")
    private int sportDay;
    @Expose
    @SerializedName("best_usetime")
    private long bestUsetime;
    @Expose
    @SerializedName("best_altitudeDiff")
    private int altitudeDiff;
    /**
     * These six recent fields are copied as one group in calculate, all from the same side, so
     * start, end, distance, pace, time and id always describe a single activity.
     */
    @Expose
    @SerializedName("recent_startTime")
    private long recentStartTime;
    @Expose
    @SerializedName("recent_endTime")
    private long recentEndTime;
    @Expose
    @SerializedName("recent_distance")
    private double recentDistance;
    @Expose
    @SerializedName("recent_pace")
    private long recentPace;
    @Expose
    @SerializedName("recent_usedtime")
    private long recentUseTime;
    @Expose
    @SerializedName("recent_sportId")
    private String recentSportId;
    @Expose
    @SerializedName("best_speed_per")
    private double bestSpeedPer;
    @Expose
    @SerializedName("best_pace_per")
    private long bestPacePer;
    /**
     * May be null after parsing if the key is absent; calculate handles a null on either side
     * before it merges.
     */
    @Expose
    @SerializedName("person_best_run")
    private PersonalBestRecord personalBestRecord;

    public PersonalBestRecord getPersonalBestRecord() {
        return personalBestRecord;
    }

    public void setPersonalBestRecord(PersonalBestRecord personalBestRecord) {
        this.personalBestRecord = personalBestRecord;
    }

    public double getBestSpeedPer() {
        return bestSpeedPer;
    }

    public void setBestSpeedPer(double bestSpeedPer) {
        this.bestSpeedPer = bestSpeedPer;
    }

    public long getBestPacePer() {
        return bestPacePer;
    }

    public void setBestPacePer(long bestPacePer) {
        this.bestPacePer = bestPacePer;
    }


    public long getRecentStartTime() {
        return recentStartTime;
    }

    public void setRecentStartTime(long recentStartTime) {
        this.recentStartTime = recentStartTime;
    }

    public long getRecentUseTime() {
        return recentUseTime;
    }

    public void setRecentUseTime(long recentUseTime) {
        this.recentUseTime = recentUseTime;
    }

    public double getRecentDistance() {
        return recentDistance;
    }

    public void setRecentDistance(double recentDistance) {
        this.recentDistance = recentDistance;
    }

    public long getRecentPace() {
        return recentPace;
    }

    public void setRecentPace(long recentPace) {
        this.recentPace = recentPace;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getTotalSportDay() {
        return totalSportDay;
    }

    public void setTotalSportDay(int totalSportDay) {
        this.totalSportDay = totalSportDay;
    }

    public int getSportDay() {
        return sportDay;
    }

    public void setSportDay(int sportDay) {
        this.sportDay = sportDay;
    }

    public double getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(double totalCalory) {
        this.totalCalory = totalCalory;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalUsedtime() {
        return totalUsedtime;
    }

    public void setTotalUsedtime(long totalUsedtime) {
        this.totalUsedtime = totalUsedtime;
    }

    public long getBestPace() {
        return bestPace;
    }

    public void setBestPace(long bestPace) {
        this.bestPace = bestPace;
    }

    public double getBestDistance() {
        return bestDistance;
    }

    public void setBestDistance(double bestDistance) {
        this.bestDistance = bestDistance;
    }

    public long getBestUsetime() {
        return bestUsetime;
    }

    public void setBestUsetime(long bestUsetime) {
        this.bestUsetime = bestUsetime;
    }

    public int getAltitudeDiff() {
        return altitudeDiff;
    }

    public void setAltitudeDiff(int altitudeDiff) {
        this.altitudeDiff = altitudeDiff;
    }

    public long getRecentEndTime() {
        return recentEndTime;
    }

    public void setRecentEndTime(long recentEndTime) {
        this.recentEndTime = recentEndTime;
    }

    public String getRecentSportId() {
        return recentSportId;
    }

    public void setRecentSportId(String recentSportId) {
        this.recentSportId = recentSportId;
    }

    /**
     * Combines two records. If both are null it returns null. If only big is given, it returns big
     * itself after adding totalSportDays to it. If only little is given, it returns little
     * unchanged and ignores both day arguments. If both are given, it builds a new object from the
     * two. Both inputs are read-only in that last case, but the merged record's personalBestRecord
     * may be the same object as one of theirs.
     */
    public static StatisticalSport calculate(StatisticalSport little,
                                             StatisticalSport big, int sportDays, int totalSportDays) {
        // Stays null when both inputs are null, and that null is what the method returns.
        StatisticalSport merge = null;
        // 判断目标对象是否存在
        if (little != null || big != null) {
            // This branch changes the caller's big object in place rather than copying it, and
            // sportDays has no effect here.
            if (little == null) {
                // 只有目标数据
                if (totalSportDays != 0) {
                    // Example: big.totalSportDay 10 and totalSportDays 3 give 13. The zero check
                    // only skips an addition that would change nothing.
                    big.setTotalSportDay(big.getTotalSportDay() + totalSportDays);
                }
                // The very instance passed in is returned, so the caller's big and the result are
                // the same object.
                merge = big;
            } else if (big == null) {
                // 只有已有数据
                merge = little;
            } else {
                // 两者皆有
                merge = new StatisticalSport();
                // The four running totals are plain sums of both sides. Example: totalCount 4 and
                // 6 give 10, and totalDistance 12.5 and 7.5 give 20.0.
                merge.setTotalCount(little.totalCount + big.totalCount);
                merge.setTotalCalory(little.totalCalory + big.totalCalory);
                merge.setTotalDistance(little.totalDistance + big.totalDistance);
                // sportDay becomes big.sportDay plus sportDays, and totalSportDay becomes
                // big.totalSportDay plus totalSportDays. bestPace keeps the smaller value, while
                // bestUsetime, bestDistance and altitudeDiff keep the larger. Example: bestPace
                // 300 and 280 give 280, and bestDistance 5.0 and 8.0 give 8.0. A side left at the
                // default 0 wins the bestPace comparison.
                merge.setTotalUsedtime(little.totalUsedtime + big.totalUsedtime);
                // 计算天数时使用传进来的天数
                merge.setSportDay(big.sportDay + sportDays);
                // 总天数加上传进来的总天数
                merge.setTotalSportDay(big.totalSportDay + totalSportDays);
                // 最佳配速
                merge.setBestPace(little.bestPace < big.bestPace ? little.bestPace : big.bestPace);
                // 最长时间
                merge.setBestUsetime(little.bestUsetime > big.bestUsetime ? little.bestUsetime : big.bestUsetime);
                // 最高里程
                merge.setBestDistance(little.bestDistance > big.bestDistance ? little.bestDistance : big.bestDistance);
                // 最大海拔差
                merge.setAltitudeDiff(little.altitudeDiff > big.altitudeDiff ? little.altitudeDiff : big.altitudeDiff);
                // 最新
                if (little.recentStartTime > big.recentStartTime) {
                    // little's recent group is taken only when its recentStartTime is strictly
                    // later; equal start times fall to big's group below.
                    merge.recentStartTime = little.recentStartTime;
                    merge.recentDistance = little.recentDistance;
                    merge.recentPace = little.recentPace;
                    merge.recentUseTime = little.recentUseTime;
                    merge.recentEndTime = little.recentEndTime;
                    merge.recentSportId = little.recentSportId;
                } else {
                    // Reached when big started later or at the same time as little.
                    merge.recentStartTime = big.recentStartTime;
                    merge.recentDistance = big.recentDistance;
                    merge.recentPace = big.recentPace;
                    merge.recentUseTime = big.recentUseTime;
                    merge.recentEndTime = big.recentEndTime;
                    merge.recentSportId = big.recentSportId;
                }

                // The smaller bestPacePer wins, and on equal values big's copy is used. Example:
                // 310 and 295 give 295.
                if (little.getBestPacePer() < big.getBestPacePer()) {
                    merge.setBestPacePer(little.getBestPacePer());
                } else {
                    merge.setBestPacePer(big.getBestPacePer());
                }
                // The larger bestSpeedPer wins, and ties again take big's value.
                if (little.getBestSpeedPer() > big.getBestSpeedPer()) {
                    merge.setBestSpeedPer(little.getBestSpeedPer());
                } else {
                    merge.setBestSpeedPer(big.getBestSpeedPer());
                }
                // 个人最佳记录
                merge.setPersonalBestRecord(little.personalBestRecord == null ? big.personalBestRecord
                        : big.personalBestRecord == null ? little.personalBestRecord
                        : mergePersonalBestRecord(little.personalBestRecord, big.personalBestRecord));
            }
        }
        // May be null, the caller's own big or little instance, or a fresh object, depending on
        // which inputs were null.
        return merge;
    }

    /**
     * Builds a new record whose ten timing fields are each the smaller of the two inputs. Both
     * arguments must be non-null, and calculate checks this before calling. Neither input is
     * changed.
     */
    static PersonalBestRecord mergePersonalBestRecord(
            PersonalBestRecord little, PersonalBestRecord big) {
        PersonalBestRecord mergeRecord = new PersonalBestRecord();
        // Example: little.mRecord5 still at Long.MAX_VALUE and big.mRecord5 of 1500 give 1500, so
        // a time missing on one side never replaces a real one.
        mergeRecord.setmRecord5(little.getmRecord5() < big.getmRecord5() ? little.getmRecord5() : big.getmRecord5());
        mergeRecord.setmRecord10(little.getmRecord10() < big.getmRecord10() ? little.getmRecord10() : big.getmRecord10());
        mergeRecord.setmRecord25(little.getmRecord25() < big.getmRecord25() ? little.getmRecord25() : big.getmRecord25());
        mergeRecord.setmRecord50(little.getmRecord50() < big.getmRecord50() ? little.getmRecord50() : big.getmRecord50());
        mergeRecord.setmRecord100(little.getmRecord100() < big.getmRecord100() ? little.getmRecord100() : big.getmRecord100());
        mergeRecord.setmRecordHalf(little.getmRecordHalf() < big.getmRecordHalf() ? little.getmRecordHalf() : big.getmRecordHalf());
        mergeRecord.setmRecordWhole(little.getmRecordWhole() < big.getmRecordWhole() ? little.getmRecordWhole() : big.getmRecordWhole());
        mergeRecord.setmSwimRecord100(little.getmSwimRecord100() < big.getmSwimRecord100() ? little.getmSwimRecord100() : big.getmSwimRecord100());
        mergeRecord.setmSwimRecord500(little.getmSwimRecord500() < big.getmSwimRecord500() ? little.getmSwimRecord500() : big.getmSwimRecord500());
        mergeRecord.setmSwimRecord1km(little.getmSwimRecord1km() < big.getmSwimRecord1km() ? little.getmSwimRecord1km() : big.getmSwimRecord1km());

        // Only the timing fields are set here, so the merged record's mId stays null and its
        // mUserId and mType stay 0.
        return mergeRecord;
    }

    @Override
    public String toString() {
        return "StatisticalSport{"
                + "sportType=" + sportType
                + ", totalCalory=" + totalCalory
                + ", totalCount=" + totalCount
                + ", totalSportDay=" + totalSportDay
                + ", totalDistance=" + totalDistance
                + ", totalUsedtime=" + totalUsedtime
                + ", bestPace=" + bestPace
                + ", bestDistance=" + bestDistance
                + ", sportDay=" + sportDay
                + ", bestUsetime=" + bestUsetime
                + ", altitudeDiff=" + altitudeDiff
                + ", recentStartTime=" + recentStartTime
                + ", recentEndTime=" + recentEndTime
                + ", recentDistance=" + recentDistance
                + ", recentPace=" + recentPace
                + ", recentUseTime=" + recentUseTime
                + ", bestSpeedPer=" + bestSpeedPer
                + ", bestPacePer=" + bestPacePer
                + ", recentSportId='" + recentSportId + '\''
                + ", personalBestRecord=" + personalBestRecord
                + '}';
    }

    /**
     * Groups a PersonalBestRecord with a speed and a pace value held as longs. Its fields have no
     * Gson annotations and are package-private, so code in the same package can read them
     * directly.
     */
    public static class PersonalRecord {
        PersonalBestRecord bestRecord;
        long bestSpeedPer;
        long bestPacePer;

        public PersonalBestRecord getBestRecord() {
            return bestRecord;
        }

        public void setBestRecord(PersonalBestRecord bestRecord) {
            this.bestRecord = bestRecord;
        }

        public long getBestSpeedPer() {
            return bestSpeedPer;
        }

        public void setBestSpeedPer(long bestSpeedPer) {
            this.bestSpeedPer = bestSpeedPer;
        }

        public long getBestPacePer() {
            return bestPacePer;
        }

        public void setBestPacePer(long bestPacePer) {
            this.bestPacePer = bestPacePer;
        }

        @Override
        public String toString() {
            return "PersonalRecord{"
                    + "bestRecord=" + bestRecord
                    + ", bestSpeedPer=" + bestSpeedPer
                    + ", bestPacePer=" + bestPacePer
                    + '}';
        }
    }

    /**
     * Gson fills this through its implicit no-argument constructor, so the field initializers run
     * first and any key missing from the JSON leaves its Long.MAX_VALUE in place.
     */
    public static class PersonalBestRecord {
        @Expose
        @SerializedName("id")
        private String mId;
        /**
         * Identity fields have ordinary defaults (null and 0); unlike the times, they are not
         * merged by mergePersonalBestRecord.
         */
        @Expose
        @SerializedName("user_id")
        private long mUserId;
        /*
         *游泳最快纪录
         */
        @Expose
        @SerializedName("swolf100")
        private long mSwimRecord100 = Long.MAX_VALUE;

        @Expose
        @SerializedName("swolf500")
        private long mSwimRecord500 = Long.MAX_VALUE;

        @Expose
        @SerializedName("swolf1000")
        private long mSwimRecord1km = Long.MAX_VALUE;
        /*
         *跑步
         */
        @Expose
        @SerializedName("record5")
        private long mRecord5 = Long.MAX_VALUE;
        @Expose
        @SerializedName("record10")
        private long mRecord10 = Long.MAX_VALUE;
        @Expose
        @SerializedName("record25")
        private long mRecord25 = Long.MAX_VALUE;
        @Expose
        @SerializedName("record50")
        private long mRecord50 = Long.MAX_VALUE;
        @Expose
        @SerializedName("record100")
        private long mRecord100 = Long.MAX_VALUE;

        @Expose
        @SerializedName("record_half")
        private long mRecordHalf = Long.MAX_VALUE;
        @Expose
        @SerializedName("record_whole")
        private long mRecordWhole = Long.MAX_VALUE;
        /*
        *运动类型
        */
        @Expose
        @SerializedName("type")
        private long mType;

        public long getmSwimRecord100() {
            return mSwimRecord100;
        }

        public void setmSwimRecord100(long mSwimRecord100) {
            this.mSwimRecord100 = mSwimRecord100;
        }

        public long getmSwimRecord500() {
            return mSwimRecord500;
        }

        public void setmSwimRecord500(long mSwimRecord500) {
            this.mSwimRecord500 = mSwimRecord500;
        }

        public long getmSwimRecord1km() {
            return mSwimRecord1km;
        }

        public void setmSwimRecord1km(long mSwimRecord1km) {
            this.mSwimRecord1km = mSwimRecord1km;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public long getmUserId() {
            return mUserId;
        }

        public void setmUserId(long mUserId) {
            this.mUserId = mUserId;
        }

        public long getmRecord5() {
            return mRecord5;
        }

        public void setmRecord5(long mRecord5) {
            this.mRecord5 = mRecord5;
        }

        public long getmRecord10() {
            return mRecord10;
        }

        public void setmRecord10(long mRecord10) {
            this.mRecord10 = mRecord10;
        }

        public long getmRecord25() {
            return mRecord25;
        }

        public void setmRecord25(long mRecord25) {
            this.mRecord25 = mRecord25;
        }

        public long getmRecord50() {
            return mRecord50;
        }

        public void setmRecord50(long mRecord50) {
            this.mRecord50 = mRecord50;
        }

        public long getmRecord100() {
            return mRecord100;
        }

        public void setmRecord100(long mRecord100) {
            this.mRecord100 = mRecord100;
        }

        public long getmRecordHalf() {
            return mRecordHalf;
        }

        public void setmRecordHalf(long mRecordHalf) {
            this.mRecordHalf = mRecordHalf;
        }

        public long getmRecordWhole() {
            return mRecordWhole;
        }

        public void setmRecordWhole(long mRecordWhole) {
            this.mRecordWhole = mRecordWhole;
        }

        public long getmType() {
            return mType;
        }

        public void setmType(long mType) {
            this.mType = mType;
        }

        /**
         * Unset times print as 9223372036854775807 (Long.MAX_VALUE) rather than 0.
         */
        @Override
        public String toString() {
            return "PersonalBestRecord{"
                    + "mId='" + mId + '\''
                    + ", mUserId=" + mUserId
                    + ", mSwimRecord100=" + mSwimRecord100
                    + ", mSwimRecord500=" + mSwimRecord500
                    + ", mSwimRecord1km=" + mSwimRecord1km
                    + ", mRecord5=" + mRecord5
                    + ", mRecord10=" + mRecord10
                    + ", mRecord25=" + mRecord25
                    + ", mRecord50=" + mRecord50
                    + ", mRecord100=" + mRecord100
                    + ", mRecordHalf=" + mRecordHalf
                    + ", mRecordWhole=" + mRecordWhole
                    + ", mType=" + mType
                    + '}';
        }
    }
}
