package com.quarinor.link.util;

import com.quarinor.link.data.remote.http.entry.Alarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rules for the watch alarms kept in the repository.
 */
public class AlarmUtils {

    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    /** The lowest watch slot (0, 1, ...) that no alarm in the list holds. */
    public static int getFirstUnusedIndex(List<Alarm> alarms) {
        int index = 0;
        boolean used = true;
        while (used) {
            used = false;
            for (Alarm alarm : alarms) {
                if (alarm.getAlarmIndex() == index) {
                    used = true;
                    index++;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * A one-off alarm rings once at its stamped date; a time already past when it was set means
     * the next day. It has expired once that moment is over.
     */
    public static boolean isAlarmExpired(Alarm alarm) {
        try {
            long ringAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(alarm.getDate()).getTime();
            if (ringAt < alarm.getCreateTime()) {
                ringAt += DAY_MILLIS;
            }
            return System.currentTimeMillis() > ringAt;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
