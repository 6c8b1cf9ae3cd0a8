/*
 * Static entry point for Firebase and third-party sign-in. initialize sets up the Facebook SDK and
 * Firebase, subscribes to a messaging topic and stores the listener that MessagingService later
 * reads. checkPlayServices reports whether Google Play services are usable. createLoginHandler
 * picks a handler by provider key. currentLogin is set by a handler's login() and cleared by its
 * logout(), so logoutCurrent signs out whichever handler last started a login.
 */
package com.quarinor.link.transaction.login.firebase;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quarinor.link.R;

public class FirebaseAgent {

    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_FACEBOOK = "facebook";

    public static final String GOOGLE_CLIENT_ID_KEY = "google_client_id";
    public static final String FACEBOOK_BUTTON_KEY = "facebook_button";
    private static final String FIREBASE_TOPIC = "phicare_android_all";
    private static final String TAG = "FirebaseAgent";
    private static final int PLAY_SERVICES_REQUEST_CODE = 9000;
    /**
     * Process-wide state, shared with ThirdPartyLoginHandler through the package-private
     * setCurrentLogin.
     */
    private static ThirdPartyLoginHandler currentLogin;
    private static RemoteMessageListener messageListener;

    /**
     * Until this runs, getMessageListener returns null.
     */
    public static void initialize(Application app, RemoteMessageListener listener) {
        FacebookSdk.sdkInitialize(app.getApplicationContext());
        AppEventsLogger.activateApp(app);
        messageListener = listener;
        FirebaseApp.initializeApp(app);
        // The topic subscription is requested again on every call to initialize.
        FirebaseMessaging.getInstance().subscribeToTopic(FIREBASE_TOPIC);
    }

    public static boolean checkPlayServices(final Activity context, final ServicesUnavailableListener listener) {
        Log.d(TAG, "token: " + FirebaseInstanceId.getInstance().getToken());
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS makes the method return false right away. The listener is
        // called later, either when the error dialog is cancelled or dismissed, or at once after
        // the toast when the error cannot be resolved by the user.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // PLAY_SERVICES_REQUEST_CODE is the request code of the error dialog; it differs
                // from the Google sign-in code RC_SIGN_IN.
                Dialog dialog = googleAPI.getErrorDialog(context, result, PLAY_SERVICES_REQUEST_CODE);
                dialog.setOnCancelListener(new Dialog.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onUnavailable();
                    }
                });
                dialog.setOnDismissListener(new Dialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onUnavailable();
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(context,
                        context.getResources().getString(R.string.toast_playservices_unrecoverable),
                        Toast.LENGTH_LONG).show();
                listener.onUnavailable();
            }
            // false is returned while the dialog may still be on screen, so callers should rely on
            // the listener for the outcome of the user's choice.
            return false;
        }
        return true;
    }

    public static ThirdPartyLoginHandler createLoginHandler(String key, ThirdPartyLoginHandler.LoginCallbacks callbacks) {
        // Only "google" and "facebook" are accepted. Any other key throws
        // UnsupportedOperationException, and a null key throws NullPointerException from the
        // String switch.
        switch (key) {
            case PROVIDER_GOOGLE:
                return new GoogleLoginHandler(callbacks);
            case PROVIDER_FACEBOOK:
                return new FacebookLoginHandler(callbacks);
            default:
                throw new UnsupportedOperationException("Method of sign in is unsupported!");
        }
    }

    public static void logoutCurrent() {
        // Does nothing when no login has been started or the last handler has already logged out.
        if (currentLogin != null) {
            currentLogin.logout();
        }
    }

    public static String getFirebaseToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    static void setCurrentLogin(ThirdPartyLoginHandler currentLogin) {
        FirebaseAgent.currentLogin = currentLogin;
    }

    public static RemoteMessageListener getMessageListener() {
        return messageListener;
    }

    public interface ServicesUnavailableListener {
        void onUnavailable();
    }
}
