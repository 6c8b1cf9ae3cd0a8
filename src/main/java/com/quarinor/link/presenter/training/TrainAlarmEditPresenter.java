/*
 * Backs the alarm edit screen: it persists or deletes one alarm through DataRepository, then 600
 * ms later passes a mode code to the view, 20 after a save and 21 after a delete. It also supplies
 * two picker columns of zero-padded numbers and reads all stored alarms.
 */
package com.quarinor.link.presenter.training;

import android.content.Context;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrainAlarmEditPresenter implements AlarmContract.AlarmRepository {

    private AlarmContract.AlarmView view;

    private Context mContext;

    private DataRepository mDataRepository;

    public TrainAlarmEditPresenter(AlarmContract.AlarmView v, Context context, DataRepository dataRepository) {
        view = v;
        mContext=context;
        mDataRepository=dataRepository;
    }

    @Override
    public void deleteAlarm(TrainAlarm alarm) {
        if(alarm==null){
            throw new NullPointerException("Alarm should not be null while modifying alarm!");
        }
        mDataRepository.deleteTrainAlarm(alarm);
        // Each call starts a new Timer, and the task runs on that Timer's own thread, so
        // setRepeatMode is called off the caller's thread.
        TimerTask alarmTask = new TimerTask() {
            @Override
            public void run() {
                view.setRepeatMode(21);
            }
        };
        new Timer().schedule(alarmTask, 600L);
    }

    @Override
    public void saveAlarm(TrainAlarm alarm, List<TrainAlarm> alarmList, boolean creatIfNotExist) {
        // A null list is replaced with a local one, so the caller does not see the addition below.
        if(alarmList==null){
            alarmList=new ArrayList<>();
        }
        // When creatIfNotExist is true, the alarm is appended without removing earlier entries
        // that share its id.
        if(!creatIfNotExist){
            // Removing through the iterator avoids ConcurrentModificationException. Every entry
            // with a matching id is dropped, then alarm is appended once at the end.
            Iterator<TrainAlarm> it = alarmList.iterator();
            while (it.hasNext()) {
                TrainAlarm temp = it.next();
                if (temp.getId() == alarm.getId()) {
                    it.remove();
                }
            }
        }
        alarmList.add(alarm);
        List<TrainAlarm> isOpen= new ArrayList<>();

        for(TrainAlarm trainAlarm:alarmList){
            if(trainAlarm.getIsOpen()){
                isOpen.add(trainAlarm);
            }
        }
        // Only the alarm itself is persisted, and the list changes stay in memory.
        updateAlarm(alarm);
    }

    @Override
    public void updateAlarm(TrainAlarm alarm) {
        mDataRepository.saveTrainAlarm(alarm);
        view.showToast("同步闹钟数据成功.");
        TimerTask alarmTask = new TimerTask() {
            @Override
            public void run() {
                view.setRepeatMode(20);
            }
        };
        new Timer().schedule(alarmTask, 600L);
    }

    @Override
    public List<String> getWeekNames() {
        // Produces 24 labels, from "00" to "23".
        List<String> options2Items_Ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            options2Items_Ten.add("0" + i );
        }
        for (int i = 10; i <= 23; i++) {
            options2Items_Ten.add("" + i );
        }
        return options2Items_Ten;
    }

    @Override
    public List<String> getRepeatLabels() {
        // Produces 60 labels, from "00" to "59".
        List<String> options3Items_Ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            options3Items_Ten.add("0" + i);
        }
        for (int i = 10; i < 60; i++) {
            options3Items_Ten.add("" + i);
        }
        return options3Items_Ten;
    }

    @Override
    public List<TrainAlarm> getAlarms() {
        return mDataRepository.getTrainAlarms();
    }

}
