/*
 * Fragment counterpart of the data-binding activity. The binder is created in onViewCreated, after
 * FragmentPresenter has inflated the presenter's view and called initWidget. bindData passes the
 * presenter and a model to that binder.
 */
package com.quarinor.link.util.mvputils.databind;

import android.os.Bundle;
import android.view.View;

import com.quarinor.link.util.mvputils.view.MvpView;
import com.quarinor.link.util.mvputils.model.MvpModel;
import com.quarinor.link.util.mvputils.presenter.FragmentPresenter;

/**
 * DataBindingFragment
 *
 */
public abstract class DataBindFragment<T extends MvpView> extends FragmentPresenter<T> {

    protected DataBinder dataBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataBinder = createDataBinder();
    }

    public abstract DataBinder createDataBinder();

    public <D extends MvpModel> void bindData(D model) {
        // Calls made before onViewCreated, or while the binder is null, are dropped without any
        // effect.
        if (dataBinder != null) {
            dataBinder.bind(presenter, model);
        }
    }
}
