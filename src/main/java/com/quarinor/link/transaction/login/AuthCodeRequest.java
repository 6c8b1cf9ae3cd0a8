/*
 * Requests an authorization code from the account service, using the client id and secret returned
 * by MobileAuthorization. The request's Subscription is tracked in the activity's
 * CompositeSubscription.
 */
package com.quarinor.link.transaction.login;

import android.app.Activity;

import com.quarinor.account.request.AuthorizationCodeApi;
import com.quarinor.link.jni.MobileAuthorization;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.BaseFragmentActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AuthCodeRequest {
    private static String TAG = "AuthorizationCodeRequest";
    private final DataRepository mDataRepository = DataRepository.peekInstance();
    Activity activity;
    CompositeSubscription subscriptions;

    public AuthCodeRequest(BaseFragmentActivity activity) {
        this.activity = activity;
        this.subscriptions = activity.getSubscriptions();
    }

    public void requestAuthorizationCode() {
        AuthorizationCodeApi authorizationCodeApi = new AuthorizationCodeApi();
        // The returned Subscription is only stored; nothing in this class reads a result from the
        // request.
        Subscription subscription = authorizationCodeApi.requestAuthorizationCode(MobileAuthorization.getCloudAccountClientId(),
                MobileAuthorization.getCloudAccountClientSecret(), null);
        subscriptions.add(subscription);
    }

}
