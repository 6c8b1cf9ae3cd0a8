package com.quarinor.account.data.remote.entry;

/**
 * Reply of the cloud login with a third-party (Google, Facebook) token. Expiries are in seconds.
 */
public class CloudThirdPartyLoginResponse {
    public String error;
    public String reason;
    public String uid;
    public String access_token;
    public String access_token_expire;
    public String refresh_token;
    public String refresh_token_expire;
    public String mailaddress;
}
