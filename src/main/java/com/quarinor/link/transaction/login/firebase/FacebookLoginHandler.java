/*
 * Facebook version of ThirdPartyLoginHandler. initialize creates a CallbackManager and registers a
 * callback with LoginManager, and startSignIn asks for the email and public_profile permissions.
 * The host activity must pass its results to onActivityResult so that the CallbackManager can
 * dispatch them to the registered callback. On success, the access token goes to signInWithToken,
 * which turns it into a Firebase credential through createCredential.
 */
package com.quarinor.link.transaction.login.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

import java.util.Arrays;
import java.util.List;

class FacebookLoginHandler extends ThirdPartyLoginHandler<AccessToken> {

    private List<String> permissions;
    private CallbackManager callbackManager;
    private Activity activity;

    FacebookLoginHandler(LoginCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void initialize(FragmentActivity activity, Bundle extras) {
        // initialize must run before startSignIn or onActivityResult; otherwise callbackManager
        // and activity are still null.
        callbackManager = CallbackManager.Factory.create();

        this.activity = activity;
        permissions = Arrays.asList("email", "public_profile");

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "facebook:onSuccess:" + loginResult);
                        signInWithToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "facebook:onCancel");
                        // A cancellation is reported through onLoginCancel only, with no error
                        // message shown.
                        callbacks.onLoginCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "facebook:onError", error);
                        // Facebook errors are shown as the generic login error; the exception is
                        // only logged.
                        callbacks.showError(R.string.login_error);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    AuthCredential createCredential(AccessToken token) {
        return createFacebookCredential(token);
    }

    AuthCredential createFacebookCredential(AccessToken token) {
        LogUtil2.debug(TAG, "handleFacebookAccessToken:" + token);

        // Only the token string is used to build the Firebase credential.
        return FacebookAuthProvider.getCredential(token.getToken());
    }

    @Override
    void startSignIn() {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    void signOutProvider() {
        // The Firebase session is signed out first, then the Facebook session, and onLogoutDone is
        // called at once on the same thread.
        firebaseAuth.signOut();
        LoginManager.getInstance().logOut();
        callbacks.onLogoutDone();
    }
}
