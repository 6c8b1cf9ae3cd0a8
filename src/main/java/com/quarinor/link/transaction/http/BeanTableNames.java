/*
 * Maps bean class names to the table names that the fusion code passes to the data repository. The
 * map is filled once by the static initializer and read directly through the package-visible
 * field.
 */
package com.quarinor.link.transaction.http;

import java.util.HashMap;

public class BeanTableNames {

    /**
     * Keys must match the type strings FusionData checks. A key that is not here makes get return
     * null.
     */
    static HashMap<String,String> beanTableNames = new HashMap<String,String>();

    static {
        beanTableNames.put("SleepDetailBean","sleep_detail");
        beanTableNames.put("SleepBean","sleep");
        beanTableNames.put("HeartRateBean","heart_rate");
        beanTableNames.put("RunBean","sport");
        beanTableNames.put("RunGpsBean","run_gps");
        beanTableNames.put("RunIndoorBean","run_indoor");
        beanTableNames.put("RunRecordBean","sport_record");
        beanTableNames.put("WalkBean","step");
        beanTableNames.put("RestingHeartRateBean","reseting_heart_rate");
        beanTableNames.put("WalkDetailBean","step_detail");
    }
}
