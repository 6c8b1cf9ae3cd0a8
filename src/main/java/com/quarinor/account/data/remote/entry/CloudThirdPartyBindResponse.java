package com.quarinor.account.data.remote.entry;

/**
 * Reply of binding a mail address and password to a third-party account.
 */
public class CloudThirdPartyBindResponse {
    public String error;
    public String reason;
    public String uid;
}
