/*
 * Routes Bluetooth transaction results back to an alarm presenter. A subclass creates a
 * StateCallback or DeleteCallback holding the alarm and UI details of one request, then hands it
 * to the command sender. When the transaction finishes, onResult forwards the error code and reply
 * bytes, together with the stored details, to onStateResult or onDeleteResult.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.widgets.swipeRecyclerView.SwipeMenuBridge;

import java.lang.ref.WeakReference;

abstract class AlarmCallbackBase {

    abstract void onStateResult(Alarm alarm, boolean isOn, int position, int error, byte[] receivedData);

    abstract void onDeleteResult(Alarm alarm, SwipeMenuBridge swipeView, int error, byte[] receivedData);

    static class StateCallback implements TransactionCallback {
        /**
         * Held weakly so that a pending transaction does not keep a released presenter reachable;
         * once the presenter has been collected, the result is dropped.
         */
        private WeakReference<AlarmCallbackBase> mReference;
        private Alarm alarm;
        private boolean enabled;
        /**
         * The position and enabled flag are only carried through to onStateResult, so the
         * presenter can update or restore the matching list row.
         */
        private int mPosition;

        StateCallback(AlarmCallbackBase presenter, Alarm alarm, boolean enabled, int position) {
            this.mReference = new WeakReference<>(presenter);
            this.alarm = alarm;
            this.enabled = enabled;
            this.mPosition = position;
        }

        @Override
        public void onResult(Transaction transaction, int error, byte[] receivedData) {
            AlarmCallbackBase presenter = mReference.get();
            if (null != presenter) {
                presenter.onStateResult(alarm, enabled, mPosition, error, receivedData);
            }
        }
    }

    static class DeleteCallback implements TransactionCallback {
        private WeakReference<AlarmCallbackBase> mReference;
        private Alarm alarm;
        private SwipeMenuBridge swipeView;

        DeleteCallback(AlarmCallbackBase presenter, Alarm alarm, SwipeMenuBridge swipeView) {
            this.mReference = new WeakReference<>(presenter);
            this.alarm = alarm;
            this.swipeView = swipeView;
        }

        @Override
        public void onResult(Transaction transaction, int error, byte[] receivedData) {
            // A cleared reference means the presenter is gone, so the delete result is ignored and
            // the swipe view is left as it is.
            AlarmCallbackBase presenter = mReference.get();
            if (null != presenter) {
                presenter.onDeleteResult(alarm, swipeView, error, receivedData);
            }
        }
    }

}
