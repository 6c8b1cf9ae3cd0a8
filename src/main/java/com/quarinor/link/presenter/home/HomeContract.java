package com.quarinor.link.presenter.home;

import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.ui.home.HomeStatisticsBean;

import java.util.List;

public interface HomeContract {

    interface HomeView {

        void setLoading(boolean isLoading);

        void showStep(Step step);

        void showLoading();

        void hideLoading();

        void showSyncing();

        void hideSyncing();

        void showSleepResult(final SleepQueryResult result);

        void showNoSleepData();

        void showRestingHeartRate(RestingHeartRate rate);

        void showNoHeartRateData();

        void showStepGoal(int step);

        void showNoStepData();

        void showHomeError();

        /**
         * Passes the step count together with the goal, so the view can draw progress without
         * asking the presenter again.
         */
        void showStepProgress(int steps, int stepGoal);

        void showStatusCode(int resultCode);

        void showWeatherNow(WeatherInfo.DataBean.NowBean now);

        void showWeatherError();

        void showAirQuality(WeatherInfo.DataBean.AirBean air);

        void showRefreshComplete();

        void showStatistics(HomeStatisticsBean statistics);

        /**
         * Takes the same bean type as showStatistics, so an entry added with one can be removed
         * with the other.
         */
        void removeStatistics(HomeStatisticsBean statistics);
    }

    /**
     * Presenter for the home screen. Besides these calls it must implement setSubscription from
     * SubscriptionAware.
     */
    interface HomePresenter extends SubscriptionAware {
        void start();

        void onDestroy();

        void startSync();

        void stopSync();

        BluetoothManager getBluetoothTransaction();

        void refresh();

        void refreshWeather();

        void loadHomeData();

        int getCurrentSteps();

        int getStepGoal();

        List<Step> getStepList();

        List<RestingHeartRate> getRestingHeartRateList();

        /**
         * Returns sleep segments, not whole sleep results.
         */
        List<SleepQueryResult.SegBean> getSleepList2();
    }
}
