// Stand-in for the Google sign-in API. The sign-in screen is StandInSignInActivity: it signs in the
// account a run sets in the system property standin.google.account (an e-mail address), and is
// cancelled when none is set.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    static final String EXTRA_ACCOUNT = "standin.google.account";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), StandInSignInActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        return new GoogleSignInResult(email == null || email.isEmpty() ? null : new GoogleSignInAccount(email));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(client.isConnected() ? Status.SUCCESS : Status.CANCELED));
    }
}
