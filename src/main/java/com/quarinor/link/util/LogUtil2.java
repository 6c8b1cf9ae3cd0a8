/*
 * Wraps the XLog library so each message goes both to logcat and to a log file under
 * AppConfig.LOG_DIR. initLog must run before messages reach the file; it names the file once from
 * the start time and then prunes old files whose names begin with a day stamp. The level methods
 * swallow logger exceptions, and the long-named methods only forward to them.
 */
package com.quarinor.link.util;

import android.text.TextUtils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.quarinor.link.AppConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogUtil2 {

    /**
     * File name pattern for initLog; it begins with the same yyyy-MM-dd text that
     * deleteExpiredLogs reads back with DAY_FORMAT from before the first underscore.
     */
    private static SimpleDateFormat LOG_FILE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
    private static SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final String FORMAT = "yyyy-MM-dd";
    private static final String SEPARATOR = "_";

    public static void initLog() {
        // The file name is fixed at init, so one process writes to a single file however long it
        // runs, and NeverBackupStrategy keeps that file from being split.
        XLog.init(
                new LogConfiguration.Builder()
                        .logLevel(LogLevel.ALL)
                        .build(),
                new Printer[]{
                        new AndroidPrinter(),
                        new FilePrinter.Builder(AppConfig.LOG_DIR)
                                .fileNameGenerator(new ChangelessFileNameGenerator(LOG_FILE_FORMAT.format(System.currentTimeMillis()) + ".log"))
                                .backupStrategy(new NeverBackupStrategy())
                                .logFlattener(new PatternFlattener("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))
                                .build()
                });
        //删除过期日志
        deleteExpiredLogs();
    }

    public static void v(String tag, String msg) {
        // An exception from the logger is printed to stderr instead of propagating, so a logging
        // call does not break its caller.
        try {
            XLog.tag(tag).v(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String tag, String msg) {
        try {
            XLog.tag(tag).d(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String tag, String msg) {
        try {
            XLog.tag(tag).i(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(String tag, String msg) {
        try {
            XLog.tag(tag).w(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String tag, String msg) {
        try {
            XLog.tag(tag).e(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The long-named methods only forward to the one-letter ones.
     */
    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    private static int deleteExpiredLogs() {
        int count = 0;
        File logDir = new File(AppConfig.LOG_DIR);
        String[] logs = logDir.list();
        // Pruning only starts once the directory holds at least 10 entries, so a few old files can
        // remain indefinitely.
        if (logs != null && logs.length >= 10) {
            Date curDate = Calendar.getInstance().getTime();
            File[] files = logDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean isExpired = false;
                    if (!TextUtils.isEmpty(filename)) {
                        // The text before the first underscore must parse as yyyy-MM-dd; names
                        // that do not parse are printed and kept.
                        String[] strArray = filename.split(SEPARATOR);
                        if (strArray != null && strArray.length > 0) {
                            try {
                                Date fileDate = DAY_FORMAT.parse(strArray[0]);
                                // Whole days, by integer division, must exceed 5: a file whose day
                                // began 5.9 days ago (5) is kept, one 6 days ago is deleted. The
                                // parsed day starts at local midnight.
                                if ((curDate.getTime() - fileDate.getTime()) / (24 * 3600 * 1000) > 5) {
                                    isExpired = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return isExpired;
                }
            });

            if (files != null) {
                for (File file : files) {
                    // Only files actually removed are counted; initLog ignores the count.
                    if (file.delete()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

}
