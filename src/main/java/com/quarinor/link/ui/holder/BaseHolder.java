/*
 * Base for list-row holders: the constructor builds the row with createView, binds annotated
 * fields with ButterKnife and tags the view with this holder.
 */
package com.quarinor.link.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHolder<T> {

    View view;

    public BaseHolder() {
        view = createView();
        ButterKnife.bind(this, view);
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    protected abstract View createView();

    public abstract void bindData(T data);


}
