/*
 * Card that shows today's first training plan, or an empty view when there is none. The
 * constructor registers trainListener with the inherited dataManager, binds the child views, then
 * calls update(). update() runs TodayTrainPlansLoader on the io scheduler, which writes data;
 * TrainCardRefreshSubscriber then calls updateUI() on the main thread once loading completes.
 * Database change callbacks only post a delayed MSG_UPDATE to updateHandler. destroy() unregisters
 * the listener and clears dataManager. A click opens TrainActivity.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.ui.training.TrainActivity;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeTrainCard extends HomeBaseCard {

    static final String TAG = HomeTrainCard.class.getSimpleName();

    /**
     * Held in a field so destroy() can pass the very same instance to removeDatabaseListener.
     */
    HomeTrainCard.TrainModifiedListener trainListener = new HomeTrainCard.TrainModifiedListener();

    /**
     * Written by TodayTrainPlansLoader and read by updateUI(). Null and an empty list both show the
     * empty view.
     */
    List<TrainPlanToday> data;

    private TextView emptyText;
    private RelativeLayout overView;
    private TextView title1;
    private TextView title2;
    private TextView title3;

    public HomeTrainCard(Context context) {
        this(context, null);
    }

    public HomeTrainCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTrainCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dataManager is dereferenced here without a null check, so the superclass constructor
        // must leave it set.
        dataManager.addDatabaseListener(trainListener);

        // Views are bound before update() so that they exist when updateUI() later runs on the
        // main thread.
        initView();
        update();
    }

    private void initView() {
        emptyText = (TextView) findViewById(R.id.tv_empty);
        overView = (RelativeLayout) findViewById(R.id.over_view);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), TrainActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public synchronized void update() {
        // Each call starts a new load without cancelling earlier ones; the loader writes data on
        // an io thread and the subscriber reads it on the main thread only after onCompleted.
        Subscription subscription = Observable.create(new TodayTrainPlansLoader(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrainCardRefreshSubscriber(this));
        // When compositeSubscription is null the subscription is not tracked there, so it cannot
        // be cancelled through it.
        if (compositeSubscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Only the first plan is shown. For titles {"Run","5 km"} the first two labels are filled and
     * title3 is cleared.
     */
    final void updateUI() {
        LogUtil2.debug(TAG, "updateUI data.size()=" + (data != null ? data.size() : 0));
        if (data == null || data.isEmpty()) {
            emptyText.setVisibility(VISIBLE);
            overView.setVisibility(GONE);
        } else {
            emptyText.setVisibility(GONE);
            overView.setVisibility(VISIBLE);
            TrainPlanToday plan = data.get(0);
            // Requires getTitles() to hold at least two entries; indexes 0 and 1 are read
            // unconditionally.
            title1.setText(plan.getTitles()[0]);
            title2.setText(plan.getTitles()[1]);
            // Titles beyond the third are ignored; clearing title3 otherwise keeps an earlier
            // plan's third title from lingering.
            if (plan.getTitles().length >= 3) {
                title3.setText(plan.getTitles()[2]);
            } else {
                title3.setText("");
            }

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check makes a second destroy() skip the removal, since dataManager is cleared
        // on the first call.
        if (dataManager != null) {
            dataManager.removeDatabaseListener(trainListener);
            dataManager = null;
        }
    }

    /**
     * All three callbacks remove any pending MSG_UPDATE before posting a new one. A burst of
     * changes within 500 ms therefore produces a single delayed message. When updateHandler is
     * null, the change is dropped.
     */
    private class TrainModifiedListener extends DataChangeListener.DataChangeAdapter {

        @Override
        public void onPlanProgressModified(TrainPlan plan) {
            LogUtil2.debug(TAG, "TrainModifiedListener onPlanProgressModified");
            if (updateHandler != null) {
                // Removing before posting restarts the delay, so steady changes keep pushing the
                // update later until they pause.
                updateHandler.removeMessages(MSG_UPDATE);
                updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }

        @Override
        public void onPlanProgressModified(TargetTrainPlan plan) {
            LogUtil2.debug(TAG, "TrainModifiedListener onPlanProgressModified");
            if (updateHandler != null) {
                updateHandler.removeMessages(MSG_UPDATE);
                updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }

        @Override
        public void onNoticeRefreshTrainList() {
            LogUtil2.debug(TAG, "TrainModifiedListener onPlanProgressModified");
            if (updateHandler != null) {
                updateHandler.removeMessages(MSG_UPDATE);
                updateHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
            }
        }
    }
}
