package com.quarinor.link.util.mvputils.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view half of a presenter screen: it builds and owns the views, and the fragment or activity
 * that hosts it drives it.
 */
public interface MvpView {

    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getRootView();

    /** Called once the root view is in place, to look up and set up the child views. */
    void initWidget();

    /** The options menu resource, or 0 for none. */
    int getOptionsMenuId();
}
