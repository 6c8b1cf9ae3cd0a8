package com.quarinor.link.ui;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

/**
 * Support-library twin of BaseFragment: subscriptions ended on destroy and analytics page
 * tracking by visibility. Also used as an empty placeholder fragment.
 */
public class BaseFragmentV4 extends Fragment {

    private static final String TAG = "BaseFragmentV4";
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            trackPage(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            trackPage(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before resume are reported by onResume instead.
        if (isResumed()) {
            trackPage(isVisibleToUser, true);
        }
    }

    /**
     * Starts or ends the analytics page of this fragment; fromUserHint tells a hint change from
     * a resume or pause.
     */
    public void trackPage(boolean visible, boolean fromUserHint) {
        Log.d(TAG, "trackPage " + visible + " " + getClass().getSimpleName());
        if (visible) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    protected void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
