/*
 * Collects the text of preference keys and store names in one flat class, so every writer and
 * reader of a saved setting uses identical text. Keys match exactly and case-sensitively, so
 * changing any value leaves data saved under the old text unreachable through the constant. Many
 * keys come in families, with one entry per data type or sport. A few repeat texts from the
 * database contract or BodyMetrics.
 */
package com.quarinor.link.data.local.preference;

public class PreferenceKeys {

    /**
     * app_config and earliest_time_config are the only values ending in config. Whether a given
     * string is passed to SharedPreferencesHelper as a file name or as a key is decided by the
     * caller, not by this class.
     */
    public static final String appConfig = "app_config";

    /**
     * None of these constants fixes a value type: the type is set by whichever call first writes
     * the key. Later reads through SharedPreferencesHelper.getValue must pass a default of that
     * same type, or they fail.
     */
    public static final String PHONE = "phone";
    public static final String pwd = "pwd";
    public static final String rememberMe = "remember_me";

    public static final String level = "level";
    /**
     * Same text as BodyMetrics.HEIGHT and BodyMetrics.WEIGHT, so within one file both constants
     * reach the same entry.
     */
    public static final String HEIGHT = "height";
    public static final String WEIGHT = "weight";

    public static final String netTipKey = "net_tip_key";

    public static final String sedentaryReminder = "sedentary_reminder";
    public static final String liftTheWrist = "lift_the_wrist";
    public static final String deviceHeartRateWarning = "device_heart_rate_warning";
    public static final String deviceFavouriteSport = "device_favourite_sport";

    public static final String parentType = "parent_type";
    public static final String downloadApkId = "download_apkId";
    public static final String newVersion = "new_version";
    public static final String empty = "empty";
    /**
     * TIMESTAMP and TYPE are bare common words; any other key with the text timestamp or type
     * written to the same file overwrites the same entry.
     */
    public static final String TIMESTAMP = "timestamp";
    public static final String TYPE = "type";
    public static final String umengTokenId = "umengTokenId";
    public static final String downloadRegionFile = "download_region_file";
    public static final String cardsSort = "cards_sort";
    public static final String deviceType = "device_type";
    public static final String syncTime = "sync_time";
    public static final String telephonePackageName = "telephone_packagename";
    public static final String mmsPackageName = "mms_packagename";
    public static final String loginGuideShow = "login_guide_show";
    public static final String loginGuideKey = "login_guide_key";
    public static final String isPdrSupported = "is_pdr_supported";

    public static final String webSportCount = "web_sport_count";

    /**
     * ROM update keys: the device_download_new_rom prefix covers the download key, the watch file
     * list and the md5. device_new_rom_force_update belongs with device_new_rom,
     * device_new_rom_md5 and device_new_rom_description further down. deviceNewRomMd5 and
     * deviceDownloadNewRomMd5 are separate entries.
     */
    public static final String bandNewRom = "band_new_rom";
    public static final String watchNewRom = "watch_new_rom";
    public static final String deviceDownloadNewRom = "device_download_new_rom";
    public static final String deviceNewRomForceUpdate = "device_new_rom_force_update";
    public static final String deviceDownloadNewRomWatchFileList = "device_download_new_rom_watch_file_list";
    public static final String deviceDownloadNewRomMd5 = "device_download_new_rom_md5";

    public static final String bandInfo = "band_info";
    public static final String watchInfo = "watch_info";
    public static final String w3Info = "w3_info";
    public static final String w6Info = "w6_info";
    public static final String devicePower = "device_power";
    public static final String deviceRom = "device_rom";

    /**
     * Earliest-time keys exist for sport, heart rate and resting heart rate here, and for sleep
     * detail, sleep, step and step detail in a later block. Together they cover the same seven
     * data types as the server-create-time keys that follow.
     */
    public static final String earliestTimeConfig = "earliest_time_config";
    public static final String sportEarliestTime = "sport_earliest_time";
    public static final String heartRateEarliestTime = "heart_rate_earliest_time";
    public static final String restingHeartRateEarliestTime = "resting_heart_rate_earliest_time";
    public static final String sleepDetailServerCreateTime = "sleep_detail_server_create_time";
    public static final String sleepServerCreateTime = "sleep_server_create_time";
    public static final String stepServerCreateTime = "step_server_create_time";
    public static final String stepDetailServerCreateTime = "step_detail_server_create_time";
    public static final String sportServerCreateTime = "sport_server_create_time";
    public static final String heartRateServerCreateTime = "heart_rate_server_create_time";
    public static final String restingHeartRateServerCreateTime = "resting_heart_rate_server_create_time";
    /**
     * Fusion-new-time keys exist for only four types. Two of them keep heartRate in camel case
     * inside otherwise snake_case text; because keys match case-sensitively, only that exact
     * spelling reaches data already stored.
     */
    public static final String sleepFusionNewTime = "sleep_fusion_new_time";
    public static final String stepDetailFusionNewTime = "step_detail_fusion_new_time";
    public static final String heartRateFusionNewTime = "heartRate_fusion_new_time";
    public static final String restingHeartRateFusionNewTime = "resting_heartRate_fusion_new_time";


    // 有训练计划情况
    public static final String hasTrainingPlan = "has_training_plan";
    public static final String alreadyPopDialog = "already_pop_dialog";
    public static final String lastUserId = "last_user_id";

    public static final String trainPlanInfomation = "train_plan_infomation";
    /**
     * current_plan_id and current_plan_id_two are independent entries; writing one leaves the
     * other untouched.
     */
    public static final String currentPlanId = "current_plan_id";
    public static final String currentPlanIdTwo = "current_plan_id_two";
    public static final String planTimeStamp = "plan_time_stamp";
    public static final String defaultNone = "default_none";
    public static final String isDeteleTrainPlan = "is_detele_train_plan";
    /**
     * These two are named as values rather than keys. They equal what String.valueOf gives for a
     * boolean, so a flag kept as this text must be read with a String default, since a Boolean
     * default would hit a type mismatch.
     */
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";
    public static final String planSelectInfo = "plan_select_info";
    public static final String deviceNewRom = "device_new_rom";
    public static final String deviceNewRomMd5 = "device_new_rom_md5";
    public static final String deviceNewRomDescription = "device_new_rom_description";

    public static final String deviceWearMode = "device_wear_mode";
    public static final String deviceLastChargeTime = "device_last_charge_time";
    public static final String deviceLastSyncTime = "device_last_sync_time";
    public static final String deviceSyncProgress = "device_sync_progress";
    public static final String deviceGattMac = "device_gatt_mac";
    public static final String deviceBondSwitch = "device_bond_switch";
    public static final String deviceEpoTime = "device_epo_time";
    public static final String deviceFotaDownloaded = "device_fota_downloaded";
    public static final String deviceFotaUpdatingVersion = "device_fota_updating_version";

    public static final String hardWareVersion = "hard_ware_version";
    public static final String flashVersion = "flash_version";
    public static final String gnssVersion = "gnss_version";
    public static final String epoTransferTimeout = "epo_transfer_timeout";
    public static final String epoWillTransfer = "epo_will_transfer";
    public static final String deviceDataSyncStatus = "device_data_sync_status";
    public static final String deviceVersionUploaded = "device_version_uploaded";

    public static final String watchSppMac = "watch_spp_mac";
    public static final String epoDownloadTime = "epo_download_time";

    public static final String sleepDetailEarliestTime = "sleep_detail_earliest_time";
    public static final String sleepEarliestTime = "sleep_earliest_time";
    public static final String stepEarliestTime = "step_earliest_time";
    public static final String stepDetailEarliestTime = "step_detail_earliest_time";
    /**
     * Run, cycling, swimming and climb each get seven statistics keys with the suffixes
     * total_distance, total_num, total_time, total_cal, max_distance, max_time and min_pace.
     * Cycling's total_distance key sits apart further down, and the unprefixed total_distance to
     * min_pace keys form a fifth set of the same seven.
     */
    public static final String cyclingTotalNum = "cycling_total_num";
    public static final String cyclingTotalTime = "cycling_total_time";
    public static final String cyclingTotalCal = "cycling_total_cal";
    public static final String cyclingMaxDistance = "cycling_max_distance";
    public static final String cyclingMaxTime = "cycling_max_time";
    public static final String cyclingMinPace = "cycling_min_pace";
    public static final String swimmingTotalDistance = "swimming_total_distance";
    public static final String swimmingTotalNum = "swimming_total_num";
    public static final String swimmingTotalTime = "swimming_total_time";
    public static final String swimmingTotalCal = "swimming_total_cal";
    public static final String swimmingMaxDistance = "swimming_max_distance";
    public static final String swimmingMaxTime = "swimming_max_time";
    public static final String swimmingMinPace = "swimming_min_pace";
    public static final String climbTotalDistance = "climb_total_distance";
    public static final String climbTotalNum = "climb_total_num";
    public static final String climbTotalTime = "climb_total_time";
    public static final String climbTotalCal = "climb_total_cal";
    public static final String climbMaxDistance = "climb_max_distance";
    public static final String climbMaxTime = "climb_max_time";
    public static final String climbMinPace = "climb_min_pace";
    public static final String bodyData = "body_data";
    public static final String weather = "weather";
    public static final String cityName = "city_name";
    public static final String locationUpperCityName = "location_upper_city_name";
    public static final String updateSyncTime = "update_sync_time";
    public static final String locationPushStatus = "location_push_status";
    public static final String strdate = "strdate";
    public static final String totalExerciseDays = "total_exercise_days";
    public static final String planChange = "plan_change";
    public static final String trainPlan = "train_plan";
    public static final String trainPlanTimestamp = "train_plan_timestamp";
    public static final String sportData = "sport_data";
    public static final String totalDistance = "total_distance";
    public static final String totalNum = "total_num";
    public static final String totalTime = "total_time";
    public static final String totalCal = "total_cal";
    public static final String maxDistance = "max_distance";
    public static final String maxTime = "max_time";
    public static final String minPace = "min_pace";
    public static final String levelDistance = "level_distance";
    public static final String statisticalSyncTime = "statistical_sync_time";
    public static final String statisticalSport = "statistical_sport";
    public static final String statisticalSportNet = "statistical_sport_net";
    public static final String runTotalDistance = "run_total_distance";
    public static final String runTotalNum = "run_total_num";
    public static final String runTotalTime = "run_total_time";
    public static final String runTotalCal = "run_total_cal";
    public static final String runMaxDistance = "run_max_distance";
    public static final String runMaxTime = "run_max_time";
    public static final String runMinPace = "run_min_pace";
    public static final String sportHistogramTime = "sport_histogram_time";
    public static final String cyclingTotalDistance = "cycling_total_distance";
    public static final String sportCardIndex = "sport_card_index";
    public static final String webUpdateTime = "web_update_time";
    public static final String sportSpeedInfo = "sport_speed_info";
    public static final String sportSpeedMax = "sport_speed_max";


    public static final String sportDataDownloadEnable = "sport_data_download_enable";
    /**
     * Written in capitalised camel case, unlike its snake_case neighbours; keep exactly this form
     * to match entries stored under it.
     */
    public static final String timestampListener = "TimestampListener";
    public static final String loginLocation = "login_location";
}
