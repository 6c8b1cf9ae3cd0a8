/*
 * Binds a model to a view of matching type; the databind activity and fragment call it from
 * bindData.
 */
package com.quarinor.link.util.mvputils.databind;

import com.quarinor.link.util.mvputils.view.MvpView;
import com.quarinor.link.util.mvputils.model.MvpModel;

public interface DataBinder<T extends MvpView, D extends MvpModel> {
    void bind(T view, D model);
}
