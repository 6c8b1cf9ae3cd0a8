// Stand-in for Tencent Cloud's short-lived credential provider (secret id, key and lifetime).
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    private final String secretId;
    private final long expiresAtMillis;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long durationSeconds) {
        this.secretId = secretId;
        this.expiresAtMillis = System.currentTimeMillis() + durationSeconds * 1000L;
    }

    /** Whether the credentials are still valid at the given time. */
    public boolean isValid(long nowMillis) {
        return secretId != null && !secretId.isEmpty() && nowMillis < expiresAtMillis;
    }
}
