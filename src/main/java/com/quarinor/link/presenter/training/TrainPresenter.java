/*
 * Drives a training calendar: it loads unstarted, completed and target plans and the list of train
 * dates through DataRepository and hands the results to a view held by a WeakReference. Local list
 * queries run on the io scheduler and deliver on the main thread, while server fetches go through
 * inner subscriber classes that store dates in trainDates or pass plan data, with the repository,
 * to the plan parsers. Repository change callbacks come back through mDataModifiedListener and
 * mHandler, which reload the selected date's unstarted plans and the plan date's completed plans.
 * setSubscription has to be called before the fetch methods, and onDestroy ends the presenter's
 * use.
 */
package com.quarinor.link.presenter.training;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.TargetTrainAllDateDataResponse;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanDataResponse;
import com.quarinor.link.data.remote.http.entry.TrainPlanComplete;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.transaction.request2.TrainingPlanRequest;
import com.quarinor.link.transaction.sync.TargetPlanParser;
import com.quarinor.link.transaction.sync.TargetTrainSyncRequest;
import com.quarinor.link.transaction.sync.TrainPlanParser;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrainPresenter implements TrainingCalendarContract.TrainingCalendarPresenterOps {

    private final static String TAG = "TrainPresenter";

    /**
     * Static, so the last days array given to requestPermissions is shared by every instance;
     * beforeFirstTrainDay reads its first entry, and it starts empty.
     */
    public static String[] selectedDays = {};

    /**
     * Set by setSubscription; loadCurrentPlan, completePlanIfNeeded, loadTargetPlan and the plan
     * request in setTrainPlan add to it without a null check, so it must be set before they run.
     */
    private CompositeSubscription subscriptions;

    /**
     * Weak, so the presenter does not keep the view reachable; onDestroy sets the reference itself
     * to null.
     */
    private WeakReference<TrainingCalendarContract.TrainingCalendarView> viewRef;
    /**
     * Set to true after a plan request answers "0"; while true, setTrainPlan neither requests a
     * missing plan again nor posts a refresh for it.
     */
    private boolean isPlanRequested = false;

    /**
     * Dates from fetchAllTargetTrainData, kept sorted; it starts empty, so isTrainDate is false
     * until TrainPlanDateSubscriber replaces it.
     */
    private List<String> trainDates;
    private DataRepository mDataRepository;

    public TrainPresenter(TrainingCalendarContract.TrainingCalendarView view) {
        this.trainDates = new ArrayList<>();
        this.viewRef = new WeakReference<>(view);
        // The view must be non-null with an activity attached; the repository gets the application
        // context, not the activity.
        this.mDataRepository = DataRepository.getInstance(viewRef.get().getActivity().getApplicationContext());
        // Field initializers run before this constructor body, so the listener and mHandler both
        // exist when the listener is registered; onDestroy removes it again.
        mDataRepository.addDatabaseListener(mDataModifiedListener);
    }

    /**
     * Both codes lead to the same two reloads in mHandler; they only record which plan type
     * changed.
     */
    private static final int MSG_QUARINOR_PLAN_CHANGED = 10;
    private static final int MSG_TARGET_PLAN_CHANGED = 11;

    /**
     * The two progress callbacks queue a message on mHandler instead of reloading in place, while
     * onNoticeRefreshTrainList reloads directly on whichever thread the repository calls it.
     */
    DataChangeListener.DataChangeAdapter mDataModifiedListener = new DataChangeListener.DataChangeAdapter() {
        @Override
        public void onPlanProgressModified(TrainPlan trainPlan) {
            LogUtil2.debug(TAG, "onPlanProgressModified()--trainPlan=" + trainPlan.toString());
            if (viewRef.get() != null) {
                LogUtil2.debug(TAG, "onPlanProgressModified()--mView.get()=" + viewRef.get().getClass().getName());
                // A zero delay still defers the reload to the handler's thread, after the
                // repository callback has returned.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_QUARINOR_PLAN_CHANGED), 0);
            }
        }

        @Override
        public void onPlanProgressModified(TargetTrainPlan trainPlan) {
            LogUtil2.debug(TAG, "onPlanProgressModified()--trainPlan=" + trainPlan.toString());
            if (viewRef.get() != null) {
                LogUtil2.debug(TAG, "onPlanProgressModified()--mView.get()=" + viewRef.get().getClass().getName());

                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TARGET_PLAN_CHANGED), 0);
            }
        }

        @Override
        public void onNoticeRefreshTrainList() {
            LogUtil2.debug(TAG, "onNoticeRefreshTrainList()-=");
            if (viewRef.get() != null) {
                LogUtil2.debug(TAG, "onNoticeRefreshTrainList()--mView.get()=" + viewRef.get().getClass().getName());
                loadUnStartPlans(viewRef.get().getSelectedDate());
                loadCompletedPlans(viewRef.get().getPlanDate());
            }
        }
    };

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * presenter and needs one there; messages are ignored once viewRef or its view is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            if (msg.what == MSG_QUARINOR_PLAN_CHANGED) {
                loadUnStartPlans(viewRef.get().getSelectedDate());
                loadCompletedPlans(viewRef.get().getPlanDate());
            } else if (msg.what == MSG_TARGET_PLAN_CHANGED) {
                loadUnStartPlans(viewRef.get().getSelectedDate());
                loadCompletedPlans(viewRef.get().getPlanDate());
            }
        }
    };

    @Override
    public void loadCalendar() {
        // Loading is shown only when the network is up and the stored plan-change flag, which
        // setTrainPlan saves from the server's changeplan value, equals "1";
        // TrainPlanDateSubscriber.onCompleted hides it.
        if (AppUtils.isNetworkAvailable()
                && DataRepository.peekInstance().getPlanChange().equals("1")) {
            viewRef.get().showLoading();
        }
    }

    @Override
    public void loadCurrentPlan() {
        LogUtil2.debug(TAG, "getQuarinorPlanProgress()--" + viewRef.get().getClass().getName());
        // CurrentTrainPlanSubscriber applies the response to the stored plan, or clears local plan
        // state when the server reports none.
        Subscription subscription = mDataRepository.fetchCurrentTrainPlanComplete(new TrainPresenter.CurrentTrainPlanSubscriber());
        subscriptions.add(subscription);
    }

    @Override
    public void completePlanIfNeeded() {
        LogUtil2.debug(TAG, "syncTargetPlan()--" + viewRef.get().getClass().getName());
        // A positive timestamp means target plans were fetched before, so a TargetTrainSyncRequest
        // runs and then triggers a list refresh; at 0 or below the target plan for the selected
        // date is fetched instead.
        long lastDeviceTime = mDataRepository.getTrainPlanTimestamp();
        if (lastDeviceTime > 0) {
            subscriptions.add(TargetTrainSyncRequest.create(viewRef.get().getActivity()).sync(new TargetTrainSyncRequest.SyncCallback() {
                @Override
                public void onSyncFinished() {
                    mDataRepository.notifyRefreshTrainList();
                }
            }));
        } else {
            loadTargetPlan(viewRef.get().getSelectedDate());
        }
    }

    @Override
    public void loadTargetPlan(String date) {
        LogUtil2.debug(TAG, "requestTargetPlan()--" + viewRef.get().getClass().getName());
        // Each fetch gets its own subscriber, which passes the response to TargetPlanParser and
        // then asks the repository to refresh the lists.
        Subscription subscription = mDataRepository.fetchTargetTrainPlan(date, new TargetTrainPlanSubscriber(date));
        subscriptions.add(subscription);
    }

    @Override
    public void loadUnStartPlans(final String date) {
        LogUtil2.debug(TAG, "getUnStartTrainPlan()--" + viewRef.get().getClass().getName());
        // A null date does nothing; the query runs on the io scheduler and the list is delivered
        // on the main thread.
        if (date != null) {
            Observable.create(new Observable.OnSubscribe<List<TrainPlanToday>>() {
                @Override
                public void call(Subscriber<? super List<TrainPlanToday>> observer) {
                    List<TrainPlanToday> list = mDataRepository.getUnstartedTrainPlans(date);
                    observer.onNext(list);
                    observer.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TrainPlanToday>>() {
                        @Override
                        public void onCompleted() {
                            LogUtil2.debug(TAG, "getUnStartTrainPlan--onCompleted()");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil2.debug(TAG, "getUnStartTrainPlan--onError()-e" + e.getMessage());
                        }

                        @Override
                        public void onNext(List<TrainPlanToday> list) {
                            LogUtil2.debug(TAG, "getUnStartTrainPlan--onNext()-list--" + list);
                            // The view may have been released while the query ran, so it is
                            // checked again before use.
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().showUnStartPlans(list);
                            }
                        }
                    });
        }
    }

    @Override
    public void loadCompletedPlans(final String date) {
        LogUtil2.debug(TAG, "getStartedTrainPlan()--" + viewRef.get().getClass().getName());
        // Same threading and null-date rule as loadUnStartPlans.
        if (date != null) {
            Observable.create(new Observable.OnSubscribe<List<TrainPlanToday>>() {
                @Override
                public void call(Subscriber<? super List<TrainPlanToday>> observer) {
                    // The selected date uses the completed query; any other date uses the today
                    // query.
                    if (date.equals(viewRef.get().getSelectedDate())) {
                        List<TrainPlanToday> list = mDataRepository.getStartedTrainPlans(date);
                        observer.onNext(list);
                    } else {
                        List<TrainPlanToday> list = mDataRepository.getTodayTrainPlans(date);
                        observer.onNext(list);
                    }
                    observer.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TrainPlanToday>>() {
                        @Override
                        public void onCompleted() {
                            LogUtil2.debug(TAG, "getStartedTrainPlan--onCompleted()");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil2.debug(TAG, "getStartedTrainPlan--onError()-e" + e.getMessage());
                        }

                        @Override
                        public void onNext(List<TrainPlanToday> list) {
                            LogUtil2.debug(TAG, "getStartedTrainPlan--onNext()-list--" + list);
                            if (viewRef != null && viewRef.get() != null) {
                                viewRef.get().showCompletedPlans(list);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPlanClicked(final TrainPlanToday trainPlanToday) {
        final int categoryCode = trainPlanToday.getCategoryCode();
        // Only category code 2 is handled; a click on a plan of any other category has no effect.
        if (categoryCode == 2) {
            //request delete target plan
            mDataRepository.requestDeleteTargetPlan(trainPlanToday.getPlanId()
                    , new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleDeleteResponse((CommonResponse) o);
                        }

                        @Override
                        public void onCompleted() {
                            LogUtil2.debug(TAG, "deleteTrainPlan--onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil2.debug(TAG, "deleteTrainPlan--onError: " + e.toString());
                        }

                        void handleDeleteResponse(CommonResponse response) {
                            LogUtil2.debug(TAG, "deleteTrainPlan--onNext: " + response.getCode() + " " + response.getMsg());
                            // Code "0" is success, and the data is then a numeric string; the
                            // stored timestamp only moves forward, so with 1000 stored a returned
                            // "1200" saves 1200, while "900" keeps 1000.
                            if (response.getCode().equals("0")) {
                                long lastTime = mDataRepository.getTrainPlanTimestamp();
                                if (Long.valueOf((String) response.getData()) > lastTime) {
                                    mDataRepository.setTrainPlanTimestamp(Long.valueOf((String) response.getData()));
                                }

                                // The plan is first marked deleted in local storage, and then the
                                // unstarted list for its target date is reloaded.
                                final TargetTrainPlan targetPlan = mDataRepository.getTargetTrainPlan(trainPlanToday.getPlanId());
                                targetPlan.setIsDeleted(true);
                                mDataRepository.updateTargetTrainPlan(targetPlan);

                                loadUnStartPlans(trainPlanToday.getTargetDate());

                                // The row is removed from the repository only after the connected
                                // device answers, whatever result it reports; with no device
                                // connected the plan stays stored with isDeleted set.
                                if (BluetoothManager.getInstance(viewRef.get().getActivity()).isConnected()) {
                                    mDataRepository.deleteDeviceTargetPlan(targetPlan.getPlanId(), new TransactionCallback() {
                                        @Override
                                        public void onResult(Transaction transaction, int result, byte[] response) {
                                            mDataRepository.deleteTargetTrainPlan(targetPlan.getPlanId());
                                        }
                                    });
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Unregisters the listener and drops queued reloads before clearing references; mHandler and
     * the handler in CurrentTrainPlanSubscriber check for null, but methods that call
     * viewRef.get() directly must not run after this.
     */
    @Override
    public void onDestroy() {
        mDataRepository.removeDatabaseListener(mDataModifiedListener);
        mHandler.removeCallbacksAndMessages(null);
        mDataModifiedListener = null;
        mDataRepository = null;
        viewRef = null;
    }

    /**
     * Stores days as selectedDays, then works out on the io scheduler which of them have a plan
     * and passes that set to updateCalendarUI on the main thread; a null array leaves selectedDays
     * unchanged and updates nothing.
     */
    @Override
    public void requestPermissions(final String[] days) {
        LogUtil2.debug(TAG, "findTrainDays()--" + viewRef.get().getClass().getName());
        if (days != null) {
            selectedDays = days;
            LogUtil2.debug(TAG, "findTrainDays--mSelectedDays=" + Arrays.toString(selectedDays));
            Observable.create(new Observable.OnSubscribe<Set<String>>() {
                @Override
                public void call(Subscriber<? super Set<String>> observer) {
                    Set<String> result = checkLocalPlanDates(days);
                    observer.onNext(result);
                    observer.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleTrainDays((Set<String>) o);
                        }

                        @Override
                        public void onCompleted() {
                            LogUtil2.debug(TAG, "findTrainDays--onCompleted()");
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil2.debug(TAG, "findTrainDays--onError()-e" + e.getMessage());
                        }

                        void handleTrainDays(Set<String> days) {
                            LogUtil2.debug(TAG, "findTrainDays--onNext()-result--" + days);
                            viewRef.get().updateCalendarUI(days);
                        }
                    });

        }
    }

    /**
     * Returns null for a null array, otherwise the subset of days with a plan; with days {A, B}
     * and A selected, A is kept only if hasNextTrainPlanAny is true, while B is kept if it has a
     * current train plan or is listed in trainDates.
     */
    private Set<String> checkLocalPlanDates(String[] days) {
        Set<String> result = null;
        if (days != null) {
            result = new HashSet<>();
            String curSelectedDay = viewRef.get().getSelectedDate();
            // Duplicate entries in days end up once in the set.
            for (int i = 0; i < days.length; i++) {
                if (curSelectedDay.equals(days[i])) {
                    if (DataRepository.peekInstance().hasNextTrainPlanAny(days[i])) {
                        result.add(days[i]);
                    }
                } else if (DataRepository.peekInstance().hasCurrentTrainPlan(days[i])) {
                    result.add(days[i]);
                } else if (trainDates != null && trainDates.contains(days[i])) {
                    result.add(days[i]);
                }
            }
            LogUtil2.debug(TAG, "checkLocalPlanDate--result--" + result);
        }
        return result;
    }

    /**
     * A date listed in trainDates that has no synced current plan fetches its target plan from the
     * server; every other date reloads its plans from local data.
     */
    @Override
    public void loadDayPlans(final String date) {
        LogUtil2.debug(TAG, "onDaySeleted()--" + viewRef.get().getClass().getName());
        if (isTrainDate(date) && !hasLocalPlanOn(date)) {
            loadTargetPlan(date);
        } else {
            loadCompletedPlans(date);
        }
    }

    /**
     * True when no first train day is known or when it sorts after selectedDays[0], and false when
     * selectedDays is empty; the check is a String compareTo, so it follows date order only when
     * both strings share one fixed-width format.
     */
    @Override
    public boolean beforeFirstTrainDay() {
        String firstTrainDay = getFirstTrainDay();
        LogUtil2.debug(TAG, "beforeFirstTrainDay--firstTrainDay=" + firstTrainDay);
        if (firstTrainDay == null) {
            return true;
        }
        LogUtil2.debug(TAG, "beforeFirstTrainDay--mSelectedDays[0]=" + (selectedDays.length > 0 ? selectedDays[0] : null));
        return selectedDays.length > 0 && firstTrainDay.compareTo(selectedDays[0]) > 0;
    }

    /**
     * Returns the earlier of the first target date (index 0, as trainDates is sorted) and the
     * current plan's first date, whichever one exists if only one does, and null if neither does.
     */
    private String getFirstTrainDay() {
        String firstTargetDay = trainDates != null && trainDates.size() > 0 ? trainDates.get(0) : null;
        LogUtil2.debug(TAG, "getFirstTrainDay--firstTargetDay=" + firstTargetDay);
        String firstQuarinorDay = mDataRepository.getFirstTrainDateOfPlan(mDataRepository.getCurrentPlanId());
        LogUtil2.debug(TAG, "getFirstTrainDay--firstQuarinorDay=" + firstQuarinorDay);
        return firstTargetDay == null ? firstQuarinorDay : (firstQuarinorDay == null ? firstTargetDay : (firstTargetDay.compareTo(firstQuarinorDay) > 0 ? firstQuarinorDay : firstTargetDay));
    }

    @Override
    public void loadMonthPlans() {
        LogUtil2.debug(TAG, "requestTrainPlanDate()--" + viewRef.get().getClass().getName());
        // Unlike the other fetches, this one quietly does nothing when setSubscription has not
        // been called.
        if (subscriptions != null) {
            subscriptions.add(DataRepository.peekInstance().fetchAllTargetTrainData(new TrainPlanDateSubscriber()));
        }
    }

    public boolean hasLocalPlanOn(String date) {
        return mDataRepository.hasCurrentTrainPlanSynced(date);
    }

    public boolean isTrainDate(String str) {
        return trainDates != null && trainDates.contains(str);
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }


    /**
     * Receives every target train date: onNext replaces trainDates, and onCompleted hides the
     * loading indicator that loadCalendar may have shown.
     */
    class TrainPlanDateSubscriber extends Subscriber {

        @Override
        public void onNext(Object o) {
            handleTrainDatesResponse((TargetTrainAllDateDataResponse) o);
        }

        @Override
        public void onCompleted() {
            // Posting to the UI thread keeps hideLoading there whatever thread delivers
            // completion; the view is read once before posting and checked again inside run.
            viewRef.get().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.debug(TAG, "TrainPlanDateSubscriber2 --onCompleted()-run()");
                    if (null == viewRef || null == viewRef.get()) {
                        return;
                    }
                    viewRef.get().hideLoading();
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.debug(TAG, "TrainPlanDateSubscriber2 --onError()-code=" + e.getMessage());
            viewRef.get().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == viewRef || null == viewRef.get()) {
                        return;
                    }
                    viewRef.get().showTip(viewRef.get().getActivity().getString(R.string.net_unaviable));
                }
            });
        }

        void handleTrainDatesResponse(TargetTrainAllDateDataResponse response) {
            LogUtil2.debug(TAG, "TrainPlanDateSubscriber2 --onNext()-code=" + response.getCode() + "--msg=" + response.getMsg());
            LogUtil2.debug(TAG, "TrainPlanDateSubscriber2 --onNext()-code=" + response.getCode() + "--msg=" + response.getData());
            List<String> data = response.getData();
            // A null list keeps the previous trainDates; a non-null one replaces it and is sorted
            // in place, which getFirstTrainDay relies on.
            if (data != null) {
                trainDates = data;
                Collections.sort(trainDates);
                for (String str : trainDates) {
                    LogUtil2.debug(TAG, "TrainPlanDateSubscriber2 --for()-str=" + str);
                }
            }
        }
    }

    class TargetTrainPlanSubscriber extends Subscriber {

        private String targetDate;

        public TargetTrainPlanSubscriber(String targetDate) {
            this.targetDate = targetDate;
        }

        @Override
        public void onNext(Object o) {
            handleTargetPlanResponse((TargetTrainPlanDataResponse) o);
        }

        @Override
        public void onCompleted() {
            LogUtil2.debug(TAG, "TargetTrainPlanSubscriber --onCompleted()");
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.debug(TAG,
                    "TargetTrainPlanSubscriber --onError()" + e.getMessage());
        }

        void handleTargetPlanResponse(TargetTrainPlanDataResponse response) {
            LogUtil2.debug(TAG, "TargetTrainPlanSubscriber --onNext()-code=" + response.getCode() + "--msg=" + response.getMsg());
            LogUtil2.debug(TAG, "TargetTrainPlanSubscriber --onNext()-data=" + response.getData());
            // The parser is given the repository and the response; its change flag is only logged,
            // and the refresh is requested either way.
            boolean hasChange = TargetPlanParser.create(mDataRepository, viewRef.get().getActivity()).syncPlans(response);
            LogUtil2.debug(TAG, "TargetTrainPlanSubscriber --hasChange=" + hasChange);
            mDataRepository.notifyRefreshTrainList();
        }
    }

    /**
     * Code "0" applies the completed progress to the stored plan, requesting the plan first when
     * it is missing; code "-1" resets the plan flags and ids and clears the stored plans; any
     * other code is ignored.
     */
    private class CurrentTrainPlanSubscriber extends Subscriber {
        TrainPlanComplete trainPlanComplete;

        /**
         * Created when loadCurrentPlan builds this subscriber, so it uses that thread's Looper; it
         * checks mDataRepository because onDestroy may have cleared it before the message runs.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mDataRepository != null) {
                    mDataRepository.notifyRefreshTrainList();
                }
            }
        };

        @Override
        public void onNext(Object o) {
            onCurrentPlanResponse((CommonResponse) o);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.debug(TAG, "CurrentTrainPlanSubscriber--onError-" + e.getMessage());
        }

        void onCurrentPlanResponse(CommonResponse<TrainPlanComplete> response) {
            LogUtil2.debug(TAG, "CurrentTrainPlanSubscriber--onNext-" + response.getMsg());
            String code = response.getCode();
            if ("0".equals(code)) {
                trainPlanComplete = response.getData();
                setTrainPlan();
            } else if ("-1".equals(code)) {
                mDataRepository.setHasTrainingPlan(false);
                mDataRepository.setCurrentPlanId("default_none");
                mDataRepository.setCurrentPlanIdTwo("default_none");
                mDataRepository.setTrainPlanDeleted("true");
                mDataRepository.clearTrainPlans();
            }
        }


        private void setTrainPlan() {
            LogUtil2.debug(TAG, "wen setTrainPlan");
            // The progress from the server can only be applied when the matching plan is already
            // stored locally.
            TrainPlan trainPlan = mDataRepository.getTrainPlan(trainPlanComplete.getId());
            LogUtil2.debug(TAG, "onNext: " + trainPlanComplete.getChangeplan());
            // Stored whether or not the plan exists locally; loadCalendar compares it with "1".
            mDataRepository.setPlanChange(trainPlanComplete.getChangeplan());
            if (trainPlan != null) {
                TrainPlanParser.create(mDataRepository).parseComplete(trainPlanComplete, trainPlan);
                mHandler.sendEmptyMessage(0);
            } else {
                Log.d(TAG, "mIsRequestPlan:" + isPlanRequested);
                // On a "0" answer setTrainPlan runs again with the same progress data; any other
                // answer only posts a refresh.
                if (!isPlanRequested) {
                    Subscription subscription = new TrainingPlanRequest().
                            requestTrainPlan(new TrainingPlanRequest.OnCompleteListener() {
                                @Override
                                public void onComplete(String response) {
                                    if ("0".equals(response)) {
                                        setTrainPlan();
                                        isPlanRequested = true;
                                    } else {
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }
                            });
                    // Tracked in the presenter's composite along with the other requests.
                    subscriptions.add(subscription);
                }
            }
        }
    }
}
