/*
 * Presenter for a training-card view that loads the selected day's unstarted plans from
 * DataRepository and keeps them fresh after plan changes. Repository change callbacks and sync
 * results all end in loadUnStartPlans, which queries on an io thread and hands the list to the
 * view on the main thread. loadCurrentPlan and loadTargetPlan fetch through the repository, and
 * their nested subscribers update stored plan state before triggering that reload. setSubscription
 * must be called before any method that adds to mCompositeSubscription, and onDestroy removes the
 * listener registered in the constructor.
 */
package com.quarinor.link.presenter.training;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanDataResponse;
import com.quarinor.link.data.remote.http.entry.TrainPlanComplete;
import com.quarinor.link.transaction.request2.TrainingPlanRequest;
import com.quarinor.link.transaction.sync.TargetPlanParser;
import com.quarinor.link.transaction.sync.TargetTrainSyncRequest;
import com.quarinor.link.transaction.sync.TrainPlanParser;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrainCardPresenter implements TrainCardContract.TrainCardPresenterOps {
    private static final String TAG = "TrainCardViewPresenter";
    /**
     * Held weakly so the presenter does not keep the view alive; the callbacks here dereference it
     * with get() and call the view directly.
     */
    private WeakReference<TrainCardContract.TrainCardView> mViewRef;
    private DataRepository mDataRepository;
    /**
     * Supplied only through setSubscription; loadCurrentPlan, completePlanIfNeeded, loadTargetPlan
     * and the plan request in setTrainPlan add to it, so it has to be set before they run.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Set once a plan request started from setTrainPlan answers with code "0"; while true,
     * setTrainPlan issues no further request when the plan is missing locally.
     */
    private boolean mIsRequestPlan = false;

    /**
     * Registered with the repository in the constructor and removed in onDestroy; both progress
     * callbacks go through mHandler, while onNoticeRefreshTrainList reloads directly on whatever
     * thread the repository calls it from.
     */
    DataChangeListener.DataChangeAdapter mDataModifiedListener = new DataChangeListener.DataChangeAdapter() {
        @Override
        public void onPlanProgressModified(TrainPlan trainPlan) {
            LogUtil2.d(TAG, "onPlanProgressModified()--trainPlan=" + trainPlan
                .toString());
            // A zero delay still queues the message, so the reload runs later on the handler's
            // thread rather than inside this callback.
            mHandler.sendMessageDelayed(mHandler
                .obtainMessage(PLAN_PROGRESS_MSG), 0);
        }

        @Override
        public void onPlanProgressModified(TargetTrainPlan trainPlan) {
            LogUtil2.d(TAG, "onPlanProgressModified()--trainPlan=" + trainPlan
                .toString());
            mHandler.sendMessageDelayed(mHandler
                .obtainMessage(TARGET_PLAN_MSG), 0);
        }

        @Override
        public void onNoticeRefreshTrainList() {
            loadUnStartPlans(mViewRef.get().getSelectedDate());
        }
    };
    private static final int PLAN_PROGRESS_MSG = 10;
    private static final int TARGET_PLAN_MSG = 11;
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the presenter; both message codes lead to the same reload of the selected date.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAN_PROGRESS_MSG) {
                loadUnStartPlans(mViewRef.get().getSelectedDate());
            } else if (msg.what == TARGET_PLAN_MSG) {
                loadUnStartPlans(mViewRef.get().getSelectedDate());
            }
        }
    };

    /**
     * The view must be reachable here, because its Context is used to obtain the shared repository
     * before the change listener is registered.
     */
    public TrainCardPresenter(TrainCardContract.TrainCardView trainCardView) {
        mViewRef = new WeakReference<>(trainCardView);
        mDataRepository = DataRepository.getInstance(mViewRef.get()
            .getContext());
        mDataRepository.addDatabaseListener(mDataModifiedListener);
    }

    @Override
    public void loadCurrentPlan() {
        Subscription subscription = mDataRepository
            .fetchCurrentTrainPlanComplete(new CurrentTrainPlanSubscriber());
        mCompositeSubscription.add(subscription);
    }

    /**
     * A stored timestamp above zero runs a sync and asks the repository to refresh the train list
     * when it finishes; with zero or a negative value the target plan for the selected date is
     * fetched instead.
     */
    @Override
    public void completePlanIfNeeded() {
        long lastDeviceTime = mDataRepository.getTrainPlanTimestamp();
        if (lastDeviceTime > 0) {
            TargetTrainSyncRequest request =
                TargetTrainSyncRequest.create(mViewRef.get().getContext());
            Subscription subscription = request
                .sync(new TargetTrainSyncRequest.SyncCallback() {
                    @Override
                    public void onSyncFinished() {
                        mDataRepository.notifyRefreshTrainList();
                    }
                });
            mCompositeSubscription.add(subscription);
        } else {
            loadTargetPlan(mViewRef.get().getSelectedDate());
        }
    }

    @Override
    public void loadTargetPlan(String dateStr) {
        // The subscriber keeps dateStr so its response can be compared with the date selected when
        // it arrives.
        Subscription subscription = mDataRepository
            .fetchTargetTrainPlan(dateStr, new
                TargetTrainPlanSubscriber(dateStr));

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void loadUnStartPlans(final String dateStr) {
        // Emits exactly one list and then completes; this subscription is not added to
        // mCompositeSubscription.
        Observable
            .create(new Observable.OnSubscribe<List<TrainPlanToday>>() {
                @Override
                public void call(final Subscriber<? super List<TrainPlanToday>> subscriber) {
                    subscriber.onNext(mDataRepository
                        .getUnstartedTrainPlans(dateStr));
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<TrainPlanToday>>() {
                @Override
                public void onCompleted() {
                    LogUtil2.d(TAG, "getUnStartTrainPlan--onCompleted" +
                        "()");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil2.d(TAG, "getUnStartTrainPlan--onError()-e" + e
                        .getMessage());
                }

                @Override
                public void onNext(List<TrainPlanToday> list) {
                    LogUtil2.d(TAG, "getUnStartTrainPlan--onNext()-list--" +
                        list);
                    mViewRef.get().showUnStartPlans(list);
                }
            });
    }

    @Override
    public void onDestroy() {
        mDataRepository.removeDatabaseListener(mDataModifiedListener);
    }

    /**
     * Answers from the repository's synced state for dateStr without making a request.
     */
    public boolean hasTargetPlan(String dateStr) {
        return mDataRepository.hasCurrentTrainPlanSynced(dateStr);
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        this.mCompositeSubscription = compositeSubscription;
    }

    /**
     * Raw Subscriber: onNext casts each item to CommonResponse of TrainPlanComplete, so the
     * repository must deliver that type.
     */
    private class CurrentTrainPlanSubscriber extends Subscriber {
        TrainPlanComplete mTrainPlanComplete;

        // Asks the repository to refresh the train list once a plan has been handled.
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mDataRepository.notifyRefreshTrainList();
            }
        };

        @Override
        public void onNext(Object data) {
            CommonResponse<TrainPlanComplete> response = (CommonResponse
                <TrainPlanComplete>) data;
            handleResponse(response);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.d(TAG, "CurrentTrainPlanSubscriber--onError-" + e
                .getMessage());
        }

        /**
         * Code "0" stores the completed plan and applies it; code "-1" records that no plan
         * exists, resets both current plan ids to "default_none", flags the plan deleted and
         * clears stored plans; any other code changes nothing.
         */
        public void handleResponse(CommonResponse<TrainPlanComplete> response) {
            String code = response.getCode();
            if ("0".equals(code)) {
                mTrainPlanComplete = response.getData();
                setTrainPlan();
            } else if ("-1".equals(code)) {
                mDataRepository.setHasTrainingPlan(false);
                mDataRepository
                    .setCurrentPlanId("default_none");
                mDataRepository
                    .setCurrentPlanIdTwo("default_none");
                mDataRepository.setTrainPlanDeleted("true");
                mDataRepository.clearTrainPlans();
            }
        }

        /**
         * Records the plan-change value first, then merges the completion data into the local plan
         * when one exists for the id. Without a local plan it requests the plan and, on code "0",
         * calls itself again to retry the merge.
         */
        private void setTrainPlan() {
            LogUtil2.d(TAG, "wen setTrainPlan");
            TrainPlan trainPlan = mDataRepository
                .getTrainPlan(mTrainPlanComplete.getId());
            LogUtil2.d(TAG, "onNext: " + mTrainPlanComplete.getChangeplan
                ());
            mDataRepository
                .setPlanChange(mTrainPlanComplete.getChangeplan());
            if (trainPlan != null) {
                TrainPlanParser.create(mDataRepository)
                    .parseComplete(mTrainPlanComplete, trainPlan);
            } else {
                Log.d("TrainCardViewPresenter", "mIsRequestPlan:" + mIsRequestPlan);
                // Returning here also skips the refresh message at the end of the method.
                if (mIsRequestPlan) {
                    return;
                }
                TrainingPlanRequest trainingPlanRequest = new
                    TrainingPlanRequest();
                Subscription subscription = trainingPlanRequest
                    .requestTrainPlan(new TrainingPlanRequest
                        .OnCompleteListener() {
                        @Override
                        public void onComplete(String code) {
                            if ("0".equals(code)) {
                                setTrainPlan();
                                mIsRequestPlan = true;
                            }
                        }
                    });
                mCompositeSubscription.add(subscription);
            }
            // Reached after the merge or right after starting the request, so the refresh is
            // posted before a requested plan arrives; the retry after a successful request posts
            // it again.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Fetches for one date and remembers it, because the response may arrive after the view has
     * moved to another day.
     */
    class TargetTrainPlanSubscriber extends Subscriber {
        private String mDate;

        public TargetTrainPlanSubscriber(String dateStr) {
            this.mDate = dateStr;
        }

        @Override
        public void onCompleted() {
            LogUtil2.d(TAG, "TargetTrainPlanSubscriber --onCompleted()");
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.d(TAG, "TargetTrainPlanSubscriber --onError()" + e
                .getMessage());
        }

        @Override
        public void onNext(Object data) {
            TargetTrainPlanDataResponse response =
                (TargetTrainPlanDataResponse) data;
            handleResponse(response);
        }

        public void handleResponse(
            TargetTrainPlanDataResponse response) {
            LogUtil2.d(TAG, "TargetTrainPlanSubscriber --onNext()-code=" +
                response
                    .getCode() + "--msg=" + response.getMsg());
            LogUtil2.d(TAG, "TargetTrainPlanSubscriber --onNext()-data=" +
                response
                    .getData());
            // syncPlans stores the response through the repository; its change flag is only logged
            // and does not decide whether to reload.
            boolean hasChange = TargetPlanParser
                .create(mDataRepository, mViewRef.get().getContext())
                .syncPlans(response);
            LogUtil2.d(TAG, "TargetTrainPlanSubscriber --hasChange=" +
                hasChange);

            // Example: a fetch made for day A that returns after the view switched to day B
            // reloads nothing, since B differs from A; a null selected date also skips the reload.
            String date = mViewRef.get().getSelectedDate();
            if (date != null && date.equals(mDate)) {
                loadUnStartPlans(date);
            }
        }
    }
}
