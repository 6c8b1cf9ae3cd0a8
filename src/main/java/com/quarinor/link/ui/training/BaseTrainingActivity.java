/*
 * Base for training screens: it fixes portrait orientation, records every live instance in a list
 * shared by all subclasses, and on destroy drops its Rx subscriptions and leaves that list.
 * finishAll finishes each activity still recorded.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Base class for training activities.
 */

public class BaseTrainingActivity extends FragmentActivity {

    /**
     * Static, so one list spans all subclasses; an entry stays until that activity's onDestroy
     * removes it.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is created in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        Log.d("hao", "hao add activity " + this);
        activityStack.add(this);
    }

    /**
     * 结束所有页面
     */
    public void finishAll() {
        Log.d("hao", "hao activity mListActivity " + activityStack.size());
        // Removal from the list happens later in each onDestroy, not in this loop, so the list is
        // not changed while it is iterated.
        for (Activity activity : activityStack) {
            Log.d("hao", "hao activity finish " + activity);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
        activityStack.remove(this);
    }

    protected void unsubscribe() {
        Log.d("hao", "hao unsubscribe size:" + subscriptions.toString());
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
