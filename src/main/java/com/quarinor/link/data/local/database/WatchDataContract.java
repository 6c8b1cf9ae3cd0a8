/*
 * Defines the fixed strings that name a content provider authority, its cursor MIME types,
 * database tables and columns, and bean type names, so every caller spells each name the same way.
 * Top-level constants name tables and a few columns used across tables, and each nested class
 * lists the columns of one table. Many column texts repeat between classes. No method runs here:
 * changing a value renames that table or column for every caller at once, while data already
 * stored keeps the old name.
 */
package com.quarinor.link.data.local.database;

/**
 * WatchData Database Contract Class
 */

public class WatchDataContract {

    /**
     * Authority of the content provider; on Android a content URI resolves only when its authority
     * equals the one the provider registers, so this text must match that registration exactly.
     */
    public static final String authority = "com.feixun.fwatchdataservice";
    /**
     * Top-level table names; alarm and train_alarm have their column names listed further down,
     * and train_alarm is also the text of the TrainPlanColumns.trainAlarm column.
     */
    public static final String watchData = "watchdata";
    public static final String settings = "settings";
    public static final String notification = "notification";
    public static final String alarm = "alarm";
    public static final String trainAlarm = "train_alarm";
    /**
     * Android cursor MIME types: the dir form marks a result with any number of rows, the item
     * form a single row, and both end with the authority text above.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/com.feixun.fwatchdataservice";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/com.feixun.fwatchdataservice";
    public static final int VERSION = 12;
    /**
     * Unlike every other constant here, this field is not final, so any code may reassign it and
     * every later reader then sees the new column name.
     */
    public static String idColumn = "_id";
    /**
     * Bare names with no table prefix; name has the same text as PlanSummaryColumns.NAME.
     */
    public static final String name = "name";
    public static final String value = "value";
    public static final String packageName = "package_name";
    // Alarm table
    public static final String alarmId = "id";
    public static final String alarmIsOpen = "is_open";
    public static final String alarmDate = "date";
    public static final String alarmTime = "time";
    public static final String alarmWeekdays = "weekdays";
    public static final String alarmReminderType = "reminder_type";
    public static final String alarmCreateTime = "create_time";
    public static final String alarmIndex = "index";
    //TrainAlarm table
    public static final String trainAlarmId = "id";
    public static final String trainAlarmIsOpen = "is_open";
    public static final String trainAlarmDate = "date";
    public static final String trainAlarmTime = "time";
    public static final String trainAlarmWeekdays = "weekdays";
    public static final String trainAlarmReminderType = "reminder_type";
    public static final String trainAlarmCreateTime = "create_time";

    // WatchData Table
    public static final String deviceDataType = "device_data_type";
    public static final String ITEM_TYPE = "type";
    /**
     * sample_time is also the text of the sampleTime column in the step, sleep, sleep detail,
     * daily step, sport pace, heart rate value, GPS run and indoor run column classes.
     */
    public static final String sampleTime = "sample_time";
    //step
    public static final String steps = "steps";
    public static final String targetStep = "target_step";
    public static final String sport = "sport";
    public static final String sportRecord = "sport_record";
    //heart rate
    public static final String heartRate = "heart_rate";
    // TrainPlan Table
    public static final String trainPlan = "train_plan";
    /**
     * TrainPlanColumns and TrainPlanDetailColumns share six column texts: plan_id, completion,
     * has_synced_server, complete_distance, complete_calory and used_time.
     */
    public static final String trainPlanDetail = "train_plan_detail";

    public static final String resetingHeartRate = "reseting_heart_rate";
    public static final String targetTrainPlan = "target_train_plan";

    // SleepData Table
    public static final String sleep = "sleep";
    public static final String sleepDetail = "sleep_detail";
    public static final String step = "step";
    public static final String stepDetail = "step_detail";
    // RunningData Table
    public static final String runRawData = "run_raw_data";
    public static final String runGps = "run_gps";
    public static final String runIndoor = "run_indoor";

    // Media Info Table
    public static final String mediaInfo = "mediainfo";

    // GPS column
    public static final String longitude = "longitude";
    public static final String latitude = "latitude";
    public static final String elevation = "elevation";

    // HeartRate column
    public static final String heartRateColumn = "heart_rate";

    // activityId
    public static final String activityId = "tb_activity_id";

    public static final String isSkip = "is_skip";

    /**
     * MediaInfoColumns.sync has different text, so the two sync constants are not interchangeable.
     */
    public static final String sync = "sync";

    public static final String w2 = "w2";

    /**
     * A non-static inner class holding only compile-time constants, so callers read
     * WatchDataContract.BeanNames.walkBean without creating any instance. The same holds for the
     * other inner holders here. These strings are plain text and stay unchanged if a class of that
     * name is renamed.
     */
    public class BeanNames {
        public static final String walkBean = "WalkBean";
        public static final String runBean = "RunBean";
        public static final String heartRateBean = "HeartRateBean";
        public static final String sleepBean = "SleepBean";
        public static final String sleepDetailBean = "SleepDetailBean";
        public static final String runGpsBean = "RunGpsBean";
        public static final String runIndoorBean = "RunIndoorBean";
        public static final String runRecordBean = "RunRecordBean";
        public static final String historyBean = "HistoryBean";
        public static final String restingHeartRateBean = "RestingHeartRateBean";
        public static final String walkDetailBean = "WalkDetailBean";
        public static final String indoorRunningBean = "IndoorRunningBean";
        public static final String outdoorRunningBean = "OutdoorRunningBean";
        public static final String outdoorTrekkingBean = "OutdoorTrekkingBean";
        public static final String crossCountryBean = "CrossCountryBean";
        public static final String cyclingBean = "CyclingBean";
        public static final String climbingBean = "ClimbingBean";
    }

    public class SwitchValues {
        /**
         * Digits stored as strings: compare them with equals, not ==. StatusCodes holds the same
         * three digits as ints.
         */
        public static final String STATE_ZERO = "0";
        public static final String STATE_ONE = "1";
        public static final String STATE_TWO = "2";
    }

    public class StatusCodes {
        public static final int VALUE_ZERO = 0;
        public static final int VALUE_ONE = 1;
        public static final int VALUE_TWO = 2;
    }

    public class FlagValues {
        /**
         * Same two ints as StatusCodes.VALUE_ZERO and StatusCodes.VALUE_ONE.
         */
        public static final int VALUE_ZERO = 0;
        public static final int VALUE_ONE = 1;
    }

    /**
     * 最佳记录表
     */
    public class BestRecordColumns {
        /**
         * Pace, distance and use time each have a value column plus three detail columns; the gps,
         * indoor and record suffixes echo the run_gps, run_indoor and sport_record table names.
         */
        public static final String bestPace = "best_pace";
        public static final String bestPaceGpsDetail = "best_pace_gps_detail";
        public static final String bestPaceIndoorDetail = "best_pace_indoor_detail";
        public static final String bestPaceRecordDetail = "best_pace_record_detail";
        public static final String bestDistance = "best_distance";
        public static final String bestDistanceGpsDetail = "best_distance_gps_detail";
        public static final String bestDistanceIndoorDetail = "best_distance_indoor_detail";
        public static final String bestDistanceRecordDetail = "best_distance_record_detail";
        public static final String bestUsetime = "best_usetime";
        public static final String bestUsetimeGpsDetail = "best_usetime_gps_detail";
        public static final String bestUsetimeIndoorDetail = "best_usetime_indoor_detail";
        public static final String bestUsetimeRecordDetail = "best_usetime_record_detail";
    }

    /* 2.0 运动记录表(细)  */
    public static class SportRecordColumns {
        /**
         * The only nested holder declared static. Its ID, like most ID constants here, is the bare
         * id, unlike MediaInfoColumns.ID.
         */
        public static final String ID = "id";
        public static final String distance = "distance";
        public static final String speed = "speed";
        public static final String startTime = "start_time";
        public static final String endTime = "end_time";

        public static final String restingHeartRate = "resting_heart_rate";
        public static final String createTime = "create_time";
        public static final String planCategoryCode = "plan_category_code";
        public static final String planId = "plan_id";
        public static final String usedTime = "used_time";
        public static final String startPointTime = "start_point_time";
        public static final String pace= "pace";
        public static final String calory = "calory";
        public static final String sportType="sport_type";

        /**
         * para also names a column in SportPaceColumns with the same text.
         */
        public static final String para="para";
        public static final String avgHeartRate="avg_heart_rate";

        // 每公里配速
        public static final String speedPerKm="speed_per_km";
        public static final String averageStepFreq="average_step_freq";
        // 游泳池的长度
        public static final String swimPoolLength="swim_pool_length";
        // 运动步数
        public static final String totalStepCount="total_step_count";
        // 最大步频
        public static final String maxStepFreq="max_step_freq";
        // 总爬升
        public static final String altitudeDiff="altitude_diff";

    }

    /* 3.0 步数表*/
    public class StepColumns {
        /**
         * steps and sample_time match the top-level constants of the same names.
         */
        public static final String steps = "steps";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
    }

    /* 4.0 步数目标表*/
    public class StepTargetColumns {
        public static final String DATE = "date";
        public static final String stepTargetValue = "step_target_value";    /*每日目标步数*/
    }

    /* 5.0 睡眠表*/
    public class SleepColumns {
        public static final String ID = "id";
        public static final String sleepStatus = "sleep_status";
        public static final String sleepId = "sleep_id";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
    }

    /* 6.0 睡眠记录表*/
    public class SleepDetailColumns {
        public static final String ID = "id";
        /**
         * This table has both a sample_date and a sample_time column; DailyStepColumns has the
         * same pair.
         */
        public static final String sampleDate = "sample_date";
        public static final String startTime = "start_time";
        public static final String endTime = "end_time";
        public static final String deepTime = "deep_time";
        public static final String lightTime = "light_time";
        public static final String weakTime = "weak_time";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
        public static final String DATA = "data";

    }

    /* 7.0 天步数表*/
    public class DailyStepColumns {
        public static final String ID = "id";
        public static final String sampleDate = "sample_date";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
        public static final String daySteps = "day_steps";
        public static final String dayDistance = "day_distance";
        public static final String dayCalory = "day_calory";
        /**
         * Not the same text as StepTargetColumns.stepTargetValue, so the two target columns are
         * addressed separately.
         */
        public static final String stepTarget = "step_target";
    }

    /* 8.0 运动速度表*/
    public class SportPaceColumns {
        public static final String ID = "id";
        /**
         * type here matches the top-level ITEM_TYPE text.
         */
        public static final String TYPE = "type";
        public static final String sportId = "sport_id";
        public static final String speed = "speed";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
        public static final String para="para";
        // 分段距离
        public static final String distanceNumber="distance_number";
        // 分段中间的时间
        public static final String pauseTime="pause_time";

    }

    /* 9.0 心率表*/
    public class HeartRateValueColumns {
        public static final String ID = "id";
        public static final String heartRateValue = "heart_rate_value";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
    }

    /* 10.0 GPS跑步表*/
    public class RunGpsColumns {
        public static final String ID = "id";
        public static final String sportId = "sport_id";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String steps = "steps";
        public static final String elevation = "elevation";
        public static final String distance = "distance";
        public static final String cadence = "cadence";
        public static final String angle = "angle";
        public static final String speed = "speed";
        public static final String isPause = "is_pause";
        public static final String heartRate = "heart_rate";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
    }

    /* 11.0 室内跑表*/
    public class RunIndoorColumns {
        /**
         * Exactly the RunGpsColumns names without latitude, longitude, elevation, angle and speed;
         * every remaining text matches pair by pair.
         */
        public static final String ID = "id";
        public static final String sportId = "sport_id";
        public static final String steps = "steps";
        public static final String distance = "distance";
        public static final String cadence = "cadence";
        public static final String isPause = "is_pause";
        public static final String heartRate = "heart_rate";
        public static final String sampleTime = "sample_time";
        public static final String createTime = "create_time";
    }

    /* 12.0 训练计划详情表*/
    public class TrainPlanDetailColumns {
        public static final String ID = "id";
        public static final String completion = "completion";
        public static final String hasSyncedServer = "has_synced_server";
        public static final String completeDistance = "complete_distance";
        public static final String scheduleDay = "schedule_day";
        // plan_id
        public static final String planId = "plan_id";

        public static final String usedTime = "used_time";

        public static final String detailDiscribe = "detail_discribe";
        public static final String targetDistance = "target_distance";
        public static final String targetDistanceFormat="target_distance_format";
        public static final String completeCalory="complete_calory";
        public static final String items="items";
    }


    public class MediaInfoColumns {
        /**
         * ID is a prefixed name here rather than the bare id of the other ID constants, so code
         * that assumes an id column cannot use it on this table.
         */
        public static final String ID = "meidainfo_id";
        public static final String TITLE = "meidainfo_title";
        public static final String ALBUM = "mediainfo_album";
        public static final String ARTIST = "meidainfo_artist";
        public static final String DURATION = "meidainfo_duration";
        public static final String SIZE = "meidainfo_size";
        public static final String URL = "meidainfo_url";
        public static final String TYPE = "meidainfo_type";
        public static final String sync = "meidainfo_sync";
    }

    /* 13.0 描述训练计划表*/
    public class TrainPlanColumns {
        public static final String categoryCode = "category_code";
        public static final String categoryTitle = "category_title";
        public static final String trainName = "train_name";
        public static final String trainType = "train_type";
        public static final String targetCount = "target_count";
        public static final String targetType = "target_type";
        public static final String targetDate = "target_date";
        /**
         * Same text as the top-level trainAlarm table name, so one string names both a table and
         * this column.
         */
        public static final String trainAlarm = "train_alarm";
        public static final String completionCount = "completion_count";
        public static final String completion = "completion";

        public static final String hasSyncedDevice = "has_synced_device";
        public static final String hasSyncedServer = "has_synced_server";
        public static final String completeCalory = "complete_calory";
        public static final String completeDistance = "complete_distance";
        public static final String createTime = "create_time";
        // plan_id
        public static final String planId = "plan_id";
        public static final String usedTime = "used_time";
        public static final String sportId = "sport_id";
        public static final String DELETED = "deleted";
    }

    public class HeartRateColumns {
        public static final String restingHr = "resting_hr";
        public static final String maxHr = "max_hr";
        public static final String minHr = "min_hr";
        public static final String averageHr = "average_hr";
        public static final String morningHr = "morning_hr";
        public static final String createTime = "create_time";
        /**
         * Same text as the top-level deviceDataType.
         */
        public static final String deviceDataType = "device_data_type";
        public static final String simpleDate = "simple_date";

    }

    public class PlanSummaryColumns {
        public static final String sportId = "sport_id";
        /**
         * TYPE here is plan_type, not the type used by SportPaceColumns.TYPE and ITEM_TYPE.
         */
        public static final String TYPE = "plan_type";
        public static final String planId = "plan_id";
        public static final String completionDays = "completion_days";
        public static final String START_DATE = "start_date";

        public static final String NAME = "name";
        // 每周期的总天数
        public static final String totalTrainDays="total_train_days";
        // 完成的百分比
        public static final String completionPercentage = "completion_percentage";

        public static final String parentType = "parent_type";

        public static final String completionCalorie="completion_calorie";
        public static final String completionDistance="completion_distance";

        // 用户设置的提醒类型
        public static final String alarm="alarm";

        // 用户设置的第二天消息的id
        public static final String planTwo = "plan_two";
    }


    /**
     * 手表信息表
     **/
    public class WatchInfoColumns {
        /**
         * Five column names for the watch's power, storage, software version, MAC and notification
         * switch; none of these texts appears elsewhere in this file.
         */
        public static final String watchPower = "watch_power";
        public static final String watchStorage = "watch_storage";
        public static final String watchSoftwareVersion = "watch_software_version";
        public static final String watchMac = "watch_mac";
        public static final String notificationSwitch = "notification_switch";
    }

}
