/*
 * Lazily created single instance that holds a CompositeSubscription handed in from outside and
 * defines type names for sport and sharing statistics. The inner UploadCallback only logs the
 * outcome of an upload; no method here starts an upload.
 */
package com.quarinor.link.transaction.statistics;

import com.quarinor.account.ResultCallback;
import com.quarinor.link.util.LogUtil2;

import rx.subscriptions.CompositeSubscription;

public class StatisticsManager {
    private static StatisticsManager instance = null;
    private CompositeSubscription subscriptions;

    /**
     * Three type keys for sport data, followed by four for sharing targets.
     */
    public static final String TYPE_SPORT_DETAIL = "sportDetailStatistic";
    public static final String TYPE_SPORT_STEP = "sportStepStatistic";
    public static final String TYPE_SPORT_DATA = "sportDataStatistic";
    public static final String TYPE_WECHAT_FRIENDS = "weChatFriends";
    public static final String TYPE_WECHAT_MOMENTS = "weChatMoments";
    public static final String TYPE_QQ_FRIENDS = "QQFriends";
    public static final String TYPE_QQ_MOMENTS = "QQMoments";

    private StatisticsManager() {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Stored as given; getSubscriptions returns this same object, or null until it is set.
     */
    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;

    }

    /**
     * Non-static inner class, so each instance is tied to a StatisticsManager; onFailure logs the
     * status code it receives.
     */
    class UploadCallback implements ResultCallback {

        @Override
        public void onSuccess() {
            LogUtil2.d("dev","上传分享统计数据成功");
        }

        @Override
        public void onFailure(int code) {
            LogUtil2.d("dev","上传分享统计数据失败，状态：" + code);
        }
    }

}
