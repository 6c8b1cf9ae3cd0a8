/*
 * Declares the sleep screen's view/presenter contract: sleep types 1 to 3, the data granularities
 * in DataType, a view that draws ColorfulBar data for one sleep type, and a presenter loading by
 * start time or date string.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.ui.widgets.ColorfulBar;

import java.util.List;

public interface SleepContract {

    int SLEEP_TYPE_ONE = 1;
    int SLEEP_TYPE_TWO = 2;
    int SLEEP_TYPE_THREE = 3;

    enum DataType {DAY_DETAIL, DAY, WEEK, MONTH, DAY_SEVEN}

    interface SleepView {
        void showBars(int sleepType, List<ColorfulBar.BarData> barDatas);
        boolean hasData();
    }

    interface SleepPresenter extends SubscriptionAware {
        void loadData(DataType dataType, long interBeginTime, int sleepType);

        void loadDataByDate(DataType dataType, String date);
        int getDataCount(DataType dataType);
    }

}
