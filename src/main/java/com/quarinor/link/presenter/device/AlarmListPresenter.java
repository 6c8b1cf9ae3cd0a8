/*
 * Drives the alarm list screen: it reads the stored alarms sorted by ring time, switches off
 * expired one-shot alarms, and sends toggles and deletes to the device over Bluetooth. Each
 * command shows loading, and its reply reaches onStateResult or onDeleteResult through the
 * callbacks of AlarmCallbackBase. Repository writes happen on the reply's thread, while UI changes
 * are posted through the handler until release clears it.
 */
package com.quarinor.link.presenter.device;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.util.AlarmUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AlarmListPresenter extends AlarmCallbackBase implements AlarmContract2.AlarmPresenterActions {

    private AlarmContract2.AlarmView view;
    private DataRepository mDataRepository;
    private Context mContext;
    private Handler mHandler;

    public AlarmListPresenter(DataRepository dataRepository, AlarmContract2.AlarmView alarmView,
                              Context context, Handler handler) {
        view = alarmView;
        mDataRepository = dataRepository;
        mContext = context;
        mHandler = handler;
    }

    /**
     * 获取上次同步的闹钟
     */
    @Override
    public List<Alarm> getAlarms() {
        final List<Alarm> alarmList = mDataRepository.getAlarms(mDataRepository.getDeviceType());
        // A null or empty list skips both the sorting and the expiry pass and is returned as it
        // is.
        if (alarmList != null && alarmList.size() > 0) {
            // Sorts the stored list in place, in ascending order of the difference of the two
            // parsed ring times cast to int.
            Collections.sort(alarmList, new Comparator() {
                //                通过闹钟响铃的具体时间对alarm列表排序
                @Override
                public int compare(Object left, Object right) {
                    return compareByTime((Alarm) left, (Alarm) right);
                }

                public int compareByTime(Alarm left, Alarm right) {
                    return (int) (DateUtils.parseHourMinuteToSeconds(left.getTime())
                            - DateUtils.parseHourMinuteToSeconds(right.getTime()));
                }
            });

            for (Alarm alarm : alarmList) {
                // Only one-shot alarms (type 0) expire; each expired one is switched off and
                // written back, so every call to getAlarms can also write to the repository.
                if (alarm.getReminderType() == 0 && AlarmUtils.isAlarmExpired(alarm)) {
                    alarm.setIsOpen(false);
                    mDataRepository.updateAlarm(alarm);
                }
            }
        }
        return alarmList;
    }

    /**
     * 开关闹钟
     *
     * @param alarm       闹钟
     * @param isOn        是否打开
     * @param position    UI中所在的位置
     * @param alarmHeader UI中提醒的指定时间
     * @param alarmSub    UI中提醒的时间间隔
     */
    @Override
    public void toggleAlarm(final Alarm alarm, final boolean isOn, final int position,
                            final TextView alarmHeader, final TextView alarmSub) {
        // Dims both texts to half alpha when the alarm is off, before any check, so the row reacts
        // even if the send fails.
        applyAlpha(isOn, alarmHeader, alarmSub);
        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showToast(mContext.getResources().getString(R.string.sync_alarm_fail));
            // With no connection, the row is updated through updateItem with the requested state
            // and nothing is sent.
            updateItemState(position, isOn);
            return;
        }

        view.showLoading();
        // The alarm is changed before sending, so the command carries the new open flag, today's
        // date at the alarm time, and a creation time without seconds.
        alarm.setIsOpen(isOn);
        alarm.setDate(DateUtils.formatDateWithTime(new Date(), alarm.getTime()));
        alarm.setCreateTime(DateUtils.getTimeWithoutSecond(new Date()));
        ArrayList<Alarm> alarms = new ArrayList<>();
        alarms.add(alarm);
        // A return of -1 means the command did not go out; no callback follows, so loading is
        // cleared here.
        if (sendToggle(alarms, alarm, isOn, position) == -1) {
            view.hideLoading();
            revertToggle(position, isOn);
        }
    }

    //控制text透明度
    private void applyAlpha(boolean isOn, TextView alarmHeader, TextView alarmSub) {
        float alpha = isOn ? 1.0f : 0.5f;
        alarmSub.setAlpha(alpha);
        alarmHeader.setAlpha(alpha);
    }

    //开关操作还原
    private void revertToggle(int position, boolean isOn) {
        showSyncFail();
        updateItemState(position, isOn);
    }

    //改变指定位置的UI状态
    private void updateItemState(int position, boolean isOn) {
        view.updateItem(position, isOn);
    }

    //    更新备忘录中的闹钟
    private void persistAlarm(Alarm alarm) {
        mDataRepository.updateAlarm(alarm);
        // Called only for its side effects, re-sorting and the expiry pass; the returned list is
        // discarded.
        getAlarms();
    }

    //删除闹钟
    @Override
    public void deleteAlarm(Alarm alarm, SwipeMenuBridge swipeView) {
        if (alarm == null) {
            view.showToast(mContext.getResources().getString(R.string.request_select_alarm_to_delete));
            return;
        }

        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showToast(mContext.getResources().getString(R.string.sync_alarm_fail));
            return;
        }

        view.showLoading();
        ArrayList<Alarm> alarms = new ArrayList<>();

        // A copy carries the "-1" time so the caller's alarm keeps its real time; the original
        // goes to DeleteCallback and is the one removed from the repository.
        Alarm item = new Alarm();
        item.setDate(alarm.getDate());
        item.setAlarmIndex(alarm.getAlarmIndex());
        item.setIsOpen(alarm.getIsOpen());
        item.setWeekdays(alarm.getWeekdays());
//        provide a false time "-1" to delete this alarm
        item.setTime("-1");
        alarms.add(item);

        if (sendDelete(alarms, alarm, swipeView) == -1) {
            view.hideLoading();
            showSyncFail();
        }
    }

    @Override
    public void release() {
        if (mHandler != null) {
            // Pending posts are dropped, and with the field null, later replies update only the
            // repository.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onStateResult(final Alarm target, final boolean isOn, final int position, int error,
                              byte[] receivedData) {
        // receivedData[0] is read only when error is 0, and a zero first byte is the success
        // reply.
        final boolean success = error == 0 && receivedData[0] == 0x00;

        if (success) {
//            存储闹钟信息，主要是提醒时间和开关状态
            persistAlarm(target);
        }

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    // On success only loading is hidden, and the row keeps the state the user set.
                    if (!success) {
                        revertToggle(position, isOn);
                    }
                }
            });
        }

    }

    @Override
    public void onDeleteResult(final Alarm alarm, final SwipeMenuBridge swipeView, int error, byte[] receivedData) {
        final boolean success = error == 0 && receivedData[0] == 0x00;

        if (success) {
            mDataRepository.deleteAlarm(alarm);
        }

        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    if (success) {
                        onSyncSuccess();
                        // swipeView is whatever the caller passed to deleteAlarm, and it is closed
                        // only on success.
                        swipeView.closeMenu();

                    } else {
                        showSyncFail();
                    }
                }
            });
        }
    }

    //    开关闹钟命令发送，reponse由StateCallback处理
    private int sendToggle(ArrayList<Alarm> alarms, final Alarm item, final boolean isOn, final int position) {

        return BluetoothCommandSender.getInstance().sendAlarms(alarms, new StateCallback(this, item, isOn, position));
    }

    //    删除命令发送，response由DeleteCallback处理
    private int sendDelete(ArrayList<Alarm> alarms, final Alarm item, SwipeMenuBridge swipeView) {
        return BluetoothCommandSender.getInstance().sendAlarms(alarms, new DeleteCallback(this, item, swipeView));
    }

    //    同步成功后显示新的闹钟列表
    private void onSyncSuccess() {
        view.showToast(mContext.getResources().getString(R.string.sync_alarm_success));
        // Reloads through getAlarms, so the list shown is sorted and has its expired one-shot
        // alarms switched off.
        view.showAlarms(getAlarms());
    }

    private void showSyncFail() {
        view.showToast(mContext.getResources().getString(R.string.sync_alarm_fail));
    }
}
