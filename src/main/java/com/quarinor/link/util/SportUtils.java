/*
 * Holds sport and fitness formulas plus lookups keyed by sport type. The calorie path is a chain:
 * maximum heart rate from age, VO2max from maximum and resting heart rate, and gross calories from
 * average heart rate, VO2max, weight and age. Net calories are then gross minus the resting
 * metabolism scaled from the BMR. Other helpers map sport type numbers to class and directory
 * names, format distances, and round values up to multiples of 6 or 3. Another helper fetches a
 * resting heart rate from DataRepository, running a second query when the first returns nothing.
 */
package com.quarinor.link.util;

import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.Sport;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SportUtils {

    /**
     * Built lazily by getSportTypeIds and returned without copying, so a caller that writes into
     * the array changes it for every other caller.
     */
    private static Integer[] sportTypeIds;

    private static final String TAG = "SportUtils";

    /**
     * 得到最大心率
     *
     * @param age 年龄
     * @return 最大心率
     */
    public static int getMaxHeartRate(int age) {
        // Example: age 30 gives 208 - 21 = 187.
        return (int) Math.round(208 - age * 0.7);
    }

    /**
     * 得到基础代谢率(千卡)
     *
     * @param sex    性别
     * @param weight 体重
     * @param height 身高
     * @param age    年龄
     * @return 基础代谢
     */
    public static double getBasalMetabolicRate(int sex, double weight, double height, int age) {
        // Sex values 0 and 1 select the two formulas, and any other value returns 0. Example: sex
        // 0, 70 kg, 175 cm and age 30 give 669.2 + 323.75 - 140.4 + 665 = 1517.55.
        LogUtil2.debug(TAG, "getBasalMetabolicRate() called with: sex = [" + sex + "], weight = [" + weight + "], height = ["
                + height + "], age = [" + age + "]");
        double basicMetabolic = 0;
        if (sex == 0) { //男性
            basicMetabolic = 9.56 * weight + 1.85 * height - 4.68 * age + 665;
        } else if (1 == sex) {//女性
            basicMetabolic = 13.75 * weight + 5 * height - 6.76 * age + 66;
        }
        return basicMetabolic;
    }

    /**
     * 得到静息代谢(千卡)
     *
     * @param bmr          基础代谢
     * @param activityTime 运动持续时间(小时)
     * @return 静息代谢
     */
    public static double getRestingMetabolic(double bmr, double activityTime) {
        LogUtil2.debug(TAG, "getRestingMetabolic() called with: bmr = [" + bmr + "], activityTime = [" + activityTime + "]");
        // Scales the daily BMR by 1.1 and down to the given hours. Example: a BMR of 1517.55 over
        // one hour gives 1.1 * 1517.55 / 24 ≈ 69.55.
        return 1.1 * bmr / 24 * activityTime;
    }

    /**
     * 得到最大摄氧量
     *
     * @param mhr 最大心率
     * @param rhr 静息心率
     * @return 最大摄氧量
     */
    public static double getMaxOxygenUptake(int mhr, int rhr) {
        LogUtil2.debug(TAG, "getMaxOxygenUptake() called with: mhr = [" + mhr + "], rhr = [" + rhr + "]");
        // A resting rate of zero or less returns 0 instead of dividing by zero.
        if (rhr <= 0) {
            return 0;
        }
        // Example: mhr 187 and rhr 60 give 15.3 * 187 / 60 ≈ 47.69.
        return 15.3 * mhr / rhr;
    }

    /**
     * 得到总的卡路里消耗(千卡)
     *
     * @param sex          性别
     * @param ahr          平均心率
     * @param vo2MaX       最大摄氧量
     * @param weight       体重
     * @param age          年龄
     * @param activityTime 运动持续时间(小时)
     * @return 总的卡路里消耗
     */
    public static double getTotalCalorieExpenditure(int sex, int ahr, double vo2MaX, double weight, int age, double activityTime) {
        LogUtil2.debug(TAG, "getTotalCalorieExpenditure() called with: sex = [" + sex + "], ahr = [" + ahr + "], vo2MaX = ["
                + vo2MaX + "], weight = [" + weight + "], age = [" + age + "], activityTime = [" + activityTime + "]");
        double totalCalorieExpenditure = 0;
        if (sex == 0) { //男性
            // The bracket is divided by 4.184, then multiplied by 60 and by the hours. Example:
            // sex 0, ahr 140, vo2 47.685, 70 kg, age 30 and one hour give a bracket of 37.15, then
            // ≈8.88 after the division and ≈532.8 after the multiplication. Any sex other than 0
            // or 1 leaves the result at 0.
            totalCalorieExpenditure = (-59.3954 + 0.45 * ahr + 0.380 * vo2MaX + 0.103 * weight + 0.274 * age) / 4.184 * 60 * activityTime;
        } else if (1 == sex) {//女性
            totalCalorieExpenditure = (-95.7735 + 0.634 * ahr + 0.404 * vo2MaX + 0.394 * weight + 0.271 * age) / 4.184 * 60 * activityTime;
        }
        // A low average heart rate can make the bracket negative, so the result is clamped to 0.
        if (totalCalorieExpenditure < 0) {
            Log.e(TAG, "getTotalCalorieExpenditure values < 0   " + totalCalorieExpenditure);
            totalCalorieExpenditure = 0;
        }
        return totalCalorieExpenditure;
    }

    /**
     * 得到净消耗的卡路里(千卡)
     *
     * @param gcb 总的卡路里消耗
     * @param rmr 静息代谢
     * @return 净消耗的卡路里
     */
    public static double getNetCalorieExpenditure(double gcb, double rmr) {
        LogUtil2.debug(TAG, "getNetCalorieExpenditure() called with: gcb = [" + gcb + "], rmr = [" + rmr + "]");
        // Example: 532.8 - 69.55 ≈ 463.25; a negative difference is returned as 0.
        double netCalorie = gcb - rmr;
        if (netCalorie < 0) {
            Log.d(TAG, "getNetCalorieExpenditure  netCalorie < 0");
            return 0;
        } else {
            return netCalorie;
        }
    }

    /**
     * 计算基础代谢率
     *
     * @param sex    0为男性，1为女性
     * @param weight 体重,单位千克
     * @param height 身高,单位cm
     * @param age    年龄
     * @return 基础代谢率
     */
    public static double calculateBasalMetabolicRate(int sex, double weight, double height,
                                                     int age) {
        // Uses the same formulas as getBasalMetabolicRate, without the logging; any sex other than
        // 0 or 1 yields 0.
        double bmr = 0;
        if (sex == 0) { //男性
            bmr = 9.56 * weight + 1.85 * height - 4.68 * age + 665;
        } else if (1 == sex) {//女性
            bmr = 13.75 * weight + 5 * height - 6.76 * age + 66;
        }
        return bmr;
    }

    /**
     * 获取运动记录的目录名称
     *
     * @param sport 运动记录
     * @return 目录名称
     */
    public static String getSportBeanName(Sport sport) {

        if (sport != null) {

            // Types 1 to 4 map to "RunGpsBean" and all other types to "RunIndoorBean"; a null
            // sport also gets "RunGpsBean".
            boolean isOutdoorSportType = sport.getSportType() == 2
                    || sport.getSportType() == 1 ||
                    sport.getSportType() == 4 || sport.getSportType() == 3;
            if (isOutdoorSportType) {
                return "RunGpsBean";
            } else {
                return "RunIndoorBean";
            }
        }
        return "RunGpsBean";
    }

    /**
     * 返回运动发生时的年龄
     *
     * @param item 运动记录
     * @return 运动发生时的年龄
     */
    public static int getAgeAtSport(Sport item) {
        long startTime = item.getStartTime();
        long birthDay = DateUtils.parseDateTimeToMillis(
                AccountManager.getInstance().getBirthday());
        // Age 30 is used when the account birthday does not parse to a positive time.
        int age = 30;
        if (birthDay > 0) {
            // startTime is multiplied by 1000 because Date takes milliseconds and the value here
            // is in seconds.
            age = DateUtils.getYearsBetween(new Date(birthDay),
                    new Date(startTime * 1000));
        }
        return age;
    }

    /**
     * 获取运动记录类名
     *
     * @param sportType 运动类型
     * @return 类名
     */
    public static String getSportBeanClassName(int sportType) {
        String className;
        // Types 5, 6, 100 and any other unlisted value fall through to "RunBean".
        switch (sportType) {
            case 0:
                className = "IndoorRunningBean";
                break;
            case 1:
                className = "OutdoorRunningBean";
                break;
            case 2:
                className = "OutdoorTrekkingBean";
                break;
            case 3:
                className = "CrossCountryBean";
                break;
            case 4:
                className = "CyclingBean";
                break;
            case 7:
                className = "ClimbingBean";
                break;
            default:
                className = "RunBean";
                break;
        }
        return className;
    }

    /**
     * 获取运动类型id列表
     * <p>
     * 与Sport中运动类型对应
     *
     * @return 运动类型id列表
     */
    public static Integer[] getSportTypeIds() {
        if (sportTypeIds == null) {
            // Callers get the types in this order. Types 5, 6 and 100 have no class name of their
            // own in getSportBeanClassName, so they fall to its default.
            sportTypeIds = new Integer[]{0, 1, 2, 3, 4, 7, 100, 5, 6};
        }
        return sportTypeIds;
    }

    /**
     * 获取运动类型对应的统计键
     *
     * @param sportType 运动类型
     * @return 键名
     */
    public static String getStatisticalSportKey(int sportType) {
        // Example: type 4 gives "statistical_sport4".
        return "statistical_sport" + sportType;
    }

    /**
     * 将运动距离转换为以"千米"为单位的字符串
     *
     * @return 距离
     */
    public static String formatDistanceKm(double distance) {
        try {
            // Adds 0.0005 km (half a metre) before formatting to two decimals. Example: 1995 m
            // gives 1.9955 and then "2.00". String.format uses the default locale, so the decimal
            // separator may be a comma.
            return String.format("%.2f", distance / 1000 + 0.0005);
        } catch (Exception e) {
            Log.e(TAG, "getDistance exception: " + e);
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * Rounds up to a whole number, then up to the next multiple of 6; inputs below 0.01, including
     * negative ones, give 0. Example: 187.2 rounds up to 188, and 188 % 6 = 2, so 4 is added to
     * give 192.
     */
    public static int roundUpToMultipleOf6(double maxHeartRate) {
        return (maxHeartRate < 0.01 ? 0 : ((int)Math.ceil(maxHeartRate)
        + ((int)Math.ceil(maxHeartRate) % 6 != 0 ? (6 - (int)Math.ceil(maxHeartRate) % 6) : 0)));
    }
    /**
     * Follows the same steps with 3. Example: 187.2 rounds up to 188, and 188 % 3 = 2, so 1 is
     * added to give 189.
     */
    public static int roundUpToMultipleOf3(double maxHeartRate) {
        return (maxHeartRate < 0.01 ? 0 : ((int)Math.ceil(maxHeartRate)
                + ((int)Math.ceil(maxHeartRate) % 3 != 0 ? (3 - (int)Math.ceil(maxHeartRate) % 3) : 0)));
    }

    /**
     * 由泳池长度、划水数、用时计算SWOLF
     * @param sport 运动记录
     * @return SWOLF
     */
    public static int getSwolfScore(Sport sport) {
        // Takes time plus strokes for the whole swim, scales it to one lane by laneLength /
        // distance, and truncates the result. Example: usedTime 600, 400 strokes, a 25 m lane and
        // 500 m give (1000 * 25) / 500 = 50. A null sport gives 0.
        return sport != null ? (int)((sport.getUsedTime() + sport.getTotalStrokesNumber()) * sport.getLaneLength() / sport.getDistance()) : 0;
    }

    /**
     * 获取运动日期前7天至前1天内的静息心率值
     * @param date 运动日期
     * @param sportId 运动Id
     * @return 静息心率
     */
    public static int getRestingHeartRateForDate(Date date,String sportId) {
        // The window runs from the start of the day seven days before the date to the start of the
        // day one day before it; the seconds are then converted to milliseconds for Date.
        long sDateSeconds=DateUtils.getDayStartSeconds(DateUtils.subtractDays(date,7));
        long eDateSeconds=DateUtils.getDayStartSeconds(DateUtils.subtractDays(date,1));
        Date statisticalStartDate = new Date((sDateSeconds) * 1000);
        Date statisticalEndDate = new Date((eDateSeconds) * 1000);

        LogUtil2.debug(TAG," sport startDate "+statisticalStartDate+" endDate:"+statisticalEndDate);
        // The first query passes true, and the first non-zero resting rate in the returned order
        // wins.
        List<RestingHeartRate> restingHeartRate = DataRepository.peekInstance().getRestingHeartRatesFiltered(
                statisticalStartDate, statisticalEndDate, sportId, true);
        LogUtil2.debug(TAG," sport restingHeartRate "+restingHeartRate);

        if (restingHeartRate != null && restingHeartRate.size() > 0) {
            for (RestingHeartRate heartRate : restingHeartRate) {
                if (heartRate.getRestingHr() != 0) {
                    return heartRate.getRestingHr();
                }
            }

        } else {
            // This second query, which passes false, runs only when the first one returned null or
            // an empty list. A non-empty first list whose values are all 0 yields 0 without
            // running it.
            List<RestingHeartRate> otherRestingHeartRateList = DataRepository.peekInstance().getRestingHeartRatesFiltered(
                    statisticalStartDate, statisticalEndDate, sportId, false);
            LogUtil2.debug(TAG," sport otherRestingHeartRateList "+otherRestingHeartRateList);

            if (otherRestingHeartRateList != null && otherRestingHeartRateList.size() > 0) {
                for (RestingHeartRate heartRate : otherRestingHeartRateList) {
                    if(heartRate.getRestingHr() != 0) {
                        return heartRate.getRestingHr();
                    }
                }
            }
        }
        // A result of 0 means no usable resting rate was found; getMaxOxygenUptake returns 0 for
        // that input.
        return 0;
    }
    /**
     * Maps month labels such as "3月" to English abbreviations. Unknown labels return "Jan", and
     * September maps to "Sept".
     */
    public static String getMonthAbbreviation(String month) {
        String monthRet;
        switch (month) {
            case "1月":
                monthRet = "Jan";
                break;
            case "2月":
                monthRet = "Feb";
                break;
            case "3月":
                monthRet = "Mar";
                break;
            case "4月":
                monthRet = "Apr";
                break;
            case "5月":
                monthRet = "May";
                break;
            case "6月":
                monthRet = "Jun";
                break;
            case "7月":
                monthRet = "Jul";
                break;
            case "8月":
                monthRet = "Aug";
                break;
            case "9月":
                monthRet = "Sept";
                break;
            case "10月":
                monthRet = "Oct";
                break;
            case "11月":
                monthRet = "Nov";
                break;
            case "12月":
                monthRet = "Dec";
                break;
           default:
                monthRet = "Jan";
                break;
        }
        return monthRet;
    }
}
