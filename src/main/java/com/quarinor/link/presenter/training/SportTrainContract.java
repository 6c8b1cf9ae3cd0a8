package com.quarinor.link.presenter.training;

import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDetails;

import java.util.List;

/**
 * SportTrain Contract between View and Presenter
 */
public interface SportTrainContract {

    /*
    * View interface
    * */
    interface SportTrainView {

        /**
         * Every view method is a one-way call from the presenter; only getSpeedColors returns data
         * to it.
         */
        void showSportDetails(Sport sport, SportDetails sportDetails, boolean has_login);

        void showLoading();

        void hideLoading();

        void showOptimizedPath();

        void showUnfilteredPath();

        void showSpeedChart(List<KmSpeedInfo> kmSpeedInfoList, List<String> kmSplitAllList);

        int[] getSpeedColors();

        void showErrorMessage(String errMsg);
    }

    /*
    * Presenter interface
    * */
    interface SportTrainPresenter {

        /**
         * Operations the view calls on the presenter. isSportDataComplete is the only one that answers
         * directly.
         */
        void buildOptimizedPath();
        void downloadSportRecords(Sport sport);
        boolean isSportDataComplete(Sport sport);
        void destroy();
        void buildUnfilteredPaths();

        void saveSport(Sport sport);
    }
}
