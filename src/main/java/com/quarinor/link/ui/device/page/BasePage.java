/*
 * Base for a page that inflates its own view and talks to a presenter of type T. The constructor
 * does all of the setup: it stores the fields, lets createView build mView, then runs initViews
 * and initData, so subclasses find mView ready in both hooks.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.view.View;

import com.quarinor.link.ui.device.callback.PageCallback;

public abstract class BasePage<T extends PageCallback> {

    public Context mContext;
    public View mView;
    public T presenter;
    public int deviceType;

    BasePage(Context mContext, T presenter) {
        initPage(mContext, presenter);
    }

    /**
     * deviceType is set before initPage so that createView and the init hooks can read it. The
     * two-argument constructor leaves it at 0.
     */
    BasePage(Context mContext, T presenter, int deviceType) {
        this.deviceType = deviceType;
        initPage(mContext, presenter);
    }

    /**
     * The hooks run inside the superclass constructor, before any subclass field initializer. A
     * subclass field with an explicit initializer is therefore assigned again after these calls
     * return.
     */
    private void initPage(Context mContext, T presenter) {
        this.mContext = mContext;
        this.presenter = presenter;
        this.mView = createView();
        initViews();
        initData();
    }

    public abstract View createView();

    public abstract void initViews();

    public abstract void initData();

    public View getRootView() {
        return mView;
    }

    interface Destroyable {
        void onDestroy();
    }
}
