/*
 * Base fragment that owns a CompositeSubscription ended in onDestroy, manages at most one loading
 * dialog, and reports page starts and ends to MobclickAgent. Visibility comes from two sources,
 * the resume and pause lifecycle and the user-visible hint, and both feed onVisibilityChanged so
 * subclasses have a single hook.
 */
package com.quarinor.link.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quarinor.widgets.alertdialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements View.OnTouchListener {

  private static final String TAG = "BaseFragment";
  /**
   * Can be replaced through setSubscriptions. onDestroy then unsubscribes the supplied composite,
   * which ends it for every other holder too.
   */
  protected CompositeSubscription subscriptions = new CompositeSubscription();
  private LoadingDialog loadingDialog;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // The root view gets this fragment as its touch listener; super is not called here.
    view.setOnTouchListener(this);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // Consuming every touch on the root view stops touches on its empty areas from reaching views
    // behind the fragment.
    return true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unsubscribe();
  }

  protected void unsubscribe() {
    if (subscriptions != null && !subscriptions.isUnsubscribed()) {
      subscriptions.unsubscribe();
    }
  }

  public void showLoadingDialog() {
    // Each call dismisses any previous dialog and creates a new one, kept for dismissLoadingDialog.
    dismissLoadingDialog();
    loadingDialog = new LoadingDialog(getActivity(), false);
    // Clearing FLAG_DIM_BEHIND leaves the screen under the dialog undimmed.
    loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  public void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Only a fragment currently marked visible to the user reports on resume and pause, so a
    // hidden pager page is not counted.
    if (getUserVisibleHint()) {
      onVisibilityChanged(true, false);
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (getUserVisibleHint()) {
      onVisibilityChanged(false, false);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A hint change while resumed reports with fromUserHint true. Before resume, the hint is only
    // stored, and onResume reads it later.
    if (isResumed()) {
      onVisibilityChanged(isVisibleToUser, true);
    }
  }

  public void onVisibilityChanged(boolean visible, boolean fromUserHint) {
    if (visible) {
      // The page name is the runtime subclass's simple name, so each subclass reports under its
      // own name.
      Log.d(TAG, "onVisibilityChangedToUser: onPageStart " + getClass().getSimpleName());
      MobclickAgent.onPageStart(getClass().getSimpleName());
    } else {
      Log.d(TAG, "onVisibilityChangedToUser: onPageEnd " + getClass().getSimpleName());
      MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
  }

  public void setSubscriptions(CompositeSubscription subscriptions) {
    this.subscriptions = subscriptions;
  }
}
