package com.quarinor.link.data.model;

import android.support.v4.app.Fragment;

/**
 * A page of a pager: its title and fragment.
 */
public class FragmentInfo {

    public final String title;
    public final Fragment fragment;

    public FragmentInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

}
