// Stand-in for the result of a Firebase sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
