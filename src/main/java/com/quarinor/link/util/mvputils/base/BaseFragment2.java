package com.quarinor.link.util.mvputils.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.util.mvputils.view.MvpView;

/**
 * An MvpView built from one layout: subclasses name the layout in getLayoutId and set up their
 * views in initViews, looking them up with findView. The activity and resources come from the
 * inflated view.
 */
public abstract class BaseFragment2 implements MvpView {

    private final SparseArray<View> views = new SparseArray<>();
    protected View rootView;

    public abstract int getLayoutId();

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initWidget() {
        initViews();
    }

    /** Sets up the child views; called by initWidget. */
    public void initViews() {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    /** Called by the host when it is shown again; nothing by default. */
    public void onPause() {
    }

    /** The child view with this id, looked up once and then kept. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public Context getContext() {
        return rootView.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }
}
