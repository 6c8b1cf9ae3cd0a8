/*
 * Presenter for a training list in which each load runs one repository query on an io thread and
 * delivers the result to the weakly held view on the main thread, skipping delivery once the view
 * is gone. loadPlansByDate splits one day's plans into unstarted and completed lists itself, while
 * loadUnStartPlans and loadCompletedPlans each fill a single list from separate queries. A click
 * on a category 1 plan that exists in the repository reloads the unstarted list.
 */
package com.quarinor.link.presenter.training;

import android.util.Log;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlanToday;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrainingListPresenter implements TrainingListContract.TrainingListPresenterOps {
    private static final String TAG = "Training";
    private WeakReference<TrainingListContract.TrainingListView> mViewRef;

    public TrainingListPresenter(TrainingListContract.TrainingListView trainingListView) {
        mViewRef = new WeakReference<>(trainingListView);
    }

    /**
     * Splits by counts: a plan whose completion count reaches its target count is completed, so 3
     * of 3 or 4 of 3 go to completedList and 2 of 3 to unStartList; 0 of 0 also counts as
     * completed.
     */
    @Override
    public void loadPlansByDate(final String dateStr) {
        Observable
            .create(new Observable.OnSubscribe<List<TrainPlanToday>>() {
                @Override
                public void call(final Subscriber<? super List<TrainPlanToday>> subscriber) {
                    subscriber.onNext(DataRepository.peekInstance().getTodayTrainPlans(dateStr));
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<TrainPlanToday>>() {
                @Override
                public void onCompleted() {
                    Log.d(TAG, "onCompleted()");
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "onError()-e" + e.getMessage());
                }

                @Override
                public void onNext(List<TrainPlanToday> list) {
                    Log.d(TAG, "onNext()-list--" + list);
                    List<TrainPlanToday> unStartList = new ArrayList<>();
                    List<TrainPlanToday> completedList = new ArrayList<>();
                    for (TrainPlanToday trainPlanToday : list) {
                        if (trainPlanToday.getmCompletionCount() >= trainPlanToday.getTargetCount()) {
                            completedList.add(trainPlanToday);
                        } else {
                            unStartList.add(trainPlanToday);
                        }
                    }
                    // The lists are built before this check, so a gone view only drops the result;
                    // otherwise both lists are shown together.
                    TrainingListContract.TrainingListView view = mViewRef.get();
                    if (view == null) {
                        return;
                    }
                    view.showUnStartPlans(unStartList);
                    view.showCompletedPlans(completedList);
                }
            });
    }

    @Override
    public void onDateSelected(final String dateStr) {
    }

    /**
     * Fills only the unstarted list, from the repository's unstarted query rather than by the
     * count rule of loadPlansByDate.
     */
    @Override
    public void loadUnStartPlans(final String dateStr) {
        Observable
            .create(new Observable.OnSubscribe<List<TrainPlanToday>>() {
                @Override
                public void call(final Subscriber<? super List<TrainPlanToday>> subscriber) {
                    subscriber.onNext(DataRepository.peekInstance().getUnstartedTrainPlans(dateStr));
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<TrainPlanToday>>() {
                @Override
                public void onCompleted() {
                    Log.d(TAG, "onCompleted()");
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "onError()-e" + e.getMessage());
                }

                @Override
                public void onNext(List<TrainPlanToday> list) {
                    Log.d(TAG, "onNext()-list--" + list);
                    if (mViewRef.get() != null) {
                        mViewRef.get().showUnStartPlans(list);
                    }
                }
            });
    }

    /**
     * Feeds the completed list from getStartedTrainPlans, so it shows the repository's started
     * plans, not the count rule used by loadPlansByDate.
     */
    @Override
    public void loadCompletedPlans(final String dateStr) {
        Observable
            .create(new Observable.OnSubscribe<List<TrainPlanToday>>() {
                @Override
                public void call(final Subscriber<? super List<TrainPlanToday>> subscriber) {
                    subscriber.onNext(DataRepository.peekInstance().getStartedTrainPlans(dateStr));
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<TrainPlanToday>>() {
                @Override
                public void onCompleted() {
                    Log.d(TAG, "onCompleted()");
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "onError()-e" + e.getMessage());
                }

                @Override
                public void onNext(List<TrainPlanToday> list) {
                    Log.d(TAG, "onNext()-list--" + list);
                    if (mViewRef.get() != null) {
                        mViewRef.get().showCompletedPlans(list);
                    }
                }
            });
    }

    /**
     * Ignores the shared CompositeSubscription; subscriptions created by the load methods are not
     * kept, so unsubscribing the owner's composite does not stop them.
     */
    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
    }

    @Override
    public void onPlanClicked(TrainPlanToday trainPlanToday) {
        // The reload uses the clicked plan's own target date, not a date selected in the view.
        if (trainPlanToday.getCategoryCode() == 0) {
        } else if (trainPlanToday.getCategoryCode() == 1) {
            // Only plans of category 1 refresh the list of their target date
            if (DataRepository.peekInstance().getTrainPlan(trainPlanToday.getPlanId()) != null) {
                loadUnStartPlans(trainPlanToday.getTargetDate());
            }
        }
    }
}
