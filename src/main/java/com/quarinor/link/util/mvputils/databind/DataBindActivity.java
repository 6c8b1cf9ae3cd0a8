/*
 * Adds data binding to a presenter-backed activity. onCreate runs the parent set-up first and then
 * asks the subclass for a DataBinder. bindData passes the presenter and a model to that binder.
 */
package com.quarinor.link.util.mvputils.databind;

import android.os.Bundle;

import com.quarinor.link.util.mvputils.view.MvpView;
import com.quarinor.link.util.mvputils.model.MvpModel;
import com.quarinor.link.util.mvputils.presenter.ActivityPresenter;

/**
 * DataBindingActivity
 *
 */
public abstract class DataBindActivity<T extends MvpView> extends ActivityPresenter<T> {

    protected DataBinder dataBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataBinder = createDataBinder();
    }

    public abstract DataBinder createDataBinder();

    public <D extends MvpModel> void bindData(D model) {
        // Before onCreate has run, or when createDataBinder returned null, bindData does nothing.
        if (dataBinder != null) {
            dataBinder.bind(presenter, model);
        }
    }
}
