// Stand-in for a Facebook access token: here, the account a run signed in with.
package com.facebook;

import java.util.Set;

public final class AccessToken {
    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Set<String> permissions) {
        this.token = token;
        this.permissions = permissions;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AccessToken{permissions=" + permissions + "}";
    }
}
