/*
 * Runs the splash start-up. It checks Play services, then requests every permission; once the
 * all-permissions request is granted, it may start a device-ownership login while it loads data.
 * The loadingData and loginPending flags let whichever of the two finishes last trigger the single
 * LoginRedirector call, unless data loading routes to the login guide or location select first.
 * The shared CompositeSubscription must be set through setSubscription before requesting
 * permissions, since the login, the data load and the redirector all add to it.
 */
package com.quarinor.link.presenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.DeviceOwnershipApi;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.login.LoginRedirector;
import com.quarinor.link.transaction.login.firebase.FirebaseAgent;
import com.quarinor.link.ui.me.LocationSelectActivity;
import com.quarinor.link.ui.me.LoginGuide;
import com.quarinor.link.ui.me.SplashActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashPresenter implements PermissionContract.PermissionPresenter {

    private static final String TAG = "SplashPresenter";
    private DataRepository mDataRepository = DataRepository.peekInstance();
    /**
     * Must be the SplashActivity itself, because the navigation helpers cast it to Activity and
     * SplashActivity.
     */
    private PermissionContract.PermissionView view;
    CompositeSubscription subscriptions;
    /**
     * Result of the device login, read by loadData when it finishes after the login.
     */
    private boolean loginSuccess = false;
    /**
     * True from permission grant until loadData reaches the redirect branch; while true, login
     * callbacks only record their result.
     */
    private boolean loadingData = false;
    /**
     * True while a device login request is in flight; while true, loadData leaves the redirect to
     * the login callback.
     */
    private boolean loginPending = false;
    boolean needUpdate = false;
    private Object mLock = new Object();

    public SplashPresenter(PermissionContract.PermissionView splashActivity) {
        this.view = splashActivity;
    }

    @Override
    public void setPermissionGranted(boolean granted) {
        // Stores the flag in needUpdate and does nothing else.
        this.needUpdate = granted;
    }

    @Override
    public Object getPermissionState() {
        return mLock;
    }

    @Override
    public void requestPermissions() {
        // If Play services are unavailable, the listener kills the app process; permissions are
        // requested only when the check passes.
        boolean canRequest = FirebaseAgent
                .checkPlayServices(view.getActivity(), new FirebaseAgent.ServicesUnavailableListener() {
                    @Override
                    public void onUnavailable() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        if (canRequest) {
            PermissionUtil.requestAllPermissions(this.view.getActivity(), permissionListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the same listener so grant results from the system dialog reach
        // permissionListener.
        PermissionUtil.onRequestPermissionsResult(view.getActivity(), requestCode, permissions, grantResults, permissionListener);
    }

    @Override
    public void checkPermissions() {
        syncCommonData();

    }

    @Override
    public void openPermissionSettings() {
    }

    /**
     * Only logs the active network's name and connection state when one is available; nothing is
     * synced.
     */
    private void syncCommonData() {
        ConnectivityManager connMgr = (ConnectivityManager)
                view.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            LogUtil2.debug(TAG, "syncCommonData::network name = " + activeNetworkInfo.getTypeName());
            LogUtil2.debug(TAG, "syncCommonData::isConnected = " + activeNetworkInfo.isConnected());
            switch (activeNetworkInfo.getType()) {

                case ConnectivityManager.TYPE_MOBILE:
                    if (!mDataRepository.isNetTipEnabled()) {
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * If data is already done, redirects now; otherwise loadData picks up loginSuccess. Because
     * loadingData stays true after loadData routes to the guide or location screen, a late result
     * then redirects nowhere.
     */
    private void onLoginSuccess() {
        loginPending = false;
        loginSuccess = true;
        if (!loadingData) {
            startLoginTransaction(true);
        }
    }

    private void onLoginFailure() {
        loginPending = false;
        loginSuccess = false;
        if (!loadingData) {
            startLoginTransaction(false);
        }
    }

    /**
     * Logs in by checking this device's id; either outcome clears loginPending through the
     * handlers above.
     */
    private void loginWithDeviceId() {
        Subscription
                subscription =
                new DeviceOwnershipApi().checkDeviceOwnership(AppUtils.getDeviceId(), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        onLoginSuccess();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        onLoginFailure();
                    }
                });
        subscriptions.add(subscription);

    }


    private void navigateToLoginGuide() {
        Activity srcActivity = (Activity) view;
        Intent intent = new Intent(srcActivity, LoginGuide.class);
        srcActivity.startActivity(intent);
        srcActivity.finish();
    }

    /**
     * The redirector adds its own requests to the same shared subscription set.
     */
    private void startLoginTransaction(boolean loginSuccess) {
        LoginRedirector
                loginRedirector =
                new LoginRedirector((SplashActivity) view);
        loginRedirector.setSubscriptions(subscriptions);
        loginRedirector.redirect(loginSuccess);
    }

    private void navigateToLocationSelect() {
        Activity srcActivity = (Activity) view;
        Intent intent = new Intent(srcActivity, LocationSelectActivity.class);
        srcActivity.startActivity(intent);
        srcActivity.finish();
    }

    public void loadData() {
        // Emits no values and simply completes; the io/main hop means the routing below runs on
        // the main thread after the permission callback has returned.
        Observable<Integer> observable = Observable.create(new Observable.OnSubscribe<Integer>() {
            int count = 2;

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                subscriber.onStart();
                LogUtil2.debug(TAG, "loadingData内部call函数执行");
                subscriber.onCompleted();
            }
        });
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                        // The login-guide check comes first, then location select, and the
                        // redirect happens only when both stored values differ from "empty". Both
                        // navigations finish the splash.
                        if (mDataRepository.getLoginGuideKey().equals("empty")) {
                            navigateToLoginGuide();
                        } else if (mDataRepository.getLoginLocation().equals("empty")) {
                            navigateToLocationSelect();
                        } else {
                            // Cleared only here, so a login that finishes later redirects on its own.
                            loadingData = false;
                            if (!loginPending) {
                                startLoginTransaction(loginSuccess);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer number) {

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Request required permissions listener, and then go to next stage after all permissions granted.
     */
    private PermissionUtil.PermissionCallback permissionListener = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                // Only REQUEST_CODE_ALL starts the flow; other codes are ignored.
                case PermissionUtil.REQUEST_CODE_ALL:

                    // Set before the login starts, so a failure reported at once (no network) only
                    // records loginSuccess = false and leaves the redirect to loadData.
                    loadingData = true;
                    if (AccountManager.getInstance().isLoggedIn()) {
                        // Left false for a user who is not logged in, so loadData's completion
                        // redirects with loginSuccess still false.
                        loginPending = true;
                        if (AppUtils.isNetworkAvailable()) {
                            loginWithDeviceId();
                        } else {
                            onLoginFailure();
                        }
                    }

                    // Runs whether or not a login was started, in parallel with it.
                    loadData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }


}
