/*
 * Requests seven-day sleep data once its view exists, then passes each returned day's SleepInfo to
 * the seven-day holder. For every day it also shows or hides the activity's seven-day container,
 * depending on whether that day's data is valid. The host must be SleepSecondActivity.
 */
package com.quarinor.link.ui.training.sleep;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.presenter.training.SleepContract;
import com.quarinor.link.presenter.training.SleepPresenter;
import com.quarinor.link.ui.BaseFragment;
import com.quarinor.link.ui.holder.SleepSecondSevenInfoHolder;
import com.quarinor.link.ui.widgets.ColorfulBar;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

/**
 * Sleep 7 days info fragment.
 */
public class FragmentSleepSeven extends BaseFragment implements SleepContract.SleepView {
    private static final String TAG = "FragmentSleepSeven";
    protected SleepContract.SleepPresenter presenter;
    private SleepSecondActivity sleepActivity;
    private SleepSecondSevenInfoHolder dayListHolder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil2.debug(TAG, "onAttach");
        // Throws ClassCastException under any other host; showBars calls showSevenDayInfo on it.
        sleepActivity = (SleepSecondActivity) activity;
        presenter = new SleepPresenter(this);
        // The subscriptions come from the activity, which calls setSubscriptions before committing
        // the transaction.
        presenter.setSubscription(subscriptions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtil2.debug(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.view_second_seven_day_sleep_info, null);
        dayListHolder = new SleepSecondSevenInfoHolder(view);

        // Sent from onCreateView because the holder must exist before results arrive; the
        // presenter was already made in onAttach.
        presenter.loadDataByDate(SleepContract.DataType.DAY_SEVEN, null);

        return view;
    }

    @Override
    public void showBars(int status, List<ColorfulBar.BarData> barDataList) {
        LogUtil2.debug(TAG, "onDataLoaded");
        // Status 3 (no more data) and status 1 (download error) are only logged; the container
        // keeps whatever visibility it had.
        if (status == 3) {
            LogUtil2.debug(TAG, "STATUS_DOWNLOAD_NO_MORE");
        } else if (status == 1) {
            LogUtil2.debug(TAG, "STATUS_DOWNLOAD_ERROR");
            // ignore
        } else {
            LogUtil2.debug(TAG, "onDataLoaded ..." + barDataList.toString());
            for (ColorfulBar.BarData wrapData : barDataList) {
                long date = ((SleepInfo) wrapData.getExtra()).getDate();
                LogUtil2.debug(TAG, "totalDuration=" + ((SleepInfo) wrapData.getExtra()).getTotalDuration()
                    + ",date=" + date
                    + ",lightDuration=" + ((SleepInfo) wrapData.getExtra()).getLightDuration()
                    + ",deepDuration=" + ((SleepInfo) wrapData.getExtra()).getDeepDuration()
                    + ",sleepTime=" + ((SleepInfo) wrapData.getExtra()).getSleepTime()
                    + ",getupTime=" + ((SleepInfo) wrapData.getExtra()).getGetupTime()
                    + ",awakeTime=" + ((SleepInfo) wrapData.getExtra()).getAwakeTime());
                // Called once per bar, so the holder receives each day in list order.
                dayListHolder.updateSleepInfo((SleepInfo) wrapData.getExtra());

                SleepInfo sleepInfo = (SleepInfo) wrapData.getExtra();
                LogUtil2.debug(TAG, "sleepInfo.isDataValidate()= " + sleepInfo.isDataValidate());
                // This runs for every bar, so the last bar in the list decides whether the
                // container stays visible.
                if (sleepInfo.isDataValidate()) {
                    LogUtil2.debug(TAG, "if,has data!");
                    sleepActivity.showSevenDayInfo(true);
                } else {
                    LogUtil2.debug(TAG, "else,not data!");
                    sleepActivity.showSevenDayInfo(false);
                }
            }
        }
    }

    @Override
    public boolean hasData() {
        // Always false, whatever has been loaded.
        return false;
    }
}
