/*
 * Pairs a view that shows messages, loading, errors and a dial list with its code against a
 * presenter that requests dial info and lists, selects a dial by id and records a position, and
 * that also inherits SubscriptionAware.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.data.remote.http.entry.DialInfoResponse;
import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;

public interface DialInfoContract {
    interface DialInfoView {

        void showMessage(int resId);

        void showLoading();

        void showError(int resId);

        void showDialList(List<DialInfoResponse.Data> dialList, int dialCode);
    }

    interface DialInfoPresenter extends SubscriptionAware {

        void requestDialInfo();

        void requestDialList();

        void selectDial(String dialId);

        void setDialPosition(int position);
    }
}
