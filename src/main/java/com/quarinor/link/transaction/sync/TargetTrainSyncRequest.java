/*
 * Fetches target training plans from the server, passing the last stored train-plan timestamp, and
 * hands each response to TargetPlanParser so it is stored locally. create ties an instance to a
 * Context and the DataRepository obtained from it. sync starts the request and returns its
 * Subscription so the caller can unsubscribe. The inner subscriber bridges the rx callbacks to the
 * caller's SyncCallback and calls onSyncFinished after a response is parsed or when an error
 * occurs.
 */
package com.quarinor.link.transaction.sync;

import android.content.Context;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanDataResponse;
import com.quarinor.link.util.LogUtil2;

import rx.Subscriber;
import rx.Subscription;

public class TargetTrainSyncRequest {
    private static final String TAG = "SyncTargetTrainRequest";
    private Context mContext;
    private DataRepository mDataRepository;

    public static TargetTrainSyncRequest create(Context context) {
        return new TargetTrainSyncRequest(context);
    }

    private TargetTrainSyncRequest(Context context) {
        mContext = context;
        mDataRepository = DataRepository.getInstance(mContext);
    }

    public Subscription sync(SyncCallback syncCallback) {
        // The stored timestamp is read at call time, so a timestamp advanced by PlanProgressSync
        // before this call is the one sent.
        long time = mDataRepository.getTrainPlanTimestamp();
        return mDataRepository.syncTargetTrainPlan(time, new SyncTargetTrainSubscriber(syncCallback));
    }

    public interface SyncCallback {
        void onSyncFinished();
    }

    /**
     * A non-static inner class, because handleResponse uses the outer instance's mDataRepository
     * and mContext.
     */
    class SyncTargetTrainSubscriber extends Subscriber {
        private SyncCallback callback;

        public SyncTargetTrainSubscriber(SyncCallback syncCallback) {
            callback = syncCallback;
        }

        @Override
        public void onCompleted() {
            LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onCompleted()");
        }

        @Override
        public void onError(Throwable e) {
            // Errors are logged and the callback is still called so the caller is not left waiting.
            LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onError()" + e.getMessage());
            if (null != callback) {
                callback.onSyncFinished();
            }
        }

        @Override
        public void onNext(Object o) {
            handleResponse((TargetTrainPlanDataResponse) o);
        }

        public void handleResponse(TargetTrainPlanDataResponse response) {
            LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onNext()-code=" + response.getCode() +
                    "--msg=" + response.getMsg());
            LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onNext()-data=" + response.getData());
            TargetPlanParser.create(mDataRepository, mContext).syncPlans(response);
            // On success the callback runs only after syncPlans returns.
            if (null != callback) {
                callback.onSyncFinished();
            }
        }
    }
}
