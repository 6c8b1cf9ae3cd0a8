// Stand-in for a Firebase user, made from the provider account it signed in with. Its ID token is
// an opaque string renewed after an hour or on request.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {
    private static final long TOKEN_LIFETIME_MILLIS = 3600_000L;

    private final String uid;
    private final String email;
    private final String displayName;
    private final List<String> providers;
    private String idToken;
    private long idTokenExpiry;

    FirebaseUser(String provider, String account) {
        this.uid = UUID.nameUUIDFromBytes((provider + ":" + account).getBytes()).toString().replace("-", "");
        this.email = account.contains("@") ? account : null;
        this.displayName = account.contains("@") ? account.substring(0, account.indexOf('@')) : account;
        this.providers = Collections.singletonList(provider);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public List<String> getProviders() {
        return providers;
    }

    public synchronized Task<GetTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        if (forceRefresh || idToken == null || now >= idTokenExpiry) {
            idToken = uid + "." + now + "." + UUID.randomUUID().toString().replace("-", "");
            idTokenExpiry = now + TOKEN_LIFETIME_MILLIS;
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
