package com.quarinor.link.util.mvputils.model;

/**
 * A model that a DataBinder copies onto an MvpView.
 */
public interface MvpModel {
}
