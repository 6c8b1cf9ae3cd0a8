/*
 * Base class for provider-specific Firebase sign-in. login registers this handler as
 * FirebaseAgent's current handler and then calls the subclass's startSignIn. The provider's result
 * comes back through the subclass to signInWithToken, which signs in to FirebaseAuth with the
 * subclass's credential, fetches an ID token and reports each outcome through LoginCallbacks.
 * logout clears the current handler and calls signOutProvider.
 */
package com.quarinor.link.transaction.login.firebase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

public abstract class ThirdPartyLoginHandler<T> {

    static final String TAG = "FirebaseLogin";
    /**
     * Taken when the handler is constructed; subclasses use the same instance to sign out.
     */
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    LoginCallbacks callbacks;

    ThirdPartyLoginHandler(LoginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    void signInWithToken(final T token) {
        // onLoginStart fires before the asynchronous sign-in; the matching onLoginEnd comes when
        // the sign-in task completes.
        callbacks.onLoginStart();

        AuthCredential credential = createCredential(token);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            LogUtil2.debug(TAG, "LoginWithCredential:success");
                            final FirebaseUser user = firebaseAuth.getCurrentUser();
                            if (user != null) {
                                // Passing false asks for the cached ID token, which is only
                                // refreshed if it has expired.
                                user.getToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<GetTokenResult> tokenTask) {
                                        if (tokenTask.isSuccessful()) {
                                            callbacks.onLoginSuccess(user, tokenTask.getResult().getToken());
                                        } else {
                                            LogUtil2.warn(TAG, "GetToken:failure");
                                            callbacks.showError(R.string.login_error);
                                        }
                                    }
                                });
                            } else {
                                LogUtil2.error(TAG, "Login Error! Null user.");
                                callbacks.showError(R.string.login_error_no_user);
                            }
                        } else {
                            task.getException().printStackTrace();
                            LogUtil2.warn(TAG, "LoginWithCredential:failure");
                            // Every credential sign-in failure is shown with the duplicate-user
                            // message, whatever the cause.
                            callbacks.showError(R.string.login_error_duplicate_user);
                        }
                        // onLoginEnd runs once the sign-in task completes, before the token task
                        // does. On the success path, onLoginSuccess or its error therefore arrives
                        // after onLoginEnd.
                        callbacks.onLoginEnd();
                    }
                });
    }

    abstract void startSignIn();

    abstract void signOutProvider();

    abstract AuthCredential createCredential(T token);

    public abstract void initialize(FragmentActivity activity, Bundle extras);

    public final void login() {
        LogUtil2.debug(TAG, "Login: " + this);
        // The handler is registered before sign-in starts, so logoutCurrent can reach it while a
        // sign-in is still in progress.
        FirebaseAgent.setCurrentLogin(this);
        startSignIn();
    }

    public final void logout() {
        LogUtil2.debug(TAG, "Logout: " + this);
        // The current handler is cleared before the provider sign-out, so a second logoutCurrent
        // call does nothing.
        FirebaseAgent.setCurrentLogin(null);
        signOutProvider();
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Implemented by the host UI. showError receives a string resource id, and onLoginSuccess
     * receives the Firebase user together with its ID token string.
     */
    public interface LoginCallbacks {
        void onLoginStart();

        void onLoginEnd();

        void showError(int message);

        void onLoginCancel();

        void onConnectionFailed();

        void onLogoutDone();

        void onLoginSuccess(FirebaseUser user, String token);
    }
}
