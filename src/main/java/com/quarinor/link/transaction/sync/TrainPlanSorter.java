/*
 * Orders today's training plans by creation time, newest first, with a plan of category code 1
 * pinned at the head; the list is reordered in place and the same list is returned.
 */
package com.quarinor.link.transaction.sync;

import android.text.TextUtils;

import com.quarinor.link.data.model.TrainPlanToday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TrainPlanSorter {
    public static List<TrainPlanToday> sortPlans(List<TrainPlanToday> plans){
        TrainPlanToday recoverPlan = null;
        // If several plans have category 1, the last one found is pinned and the others are sorted
        // with the rest.
        for (TrainPlanToday plan : plans) {
            if (plan.getCategoryCode() == 1){
                recoverPlan = plan;
            }
        }
        if (recoverPlan != null){
            plans.remove(recoverPlan);
        }

        // Create times are parsed in this format; an empty or unparseable value counts as missing.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Collections.sort(plans, new Comparator<TrainPlanToday>() {
            @Override
            public int compare(TrainPlanToday o1, TrainPlanToday o2) {
                return compareByCreateTime(o1,o2);
            }

            public int compareByCreateTime(TrainPlanToday o1, TrainPlanToday o2){
                String date1 = o1.getCreateTime();
                String date2 = o2.getCreateTime();
                Date d1 = null,d2 = null;
                try {
                    d1 = TextUtils.isEmpty(date1)?null:format.parse(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    d2 = TextUtils.isEmpty(date2)?null:format.parse(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(d1 == null || d2 == null){
                    // Missing times sort after present ones and tie with each other.
                    return d1 == d2 ? 0 : (d1 == null ? 1 : -1);
                }
                // Later time first: a plan created at 10:00:00 comes before one created at
                // 09:00:00 the same day.
                return d1.after(d2) ? -1 : d1.equals(d2) ? 0 : 1;
            }
        });
        if (recoverPlan != null){
            plans.add(0,recoverPlan);
        }
        return plans;
    }
}
