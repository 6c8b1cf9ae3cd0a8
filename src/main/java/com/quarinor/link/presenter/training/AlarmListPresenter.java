/*
 * Presents the training-alarm list. It reads alarms from DataRepository sorted by time of day,
 * toggles and deletes them, and exchanges them with the server as two parallel ';'-joined strings,
 * one of times and one of on/off flags. syncAlarms builds that upload and hands it to
 * uploadSubscriber, which toasts the result and, once the upload completes, starts a device sync
 * if a device is connected. loadAlarmSettings fetches the server copy through
 * TrainAlarmResponseSubscriber, which replaces the local alarms with up to three parsed entries
 * and reports success to the view. Deletions can be queued with markPendingChange and applied
 * together by commitPendingChanges, and setSubscriptions must be called before loadAlarmSettings.
 */
package com.quarinor.link.presenter.training;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.data.remote.http.entry.TrainAlarmResponse;
import com.quarinor.link.data.remote.http.entry.TrainAlarmUpLoadResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Impl of presentor interface, contains bind view and views's response to user
 * actions, done some busness logic.
 * intergrate view & db & sdk
 */

public class AlarmListPresenter implements TrainAlarmContract.TrainAlarmPresenter {

    private static final String TAG ="TrainAlarmSettingPresenter" ;
    /**
     * These are three reusable slots that handleResponse fills and saves for the first, second and
     * third server entries, and the same objects are written again on every fetch.
     */
    private TrainAlarm firstAlarm =new TrainAlarm();
    private TrainAlarm secondAlarm=new TrainAlarm();
    private TrainAlarm thirdAlarm =new TrainAlarm();
    private TrainAlarmContract.TrainAlarmView view;

    /**
     * This is supplied by setSubscriptions, and loadAlarmSettings adds its fetch here, so it is
     * null until that setter runs.
     */
    private CompositeSubscription subscriptions;

    /**
     * Holds the alarms queued for deletion; it is created lazily by the first markPendingChange
     * and emptied by commitPendingChanges.
     */
    private List<TrainAlarm> cachedAlarms;


    private DataRepository mDataRepository;

    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public AlarmListPresenter(DataRepository dataRepository, TrainAlarmContract.TrainAlarmView v) {
        view = v;
        mDataRepository = dataRepository;
    }


    //创建新的闹钟数据
    @Override
    public List<TrainAlarm> newAlarmList() {
        List<TrainAlarm> alarmList;

        alarmList = new ArrayList<>();
        alarmList.clear();
        return alarmList;
    }

   //添加闹钟到集合里，刷新数据源
    @Override
    public void addAlarm(List<TrainAlarm> list, TrainAlarm alarm) {
        // A null alarm changes nothing and does not notify the view.
        if (alarm != null) {
            list.add(alarm);
            view.notifyDataChanged();
        }
    }

    @Override
    public void updateAlarm(TrainAlarm alarm) {
        if (alarm == null) {
            throw new NullPointerException("Alarm should not be null while modifying alarm!");
        }
        mDataRepository.deleteTrainAlarm(alarm);

    }

    public void deleteAndRefresh(TrainAlarm alarm, SwipeMenuBridge bridge) {
        // The alarm is deleted first, then the sorted list is reloaded from the repository, so the
        // view shows the removal before the swipe menu closes.
        mDataRepository.deleteTrainAlarm(alarm);
        view.showAlarms(fetchAlarms());
        bridge.closeMenu();
    }

    //get alarms
    @Override
    public List<TrainAlarm> fetchAlarms(){
        List<TrainAlarm> result = mDataRepository.getTrainAlarms();
        LogUtil2.error("TestTimeTag", "fetchDataFromDB--alarms=" + result);
        // A null or empty result is returned as it is, without sorting.
        if (result != null && result.size() > 0) {
            Collections.sort(result, new Comparator() {
                @Override
                public int compare(Object a, Object b) {
                    return compareAlarms((TrainAlarm) a, (TrainAlarm) b);
                }

                public int compareAlarms(TrainAlarm alarm1, TrainAlarm alarm2) {
                    // Orders ascending by the sign of the difference of the values
                    // parseHourMinuteToSeconds returns; for example, 27000 against 28800 gives
                    // -1800, which puts the first alarm ahead.
                    return (int) (DateUtils.parseHourMinuteToSeconds(alarm1.getTime()) - DateUtils.parseHourMinuteToSeconds(alarm2.getTime()));
                }
            });
        }
        return result;
    }

    //set Alarm IsOpen
    @Override
    public void setAlarmOpen(TrainAlarm alarm, boolean isOpen) {
        // Null is ignored; otherwise the flag is set on the caller's own object and then
        // persisted, so that instance stays in step with storage.
        if (alarm != null) {
            alarm.setIsOpen(isOpen);
            mDataRepository.updateTrainAlarm(alarm);
        }
    }

    @Override
    public void syncAlarms(List<TrainAlarm> alarms) {
        LogUtil2.error(TAG, "mAlarms" + alarms);

        String alarm_time = "";
        String on_or_off = "";
        // Alarms with an empty time are skipped in both strings, so the n-th time lines up with
        // the n-th flag; for example, [07:00 open, empty, 21:30 closed] gives "07:00;21:30" and
        // "on;off".
        for (int i = 0; alarms != null && i < alarms.size(); i++) {
            if (TextUtils.isEmpty(alarms.get(i).getTime())) {
                continue;
            }
            alarm_time = alarm_time + alarms.get(i).getTime() + ";";
            on_or_off = on_or_off + (alarms.get(i).getIsOpen() ? "on" : "off") + ";";
        }
        // Drops the trailing separator left by the loop; a null or empty list leaves both strings
        // empty.
        if (alarm_time.endsWith(";")) {
            alarm_time = alarm_time.substring(0, alarm_time.length() - 1);
        }
        if (on_or_off.endsWith(";")) {
            on_or_off = on_or_off.substring(0, on_or_off.length() - 1);
        }
        TrainAlarmUpLoadResponse trainAlarmInfo = new TrainAlarmUpLoadResponse();

        trainAlarmInfo.setUser_id(AccountManager.getInstance().getId());

        trainAlarmInfo.setAlarm_clock(alarm_time);
        trainAlarmInfo.setAlarm_clock_OnOrOff(on_or_off);
        String trainAlarmJosn = JsonUtils.toJson(trainAlarmInfo);
        LogUtil2.error(TAG, "mTrainAlarmInfo" + trainAlarmJosn);
        // The server's reply is delivered to uploadSubscriber.
        mDataRepository.addTrainAlarm(trainAlarmJosn, uploadSubscriber);

    }

    @Override
    public void markPendingChange(TrainAlarm alarm, boolean add) {
        if (cachedAlarms == null) {
            cachedAlarms = new ArrayList<>();
        }
        if (alarm != null) {
            if (add) {
                cachedAlarms.add(alarm);
            } else {
                // Removal matches by equals and drops only the first match; an alarm that was
                // never queued is ignored.
                cachedAlarms.remove(alarm);
            }
        }
    }

    @Override
    public void commitPendingChanges() {
        // Does nothing when no deletion is queued; otherwise it deletes each queued alarm, empties
        // the queue and shows the reloaded list.
        if (cachedAlarms != null && cachedAlarms.size() > 0) {
            deletePendingAlarms();
            cachedAlarms.clear();
            view.showAlarms(fetchAlarms());
        }
    }

    @Override
    public void loadAlarmSettings() {
        LogUtil2.error(TAG,"uesrid "+AccountManager.getInstance().getId()+"id "+ mDataRepository.getCurrentPlanId());
        // The repository's current plan id selects which server alarms are fetched, and the
        // returned Subscription is kept with the others.
        Subscription s = mDataRepository.fetchTrainAlarm(mDataRepository.getCurrentPlanId(), new TrainAlarmResponseSubscriber());
        subscriptions.add(s);

    }

    private void deletePendingAlarms() {
        for (TrainAlarm alarm : cachedAlarms) {
            mDataRepository.deleteTrainAlarm(alarm);
        }
    }

    /**
     * Receives the upload result of syncAlarms: onNext toasts success for code "0" and failure
     * otherwise, and onCompleted pushes the change to the device. onError only logs, and under the
     * Rx contract no onCompleted follows it, so a failed upload triggers no device sync.
     */
    Observer<TrainAlarmUpLoadResponse> uploadSubscriber = new Observer<TrainAlarmUpLoadResponse>() {
        @Override
        public void onCompleted() {
            // Band and W3 devices receive the training plan and watch devices receive the sport
            // reminder; with no connection, or any other device type, nothing is sent.
            if (BluetoothManager.getInstance(view.getActivity()).isConnected()) {
                if (BluetoothConfig.isBandDevice()) {
                    AutomaticSyncManager.getInstance().syncTrainPlan();
                } else if (BluetoothConfig.isWatchDevice()) {
                    AutomaticSyncManager.getInstance().syncSportReminder();
                } else if (BluetoothConfig.isW3Device()) {
                    AutomaticSyncManager.getInstance().syncTrainPlan();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.error(TAG, "onError: " + e.toString());
        }

        @Override
        public void onNext(TrainAlarmUpLoadResponse response) {
            handleUploadResponse(response);
        }

        public void handleUploadResponse(TrainAlarmUpLoadResponse response) {
            String code = response.getCode();
            LogUtil2.error(TAG, "code = " + code);
            if (code.equals("0")) {
                view.showToast2( view.getActivity().getString(R.string.sync_trian_alarms_success));
            } else {
                view.showToast2(view.getActivity().getString(R.string.sync_trian_alarms_fail));
            }
        }
    };

    /**
     * Shape of the data object in a fetch response: a ';'-joined string of times and a matching
     * ';'-joined string of on/off flags.
     */
    public static class AlarmDataBean {
        private String alarm_clock;
        private String alarm_clock_OnOrOff;
        public String getAlarm_clock() {
            return alarm_clock;
        }
        public void setAlarm_clock(String alarm_clock) {
            this.alarm_clock = alarm_clock;
        }
        public String getAlarm_clock_OnOrOff() {
            return alarm_clock_OnOrOff;
        }
        public void setAlarm_clock_OnOrOff(String alarm_clock_OnOrOff) {
            this.alarm_clock_OnOrOff = alarm_clock_OnOrOff;
        }
        @Override
        public String toString() {
            return "AlarmDataBean{" +
                    "alarm_clock='" + alarm_clock + '\'' +
                    ", alarm_clock_OnOrOff='" + alarm_clock_OnOrOff + '\'' +
                    '}';
        }
    }

    /**
     * Handles the server fetch started by loadAlarmSettings. The Handler binds to the looper of
     * the thread that creates this subscriber, so view.onSyncResult runs on that thread rather
     * than on the one delivering results.
     */
    class TrainAlarmResponseSubscriber extends Subscriber<TrainAlarmResponse>{
        private Handler handler= new Handler();
        /**
         * handleResponse sets this and onCompleted reads it; it stays false if no onNext arrives
         * before completion.
         */
        boolean isSuccess;
        @Override
        public void onCompleted() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.onSyncResult(isSuccess);
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.error(TAG,"error "+e.toString());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.onSyncResult(false);
                }
            });
        }

        @Override
        public void onNext(TrainAlarmResponse response) {
            handleResponse(response);
        }

        public void handleResponse(TrainAlarmResponse response) {
            isSuccess = false;
            if(response.getCode().equals("0")){
                // Local alarms are cleared before parsing, so a reply whose only time is the
                // string "null" leaves no alarms stored.
                mDataRepository.clearTrainAlarms();
                isSuccess = true;
                Log.e("dong1","proceed true");
                Log.e("dong4","data "+ response.getData());
                AlarmDataBean dataBean= JsonUtils.fromJsonType(response.getData().toString(), new TypeToken<AlarmDataBean>(){}.getType());

                String alarm_clock = dataBean.getAlarm_clock();
                String alarm_clock_OnOrOff = dataBean.getAlarm_clock_OnOrOff();



                Log.e("test","alarm_clock "+alarm_clock+"alarm_clock_OnOrOff"+alarm_clock_OnOrOff);
                // Entries pair by index: "06:30;20:00" with "on;off" saves 06:30 as open and 20:00
                // as closed, and any flag other than "on" means closed.
                String[] alarm_clocks=alarm_clock.split(";");
                String[] alarm_clock_OnOrOffs = alarm_clock_OnOrOff.split(";");
                if (alarm_clocks.length==1){
                    if (alarm_clocks[0].equals("null")) return;
                    firstAlarm.setTime(alarm_clocks[0]);
                    if (alarm_clock_OnOrOffs[0].equals("on")){
                        firstAlarm.setIsOpen(true);
                    }else{
                        firstAlarm.setIsOpen(false);
                    }
                    mDataRepository.saveTrainAlarm(firstAlarm);
                }
                if (alarm_clocks.length==2){
                    firstAlarm.setTime(alarm_clocks[0]);
                    if (alarm_clock_OnOrOffs[0].equals("on")){
                        firstAlarm.setIsOpen(true);
                    }else{
                        firstAlarm.setIsOpen(false);
                    }
                    mDataRepository.saveTrainAlarm(firstAlarm);
                    secondAlarm.setTime(alarm_clocks[1]);
                    if (alarm_clock_OnOrOffs[1].equals("on")){
                        secondAlarm.setIsOpen(true);
                    }else{
                        secondAlarm.setIsOpen(false);
                    }
                    mDataRepository.saveTrainAlarm(secondAlarm);
                }
                if (alarm_clocks.length==3){
                    firstAlarm.setTime(alarm_clocks[0]);
                    if (alarm_clock_OnOrOffs[0].equals("on")){
                        firstAlarm.setIsOpen(true);
                    }else{
                        firstAlarm.setIsOpen(false);
                    }
                    mDataRepository.saveTrainAlarm(firstAlarm);
                    secondAlarm.setTime(alarm_clocks[1]);
                    if (alarm_clock_OnOrOffs[1].equals("on")){
                        secondAlarm.setIsOpen(true);
                    }else{
                        secondAlarm.setIsOpen(false);
                    }
                    mDataRepository.saveTrainAlarm(secondAlarm);
                    thirdAlarm.setTime(alarm_clocks[2]);
                    if (alarm_clock_OnOrOffs[2].equals("on")){
                        thirdAlarm.setIsOpen(true);
                    }else{
                        thirdAlarm.setIsOpen(false);
                    }
                    mDataRepository.saveTrainAlarm(thirdAlarm);
                }
            }else{
                Log.e("test","data "+ response.getData());
            }

        }

    }
}
