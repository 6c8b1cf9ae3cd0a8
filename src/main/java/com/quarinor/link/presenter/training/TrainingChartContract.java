/*
 * Defines the contract between the training chart presenter and its view. The presenter, which
 * extends SubscriptionAware, shows a bar chart and step data, loads a completion count for a type
 * since a time, and pages back and forth. View2 displays the steps, title, chart data and count,
 * and opens the share or step-list screens.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;

public interface TrainingChartContract {

    interface Presenter extends SubscriptionAware {

        void showChart(BarChart barChart);

        void showStep(Step step);

        void loadCompleteNumber(String type, long sinceTime);

        void setTitleBar(PhiTitleBar titleBar);

        void reloadCurrentPage();

        void loadPreviousPage();

        void showLoading();

        void loadNextPage();
    }

    interface View2 {
        void showSteps(ArrayList<Step> steps);

        void setTitle(String title);

        void showChartData(BarData barData);

        void openShare();

        void openStepList();

        void showCompleteNumber(long count);

        void closeScreen();

        Activity getActivity();
    }
}
