// Stand-in for a signed-in Google account. Its ID token is the account's e-mail address, which
// the stand-in Firebase auth reads back.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getId() {
        return Integer.toHexString(email.toLowerCase().hashCode());
    }

    public String getIdToken() {
        return email;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + email + "}";
    }
}
