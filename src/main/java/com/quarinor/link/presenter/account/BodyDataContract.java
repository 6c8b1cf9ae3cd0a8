/*
 * Pairs a view that shows a body-data list, an empty state or an error by string resource id with
 * a presenter that loads the data and accepts subscriptions through SubscriptionAware.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;

import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;

/** Contract of body data. */
public interface BodyDataContract {

    interface View2 {
        void showErrorMessage(int msgId);

        Context getContext();

        void showBodyData(List<BodyData> bodyDataList);

        void showEmptyState();
    }

    interface Presenter extends SubscriptionAware {
        void loadBodyData();
    }
}
