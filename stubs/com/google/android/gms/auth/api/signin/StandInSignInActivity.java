// Stand-in for Google's sign-in screen: returns at once with the account from the system property
// standin.google.account (RESULT_OK), or cancelled when it is not set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty(GoogleSignInApi.EXTRA_ACCOUNT);
        if (email == null || email.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, email));
        }
        finish();
    }
}
