/*
 * Contract between the home screen and its presenter. The presenter manages Bluetooth sync,
 * weather, device type and the loading of today's, yesterday's and seven-day statistics, and it
 * pushes the results to the view through its update and unavailable callbacks. Since it extends
 * SubscriptionAware, the view hands it the subscription container.
 */
package com.quarinor.link.presenter.home;

import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.SportQueryDistance;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.ui.home.HomeStatisticsBean;

import java.util.List;

public interface HomeContract {

    interface HomeView {

        void onNewsStatusChanged(boolean newsStatus);

        /**
         * The step, sleep and heart-rate cards each have an update callback that carries data and
         * a separate callback for when no data is available; training has only the unavailable
         * callback.
         */
        void updateStepCard(Step step);

        void onTodayDataChanged();

        void notifyTodayAdapter();

        void onSyncPaused();

        void onSyncFinished();

        void updateSleepCard(final SleepQueryResult result);

        void onSleepUnavailable();

        void updateHeartRateCard(RestingHeartRate rate);

        void onHeartRateUnavailable();

        void onDeviceTypeUpdated(int type);

        void onStepsUnavailable();

        void onRecordsCleared();

        /**
         * (0, 0) starts a sync, -1 reports a failed one; other counts are sent and total packets.
         */
        void onSyncStatusChanged(int packageNum, int totalPackage);

        void onConnectionStateChanged(int newState);

        void updateWeatherNow(WeatherInfo.DataBean.NowBean now);

        void onTrainingUnavailable();

        void updateAirQuality(WeatherInfo.DataBean.AirBean air);

        void requestRefreshAll();

        /**
         * The yesterday and seven-day cards share one HomeStatisticsBean type.
         */
        void updateYesterdayCard(HomeStatisticsBean statistics);

        void updateSevenDayCard(HomeStatisticsBean statistics);
    }

    interface HomePresenter extends SubscriptionAware {
        void start();

        void onDestroy();

        /**
         * startSync and stopSync act on the sync whose progress is reported through
         * onSyncStatusChanged, onSyncPaused and onSyncFinished.
         */
        void startSync();

        void stopSync();

        BluetoothManager getBluetoothManager();

        void refresh();

        void refreshWeather();

        void loadHomeData();

        int getDeviceType();

        int getCurrentDeviceType();

        List<Step> getYesterdaySports();

        List<RestingHeartRate> getCurrentDaySports();

        /**
         * Returns the seven-day totals per sport type, as the seven-day card shows them.
         */
        List<SportQueryDistance> getSevenDaySports();
    }
}
