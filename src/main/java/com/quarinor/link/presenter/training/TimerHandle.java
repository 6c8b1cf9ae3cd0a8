/*
 * Marker interface with no methods; DelayedMessageTimer implements it.
 */
package com.quarinor.link.presenter.training;

public interface TimerHandle {
}
