// Stand-in for Firebase auth: a credential with a token signs in the account it names (the Google
// e-mail or the Facebook account set by the run); an empty one fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential has no token"));
        }
        final FirebaseUser user = new FirebaseUser(credential.provider, credential.token);
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
