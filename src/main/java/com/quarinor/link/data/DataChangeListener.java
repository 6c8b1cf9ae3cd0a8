/*
 * Declares the callbacks fired when stored sport, step, sleep, heart-rate or plan data changes. A
 * nested abstract adapter gives all nine methods empty bodies, so a listener extends it and
 * overrides only the events it cares about.
 */
package com.quarinor.link.data;

import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;

public interface DataChangeListener {
    void onHeartRateModified();

    void onNoticeRefreshTrainList();

    /**
     * Overloaded with the method below. Java picks the overload from the argument's compile-time
     * type, so a caller holding a plan under a wider type must cast it to reach the right one.
     */
    void onPlanProgressModified(TargetTrainPlan targetTrainPlan);

    void onPlanProgressModified(TrainPlan trainPlan);

    void onRestingHeartRateModified();

    void onSaveSportComplete();

    void onSleepDataModified();

    void onSportDataModified();

    void onStepDataModified();

    /**
     * Empty bodies mean an event a subclass does not override is silently ignored.
     */
    public static abstract class DataChangeAdapter implements DataChangeListener {
        @Override
        public void onSportDataModified() {
        }

        @Override
        public void onStepDataModified() {
        }

        @Override
        public void onSleepDataModified() {
        }

        @Override
        public void onHeartRateModified() {
        }

        @Override
        public void onPlanProgressModified(TrainPlan plan) {
        }

        @Override
        public void onPlanProgressModified(TargetTrainPlan plan) {
        }

        @Override
        public void onSaveSportComplete() {
        }

        @Override
        public void onNoticeRefreshTrainList() {
        }

        @Override
        public void onRestingHeartRateModified() {
        }
    }
}
