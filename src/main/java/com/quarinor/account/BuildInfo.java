/*
 * Build-time constants. SERVER_URL is the default account server used by
 * AccountConfig.DEFAULT_BASE_URL when the account.url system property is not set.
 */
package com.quarinor.account;

public final class BuildInfo {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.quarinor.account";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String SERVER_URL = "https://account.vendor.example/intl_account/intl/";
    public static final boolean ENABLED = Boolean.parseBoolean("true");

}
