/*
 * Fetches the training plan from the server and replaces the local plan with it. requestTrainPlan
 * stores the caller's listener, passes a TrainPlanCallback to DataRepository.fetchTrainPlan and
 * keeps the returned Subscription in the inherited subscription field. The callback either clears
 * the local plan state or deletes the current plan and parses the new ones, then reports the
 * response code to the listener.
 */
package com.quarinor.link.transaction.request2;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.remote.http.entry.TrainPlanDataResponse;
import com.quarinor.link.transaction.SubscriptionHolder;
import com.quarinor.link.transaction.sync.TrainPlanParser;
import com.quarinor.link.util.LogUtil2;

import rx.Subscriber;
import rx.Subscription;

public class TrainingPlanRequest extends SubscriptionHolder {

    private static final String TAG = "TrainingPlanRequest";
    /**
     * Static and shared by all instances, so plan replacement by different requests runs one at a
     * time.
     */
    public static Object lock = new Object();
    private OnCompleteListener listener;
    private DataRepository mDataRepository;

    public TrainingPlanRequest() {
        mDataRepository = DataRepository.peekInstance();
    }

    /**
     * Sets listener before starting the fetch because the callback reads it; calling again on the
     * same instance replaces the listener for any pending callback.
     */
    public Subscription requestTrainPlan(OnCompleteListener onCompleteListener) {
        this.listener = onCompleteListener;
        subscription = mDataRepository.fetchTrainPlan(new TrainPlanCallback());
        return subscription;
    }

    public interface OnCompleteListener {

        void onComplete(String code);
    }

    class TrainPlanCallback extends Subscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // The local plan is kept; the listener gets "-1", which no caller takes as success.
            LogUtil2.debug(TAG, "onError: " + e.getMessage());
            listener.onComplete("-1");
        }

        @Override
        public void onNext(Object result) {
            handleResponse((TrainPlanDataResponse) result);
        }

        public void handleResponse(TrainPlanDataResponse response) {
            LogUtil2.debug(TAG, "wen code:" + response.getCode());

            // Holding the lock means two responses cannot interleave their delete, parse and flag
            // updates.
            synchronized (lock) {
                // "-1": no plan available, reset the local plan state
                if (response.getCode().equals("-1")) {
                    mDataRepository.setHasTrainingPlan(false);
                    DataRepository.peekInstance().setCurrentPlanId("default_none");
                    DataRepository.peekInstance().setTrainPlanDeleted("true");
                } else {
                    LogUtil2.debug(TAG, "wen code:" + response.getMsg());
                    String currentPlanId = DataRepository.peekInstance().getCurrentPlanId();
                    TrainPlan trainPlan = DataRepository.peekInstance().getTrainPlan(
                            currentPlanId);
                    // The old plan is deleted only when one is selected and stored; the new data
                    // is parsed in either case.
                    if (!currentPlanId.equals("default_none") && trainPlan != null) {
                        DataRepository.peekInstance().deleteTrainPlan(currentPlanId);
                    }
                    TrainPlanParser.create(mDataRepository).parseTrainPlans(response.getData());
                    DataRepository.peekInstance().setTrainPlanDeleted("false");
                    mDataRepository.setHasTrainingPlan(true);
                    LogUtil2.debug(TAG, "time-end-" + System.currentTimeMillis());
                }
                // Called inside the lock in both branches, with the server's code passed
                // unchanged.
                listener.onComplete(response.getCode());
            }
        }
    }
}
