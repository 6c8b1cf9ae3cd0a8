/*
 * Empty base contract: the view only inherits SubscriptionAware, and the presenter declares
 * nothing.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.presenter.SubscriptionAware;

public interface WifiPasswordBaseContract {
  interface WifiPasswordBaseView extends SubscriptionAware {

  }

  interface WifiPasswordBasePresenter {

  }
}
