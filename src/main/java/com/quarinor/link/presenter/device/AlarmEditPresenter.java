/*
 * Backs an alarm edit screen: it turns a stored alarm into a text for the time left until it
 * rings, converts between seven weekday flags and a reminder type, builds picker labels, and
 * writes one alarm to the device over Bluetooth. updateAlarm and deleteAlarm send a single-alarm
 * list and show loading. The reply arrives through StateCallback or DeleteCallback in
 * onStateResult or onDeleteResult, which update the repository on the callback's thread and post
 * the view update through the handler. After saveAlarms clears the handler, replies still reach
 * the repository but no longer touch the view.
 */
package com.quarinor.link.presenter.device;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.util.AlarmUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AlarmEditPresenter extends AlarmCallbackBase implements AlarmContract.AlarmPresenter {
    /**
     * Moves reply handling to the UI side; saveAlarms sets it to null, and after that nothing more
     * is posted.
     */
    private Handler mHandler;
    private AlarmContract.AlarmView view;
    private Context mContext;
    private DataRepository mDataRepository;

    public AlarmEditPresenter(AlarmContract.AlarmView view, Context context, DataRepository dataRepository,
                              Handler handler) {
        this.view = view;
        mContext = context;
        mDataRepository = dataRepository;
        mHandler = handler;
    }

    @Override
    public String formatTime(Alarm alarm) {
        // Works in two steps: computeRemaining yields a day:hour:minute string, and formatDuration
        // turns it into display text.
        return formatDuration(computeRemaining(alarm));
    }

    /**
     * 格式化距下次闹钟的时间间隔
     *
     * @param duration 剩余时间，格式为 天:时:分
     * @return 格式化的距离下次闹钟的时间字符串
     */
    private String formatDuration(String duration) {
        // Each of the three parts is added with its unit label only when it is not the literal
        // "0", so "1:0:5" keeps the day and minute parts and skips the hour; an all-zero input
        // leaves the builder empty and selects the time-is-up string.
        StringBuilder sb = new StringBuilder();
        String[] times = duration.split(":");

        if (!times[0].equals("0")) {//天
            sb.append(times[0]);
            sb.append(" ");
            sb.append(mContext.getResources().getString(R.string.day));
            sb.append(" ");
        }
        if (!times[1].equals("0")) {//时
            sb.append(times[1]);
            sb.append(" ");
            sb.append(mContext.getResources().getString(R.string.hour));
            sb.append(" ");
        }
        if (!times[2].equals("0")) {//分
            sb.append(times[2]);
            sb.append(" ");
            sb.append(mContext.getResources().getString(R.string.minute));
            sb.append(" ");
        }

        String result = sb.toString();
        return TextUtils.isEmpty(result)
                ? mContext.getResources().getString(R.string.alarm_time_is_up)
                : String.format(mContext.getResources().getString(R.string.vibration_after), result);
    }

    /**
     * 计算距下次闹钟的时间差
     *
     * @param alarm 闹钟
     * @return 距下次闹钟的时间差
     */
    private String computeRemaining(Alarm alarm) {
        String weekdayFlag;
        String result;
        String[] weekdaysArr;
        // A null alarm, an empty weekday string and a flag count other than seven are rejected
        // before any date work is done.
        if (alarm == null) {
            throw new NullPointerException("alarm can not be null !");
        }

        weekdayFlag = alarm.getWeekdays();
        if (TextUtils.isEmpty(weekdayFlag)) {
            throw new NullPointerException("weekdays can not be null !");
        }

        weekdaysArr = weekdayFlag.split(":");
        if (weekdaysArr.length != 7) {
            throw new IllegalArgumentException("the size of weekdaysArr should be 7!");
        }

        // Reminder type 0 is a one-shot alarm measured only against the time of day; every other
        // type is resolved through the seven weekday flags.
        if (alarm.getReminderType() == 0) {
            result = formatTimeUntil(alarm.getTime());
        } else {
            //考虑当天时间没过的情况，rotate2用于重新计算weekdaysArr
            int weekOffset = DateUtils.getDayOfWeekIndex(new Date());
            long realTime = DateUtils.parseHourMinuteToSeconds(alarm.getTime());

            // Example: flags "0:1:0:0:0:0:0" with weekOffset 3 give ten entries, where entries 7
            // to 9 repeat flags 0 to 2; today's entry 3 is "0", the scan from 4 finds "1" at index
            // 8, and the alarm is 8 - 3 = 5 days away.
            String[] rotate2 = new String[weekdaysArr.length + weekOffset];
            for (int i = 0; i < rotate2.length; i++) {
                rotate2[i] = i < 7 ? weekdaysArr[i] : weekdaysArr[i - 7];
            }

            // formatOnDay returns null when today is not flagged or today's ring time has passed,
            // and TextUtils.isEmpty treats null as empty.
            result = formatOnDay(realTime, rotate2[weekOffset]);
            if (TextUtils.isEmpty(result)) {
                int index = -1;
                for (int i = weekOffset + 1; i < rotate2.length; i++) {
                    if (rotate2[i].equals("1")) {
                        index = i;
                        break;
                    }
                }

                // With no flagged day in the following six days, the alarm is counted as ringing
                // at the same time seven days on, which covers today being flagged with its time
                // already passed.
                if (index == -1) {
                    result = formatNextWeek(realTime);
                } else {
                    result = formatDaysLater(realTime, index - weekOffset);
                }
            }
        }

        return result;
    }

    @Override
    public List<String> getAlarmDays(Alarm alarm) {
        // Only the custom type 3 gets a list that ends with the alarm's own weekday description; a
        // null alarm or any other type gets the default array.
        return alarm == null || alarm.getReminderType() != 3
                ? getDefaultReminders() : getAlarmDaysOptions(alarm);
    }

    @Override
    public void loadAlarms() {
        view.showAlarmTime(R.string.sync_alarm_success);
        view.showAlarmEnabled(21);
    }

    @Override
    public void updateAlarm(Alarm alarm, List<Alarm> alarmList) {
        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showAlarmTime(R.string.sync_alarm_fail);
            return;
        }

        view.showLoading();
        // An index of -1 marks an alarm that has no device slot yet, so it takes the first slot
        // not used in alarmList.
        if (alarm.getAlarmIndex() == -1) {
            alarm.setAlarmIndex(AlarmUtils.getFirstUnusedIndex(alarmList));
        }

        ArrayList<Alarm> alarms = new ArrayList<>();
        alarms.add(alarm);
        // A return of -1 means the command was not sent, so no callback will follow and loading
        // must be hidden here; otherwise the outcome arrives in onStateResult.
        if (sendAdd(alarms, alarm) == -1) {
            view.hideLoading();
            showSyncFail();
        }
    }

    @Override
    public void deleteAlarm(Alarm alarm) {
        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showAlarmTime(R.string.sync_alarm_fail);
            return;
        }

        view.showLoading();
        ArrayList<Alarm> alarms = new ArrayList<>();
        // The time "-1" marks the entry as a deletion for the device, and it is set on the
        // caller's own alarm object.
        alarm.setTime("-1");
        alarms.add(alarm);
        if (sendRemove(alarms, alarm) == -1) {
            view.hideLoading();
            showSyncFail();
        }
    }


    @Override
    public void saveAlarms() {
        if (mHandler != null) {
            // Drops posts that have not run yet; with the field null, later replies skip the UI
            // step.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            LogUtil2.debug("[BlueFly", "mHandler置为空");
        }
    }

    @Override
    void onStateResult(final Alarm target, final boolean enabled, final int position, int error,
                       byte[] receivedData) {
        // Because of short-circuiting, receivedData[0] is read only when error is 0; a zero first
        // byte is the success reply.
        final boolean success = error == 0 && receivedData[0] == 0x00;
        if (success) {
            mDataRepository.saveAlarm(target);
        }

        if (mHandler != null) {
            LogUtil2.debug("[BlueFly", "Handler不为空");
            // enabled and position are unused here, and only the success flag decides between
            // refreshing and showing the failure text.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    if (success) {
                        refreshAlarms();
                    } else {
                        showSyncFail();
                    }
                }
            });
        }
    }

    @Override
    void onDeleteResult(Alarm alarm, SwipeMenuBridge swipeView, int error, byte[] receivedData) {
        final boolean success = error == 0 && receivedData[0] == 0x00;
        if (success) {
            if (alarm != null) {
                mDataRepository.deleteAlarm(alarm);
            } else {
                throw new NullPointerException("Alarm should not be null while modifying alarm!");
            }
        }

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    if (success) {
                        loadAlarms();
                    } else {
                        showSyncFail();
                    }
                }
            });
        }
    }

    private int sendAdd(ArrayList<Alarm> alarms, final Alarm alarm) {
        // false and 0 fill the state fields that onStateResult in this class does not read.
        return BluetoothCommandSender.getInstance().sendAlarms(alarms, new StateCallback(this, alarm, false, 0));
    }

    private int sendRemove(ArrayList<Alarm> alarms, final Alarm alarm) {
        // This screen has no swipe menu, so the bridge is null, and onDeleteResult here never uses
        // it.
        return BluetoothCommandSender.getInstance().sendAlarms(alarms, new DeleteCallback(this, alarm, null));
    }

    private void showSyncFail() {
        view.showAlarmTime(R.string.sync_alarm_fail);
    }

    @Override
    public void refreshAlarms() {
        view.showAlarmTime(R.string.sync_alarm_success);
        view.showAlarmEnabled(20);
    }

    @Override
    public List<String> getDayLabels() {
        // Builds 24 labels, "00" to "23", with a leading zero below 10; getRepeatLabels pads 60
        // labels, "00" to "59", the same way.
        List<String> dayRange = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dayRange.add("0" + i);
        }
        for (int i = 10; i <= 23; i++) {
            dayRange.add(i + "");
        }
        return dayRange;
    }

    @Override
    public List<String> getRepeatLabels() {
        List<String> minuteRange = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            minuteRange.add("0" + i);
        }
        for (int i = 10; i < 60; i++) {
            minuteRange.add(i + "");
        }
        return minuteRange;
    }

    @Override
    public boolean[] getAlarmRepeatFlags(Alarm alarm) {
        boolean[] weekdays = new boolean[7];
        int alarmType = alarm.getReminderType();
        // Type 1 sets all seven flags, type 2 sets indices 1 to 5 and leaves 0 and 6 off, type 3
        // reads the stored flags (it needs at least seven parts), and any other type leaves all
        // flags false.
        if (alarmType == 1) {
            for (int i = 0; i < 7; i++) {
                weekdays[i] = true;
            }
        } else if (alarmType == 2) {
            for (int i = 1; i < 6; i++) {
                weekdays[i] = true;
            }
        } else if (alarmType == 3) {
            String[] weekdaysArr = alarm.getWeekdays().split(":");
            for (int i = 0; i < 7; i++) {
                weekdays[i] = weekdaysArr[i].equals("1");
            }
        }
        return weekdays;
    }

    @Override
    public String formatDays(boolean[] weekdayStates) {
        if (weekdayStates == null || weekdayStates.length != 7) {
            throw new IllegalArgumentException("weekdayStates should not be null and its size should be 7!");
        }

        StringBuilder sb = new StringBuilder();
        for (boolean state : weekdayStates) {
            // Every flag is followed by a colon, so the result ends in ":"; String.split drops the
            // trailing empty part, so indexOfDay and computeRemaining still see seven values.
            sb.append(state ? 1 : 0).append(":");
        }
        return sb.toString();
    }

    @Override
    public int indexOfDay(String daysString) {
        int type;

        String[] days = daysString.split(":");
        int count = 0;
        for (String day : days) {
            if (day.equals("1")) {
                count++;
            }
        }

        // This is the inverse of getAlarmRepeatFlags: "0:1:1:1:1:1:0:" has five flags with both
        // ends off and gives type 2, while five flags with either end on give type 3.
        if (count == 7) {
            type = 1;
        } else if (count == 0) {
            type = 0;
        } else if (count == 5 && days[0].equals("0") && days[6].equals("0")) {
            type = 2;
        } else {
            type = 3;
        }

        return type;
    }

    @Override
    public List<Alarm> getAlarmList() {
        return mDataRepository.getAlarms(mDataRepository.getDeviceType());
    }

    //    显示默认的提醒时间多选列表
    private List<String> getDefaultReminders() {
        List<String> reminders = new ArrayList<>();
        Resources resources = mContext.getResources();
        reminders.addAll(Arrays.asList(resources.getStringArray(R.array.default_alarm_reminders)));
        return reminders;
    }

    // 显示传入闹钟的提醒时间多选列表，包含“仅提醒一次,每天,工作日,传入闹钟的设置日期”
    private List<String> getAlarmDaysOptions(Alarm alarm) {
        List<String> reminders = new ArrayList<>();
        Resources resources = mContext.getResources();
        reminders.add(resources.getString((R.string.remind_only_once)));
        reminders.add(resources.getString((R.string.everyday)));
        reminders.add(resources.getString((R.string.working_days)));
        reminders.add(DateUtils.getRepeatDescription(alarm.getWeekdays(),
                resources.getStringArray(R.array.week_days)));
        return reminders;
    }

    /**
     * 距离指定时间的间隔
     *
     * @param alarmTime 指定的时间
     * @return 距离指定时间的格式化字符串
     */
    private String formatTimeUntil(String alarmTime) {
        long min = DateUtils.getCurrentTimeSeconds();
        long alarmMin = DateUtils.parseHourMinuteToSeconds(alarmTime);
        long remaining = alarmMin - min;

        // A negative difference means the time has already passed today, so 24 * 60 is added to
        // count to the next occurrence.
        return DateUtils.formatDurationDHM(remaining >= 0 ? remaining : remaining + 24 * 60);
    }

    /**
     * 表示下个周几
     *
     * @param alarmTime 时间
     * @return day string
     */
    private String formatDaysLater(long alarmTime, int days) {
        long min = DateUtils.getCurrentTimeSeconds();
        // Adds days * 24 * 60 to the difference from now, so a ring time earlier than now lowers
        // the total below that many whole days.
        return DateUtils.formatDurationDHM(alarmTime - min + days * 24 * 60);
    }

    /**
     * 表示下周
     *
     * @param alarmTime 时间
     * @return day string
     */
    private String formatNextWeek(long alarmTime) {
        return formatDaysLater(alarmTime, 7);
    }

    /**
     * 表示当天
     *
     * @param alarmTime 时间
     * @return day string
     */
    private String formatOnDay(long alarmTime, String flag) {
        if (flag.equals("0")) {
            return null;
        }
        long min = DateUtils.getCurrentTimeSeconds();
        // Returns null rather than a string when the time has passed, so computeRemaining goes on
        // to search later days.
        return alarmTime >= min ? DateUtils.formatDurationDHM(alarmTime - min)
                : null;
    }
}
