/*
 * Suggests a default login region from the device time zone and persists the user's choice through
 * DataRepository before notifying the view.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.util.DateUtils;

import rx.subscriptions.CompositeSubscription;

public class LocationSelectPresenter implements LocationSelectContract.Presenter {

    private static final String TAG = "LocationSelectPresenter";

    private LocationSelectContract.View2 view;

    private DataRepository mDataRepository;

    CompositeSubscription subscriptions;

    public LocationSelectPresenter(LocationSelectContract.View2 view) {
        this.view = view;
        mDataRepository = DataRepository.peekInstance();
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void loadDefaultLocation() {
        // A device in the China time zone gets REGION_EUROPE; any other time zone gets
        // REGION_AMERICA.
        String location = DateUtils.isInChinaTimezone() ? LocationSelectContract.REGION_EUROPE :
                LocationSelectContract.REGION_AMERICA;
        view.showDefaultLocation(location);
    }

    /**
     * Order: the value is stored, then AppConfig is re-initialised, and only then is the view
     * told.
     */
    @Override
    public void setLocation(String sleepInfo) {
        mDataRepository.setLoginLocation(sleepInfo);
        AppConfig.init(PhiLinkApp.getContext());
        view.onLocationSet();
    }

}
