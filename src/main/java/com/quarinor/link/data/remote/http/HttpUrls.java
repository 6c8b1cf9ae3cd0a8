/*
 * Central table of timeouts and service URLs. When the system property named by HOST_PROPERTY is
 * set, each base URL becomes that host plus a fixed path prefix. Otherwise each falls back to a
 * built-in host, with BASE_URL, WEATHER_URL and H5_URL chosen by AppUtils environment checks and
 * MobileAuthorization getters. Every value is computed once when the class initializes, so the
 * property must be set before this class is first used. All page URLs derive from H5_URL.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.jni.MobileAuthorization;
import com.quarinor.link.util.AppUtils;

public class HttpUrls {
    public static final int CONNECT_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 10;
    public static final int WRITE_TIMEOUT = 10;
    public static final int UPLOAD_TIMEOUT = 30;
    /**
     * Passed to RetryInterceptor, this allows three re-sends after the first attempt, four
     * requests in all.
     */
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * 5 * 60 = 300, five minutes by the field's name.
     */
    public static final int CACHE_EXPIRE_SECONDS = 5 * 60;

    /**
     * System property: one server that stands in for every host below, e.g.
     * "http://127.0.0.1:8080/". Unset, the given hosts are used.
     */
    public static final String HOST_PROPERTY = "link.host";
    /**
     * Read once when the class loads; null means the property is unset.
     */
    private static final String HOST = System.getProperty(HOST_PROPERTY);

    /**
     * No separator is added before "epo/", so the override host needs its trailing slash.
     */
    public static final String MEDIATEK_DOWNLOAD_URL = HOST != null ? HOST + "epo/" : "http://wpepodownload.mediatek.com/";
    /** The update server (VersionApi). */
    public static final String OTA_URL = HOST != null ? HOST : "https://ota.example/";
    /**
     * Unlike the other hosts, this one ignores the override.
     */
    public static final String TEST_HOST_URL = "http://test.example:9290";

    /**
     * Precedence runs override host, then dev, then product, then the test host. Dev is checked
     * first, so it wins if both environment checks hold.
     */
    public static final String BASE_URL = HOST != null ? HOST + "sportapi/v1/" : AppUtils.isDevEnvironment() ? "https://dev.example:9090/sportapi/v1/" : (AppUtils.isProductEnvironment() ? "http://sport.example:9099/sportapi/v1/" :
            MobileAuthorization.getTestHost());

    /**
     * Weather and H5 have no dev branch, so any environment other than product uses the test
     * getter.
     */
    public static final String WEATHER_URL = HOST != null ? HOST + "weather/" : AppUtils.isProductEnvironment() ? MobileAuthorization.getProductHostForWeather() : MobileAuthorization.getTestHostForWeather();

    public static final String H5_URL = HOST != null ? HOST + "h5/" : AppUtils.isProductEnvironment() ? MobileAuthorization.getProductHostForH5() : MobileAuthorization.getTestHostForH5();

    /**
     * With the override this resolves to the host followed by "h5/phico_plan/peacock.html".
     */
    public static final String PEACOCK_PAGE_URL = H5_URL + "phico_plan/peacock.html";

    public static final String TRAN_LEVEL_PAGE_URL = H5_URL + "phico_plan/phicomSport/tranlevel/tranlevel.html";

    public static final String DIFFICULT_LEVEL_PAGE_URL = H5_URL + "phico_plan/phicomSport/difficultLevel/difficultLevel.html";

    public static final String TIME_PAGE_URL = H5_URL + "phico_plan/phicomSport/time/time.html";

    public static final String REPLAN_DETAIL_PAGE_URL = H5_URL + "phico_plan/phicomSport/replandetail/plandetail.html";

    /**
     * This and PEACOCK_PAGE_3_URL resolve to the same address as PEACOCK_PAGE_URL.
     */
    public static final String PEACOCK_PAGE_2_URL = H5_URL + "phico_plan/peacock.html";

    public static final String PEACOCK_PAGE_3_URL = H5_URL + "phico_plan/peacock.html";

    public static final String TARGET_TRAIN_PAGE_URL = H5_URL + "phico_plan/targetTrain/targetTrain.html";

    public static final String TARGET_TYPE_PAGE_URL = H5_URL + "phico_plan/targetTrain/targetType.html";

    public static final String TARGET_DISTANCE_PAGE_URL = H5_URL + "phico_plan/targetTrain/targetDistance/targetDistance.html";

    public static final String TARGET_TIME_PAGE_URL = H5_URL + "phico_plan/targetTrain/targetTime/targetTime.html";

    public static final String TARGET_CONS_PAGE_URL = H5_URL + "phico_plan/targetTrain/targetCons/targetCons.html";

    public static final String SHARE_SPORT_URL = H5_URL + "share/sharesport/";

    public static final String SHARE_URL = H5_URL + "share/";

    /**
     * Unlike SHARE_URL and SHARE_SPORT_URL, this one has no trailing slash.
     */
    public static final String SHARE_MAP_URL = H5_URL + "share/sharemap";

    /**
     * Apart from the override, the account host does not vary with the environment.
     */
    public static final String ACCOUNT_BASE_URL = HOST != null ? HOST + "account/hermes/" : "https://account.example:8443/account/hermes/";

    public static final String SPORT_RANGE_URL = H5_URL+"sportrange/index.html";

    public static final String GUIDE_URL = H5_URL+"guide/selectproduct.html";

    public static final String PROBLEM_URL = H5_URL+"problem/selectproduct.html";

    public static final String FEEDBACK_URL = H5_URL+"feedback/index.html";

    public static final String AGREEMENT_URL = H5_URL+"agreement/agreement.html";

    public static final String BIND_LINK_URL = H5_URL+"bootpage/bind_link.html";

}
