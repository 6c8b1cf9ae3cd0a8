package com.quarinor.link.util.mvputils.presenter;

import android.os.Bundle;

import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.mvputils.view.MvpView;

/**
 * Activity twin of FragmentPresenter: its content is the view of a presenter instance of the
 * given class, created by reflection.
 */
public abstract class ActivityPresenter<T extends MvpView> extends BaseActivity {
    public T presenter;

    protected abstract Class<T> getPresenterClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            presenter = getPresenterClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + getPresenterClass(), e);
        }
        presenter.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(presenter.getRootView());
        presenter.initWidget();
    }
}
