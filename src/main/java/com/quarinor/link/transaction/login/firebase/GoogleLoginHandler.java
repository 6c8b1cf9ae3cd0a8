/*
 * Google version of ThirdPartyLoginHandler. initialize reads a string resource id from extras
 * under GOOGLE_CLIENT_ID_KEY, requests an ID token for that client id plus the email, and connects
 * a GoogleApiClient. startSignIn launches the Google sign-in intent with RC_SIGN_IN. The host
 * activity must pass its results to onActivityResult, which hands a successful account to
 * signInWithToken. createCredential then builds the Firebase credential from the account's ID
 * token.
 */
package com.quarinor.link.transaction.login.firebase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

class GoogleLoginHandler extends ThirdPartyLoginHandler<GoogleSignInAccount>
        implements GoogleApiClient.OnConnectionFailedListener {

    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient googleApiClient;
    private FragmentActivity activity;

    GoogleLoginHandler(LoginCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void initialize(FragmentActivity activity, Bundle extras) {
        this.activity = activity;

        // extras holds a resource id, not the string itself. If the key is missing, getInt returns
        // 0, and getString(0) throws Resources.NotFoundException.
        Log.d(TAG, activity.getString(extras.getInt(FirebaseAgent.GOOGLE_CLIENT_ID_KEY)));

        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(extras.getInt(FirebaseAgent.GOOGLE_CLIENT_ID_KEY)))
                .requestEmail()
                .build();

        // The client is built on the application context, and connect must finish before
        // signOutProvider can sign the account out.
        googleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so the host can forward every activity
        // result here.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result =
                    Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result == null) {
                Log.d(TAG, " google login result==null !!");
            } else {
                Log.d(TAG, result.getStatus().toString());
                // A result that is not a success, such as a cancelled sign-in, is only logged, and
                // no LoginCallbacks method is called.
                if (result.isSuccess()) {
                    signInWithToken(result.getSignInAccount());
                }
            }
        }
    }

    @Override
    AuthCredential createCredential(GoogleSignInAccount account) {
        return createGoogleCredential(account);
    }

    AuthCredential createGoogleCredential(GoogleSignInAccount account) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());

        // Only the ID token is passed; the access-token argument is null.
        return GoogleAuthProvider.getCredential(account.getIdToken(), null);
    }

    @Override
    void startSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    void signOutProvider() {
        firebaseAuth.signOut();
        // Firebase is always signed out. Google sign-out, and with it onLogoutDone, happens only
        // while the client is connected.
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                    new ResultCallback() {
                        @Override
                        public void onResult(@NonNull final Result result) {
                            // The Status is not inspected; onLogoutDone fires whatever the
                            // sign-out result was.
                            handleSignOut((Status) result);
                        }

                        public void handleSignOut(@NonNull Status status) {
                            callbacks.onLogoutDone();
                        }
                    }
            );
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A connection failure is only logged and passed on through onConnectionFailed.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        callbacks.onConnectionFailed();
    }
}
