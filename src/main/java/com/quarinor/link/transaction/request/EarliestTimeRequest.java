/*
 * Fetches, for each device and data type, the first timestamp the server holds, and stores it in
 * two places through DataRepository. Each entry of every type except RunBean is saved to a
 * per-device config under a category name, using the formatted MAC address. In the same loop,
 * running minimums are kept for the run, sleep, walk and resting-heart-rate categories, and these
 * are saved as account-wide earliest times once the loop ends. The subscriber only logs errors and
 * does nothing on completion.
 */
package com.quarinor.link.transaction.request;

import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.EarliestTime;
import com.quarinor.link.transaction.SubscriptionHolder;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

import rx.Subscriber;

public class EarliestTimeRequest extends SubscriptionHolder {
    private static EarliestTimeRequest instance;

    private DataRepository mDataRepository = DataRepository.peekInstance();
    private String TAG = "RequestEarliestStampTime";

    public static EarliestTimeRequest getInstance() {
        if (instance == null) {
            instance = new EarliestTimeRequest();
        }
        return instance;
    }

    /**
     * Each call replaces the inherited subscription field with the new fetch.
     */
    public void requestEarliestTimes() {
        subscription = mDataRepository.fetchEarliestTimeByDeviceType(new EarliestTimeSubscriber());
    }

    class EarliestTimeSubscriber extends Subscriber<CommonResponse<List<EarliestTime>>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.error("link", "EarliestTimeSubscriber error :" + e);
        }

        @Override
        public void onNext(CommonResponse<List<EarliestTime>> response) {
            handleResponse(response);
        }

        /**
         * Does nothing unless the server code is "0".
         */
        public void handleResponse(CommonResponse<List<EarliestTime>> response) {
            if ("0".equals(response.getCode())) {
                List<EarliestTime> list = response.getData();
                // An empty string means "no stamp seen yet" for the category. Stamps are compared
                // as strings, which follows time order only when every stamp has the same
                // fixed-width layout.
                String sport_stamp = "";
                String walk_stamp = "";
                String sleep_stamp = "";
                String resting_heart_rate_stamp = "";
                for (EarliestTime time : list) {
                    String type = time.getData_type();
                    String create_time = time.getFirst_stamp();
                    // The MAC is normalised before it is used as the key for the per-device config
                    // entries.
                    String mac = AppUtils.formatMac(time.getMac());
                    // Entries with an empty stamp are ignored for both the per-device and the
                    // overall earliest times.
                    if (!TextUtils.isEmpty(create_time)) {
                        // keep the earliest stamp of each category
                        if (type.equals("SleepBean")) {
                            mDataRepository.saveEarliestTimeInConfig(mac, "sleep", create_time);
                            // The first sleep stamp is taken directly, and a later stamp replaces
                            // it when it sorts lower or equal. For example, stamps "b" then "a"
                            // leave "a".
                            if (TextUtils.isEmpty(sleep_stamp) || sleep_stamp.compareTo(create_time) >= 0) {
                                sleep_stamp = create_time;
                            }
                        } else if (type.equals("SleepDetailBean")) {
                            mDataRepository.saveEarliestTimeInConfig(mac, "sleep_detail", create_time);
                        } else if (type.equals("HeartRateBean")) {
                            mDataRepository.saveEarliestTimeInConfig(mac, "heart_rate", create_time);
                        } else if (type.equals("RestingHeartRateBean")) {
                            // The category key is written as "reseting_heart_rate" here and in the
                            // overall save below, so both stores use that spelling.
                            mDataRepository.saveEarliestTimeInConfig(mac, "reseting_heart_rate", create_time);
                            if (TextUtils.isEmpty(resting_heart_rate_stamp)) {
                                resting_heart_rate_stamp = create_time;
                            } else {
                                resting_heart_rate_stamp = resting_heart_rate_stamp.compareTo(create_time) < 0
                                        ? resting_heart_rate_stamp : create_time;
                            }
                        } else if (type.equals("RunBean")) {
                            // Run stamps update only the overall minimum and are never written to
                            // the per-device config.
                            if (TextUtils.isEmpty(sport_stamp)) {
                                sport_stamp = create_time;
                            } else {
                                sport_stamp = sport_stamp.compareTo(create_time) < 0 ? sport_stamp : create_time;
                            }
                        } else if (type.equals("WalkBean")) {
                            mDataRepository.saveEarliestTimeInConfig(mac, "step", create_time);
                            if (TextUtils.isEmpty(walk_stamp)) {
                                walk_stamp = create_time;
                            } else {
                                walk_stamp = walk_stamp.compareTo(create_time) < 0 ? walk_stamp : create_time;
                            }
                        } else if (type.equals("WalkDetailBean")) {
                            mDataRepository.saveEarliestTimeInConfig(mac, "step_detail", create_time);
                        }
                    }
                }
                // All four overall values are saved only when a run stamp was found. In that case
                // any other category that never received a stamp is saved as an empty string.
                if (!TextUtils.isEmpty(sport_stamp)) {
                    mDataRepository.saveEarliestTime("sport", sport_stamp);
                    mDataRepository.saveEarliestTime("sleep", sleep_stamp);
                    mDataRepository.saveEarliestTime("reseting_heart_rate", resting_heart_rate_stamp);
                    mDataRepository.saveEarliestTime("step", walk_stamp);
                }
            }
        }
    }
}
