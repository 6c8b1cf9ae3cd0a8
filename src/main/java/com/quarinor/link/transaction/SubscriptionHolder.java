/*
 * Holds one RxJava Subscription in a protected field, which unsubscribe cancels only while still
 * active.
 */
package com.quarinor.link.transaction;

import rx.Subscription;

public class SubscriptionHolder {
  protected Subscription subscription;

  public void unsubscribe() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }
}
