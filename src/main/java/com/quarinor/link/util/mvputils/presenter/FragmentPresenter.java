/*
 * Hosts a view object of type T inside a fragment and creates it by reflection from
 * getPresenterClass, using its no-argument constructor. The fragment lifecycle drives it in order:
 * onCreate builds it, onCreateView has it inflate its layout and returns its root view, and
 * onViewCreated calls initWidget and then the onPresenterReady hook. onCreateOptionsMenu inflates
 * the presenter's menu id. onDestroy clears the presenter, and onViewStateRestored builds a fresh
 * one if it is null.
 */
package com.quarinor.link.util.mvputils.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.ui.BaseFragment;
import com.quarinor.link.util.mvputils.view.MvpView;

public abstract class FragmentPresenter<T extends MvpView> extends BaseFragment {
    public T presenter;

    protected abstract Class<T> getPresenterClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If instantiation fails, the exception is only printed and presenter stays null for the
        // lifecycle calls that follow.
        try {
            presenter = getPresenterClass().newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        presenter.create(inflater, container, savedInstanceState);
        return presenter.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initWidget();
        onPresenterReady();
    }

    /**
     * Empty hook for subclasses; it runs once the presenter's widgets are initialised and the
     * fragment's view exists.
     */
    protected void onPresenterReady() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // A menu id of 0 means the presenter has no options menu, so nothing is inflated.
        if (presenter.getOptionsMenuId() != 0) {
            inflater.inflate(presenter.getOptionsMenuId(), menu);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (presenter == null) {
            try {
                presenter = getPresenterClass().newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }
}
