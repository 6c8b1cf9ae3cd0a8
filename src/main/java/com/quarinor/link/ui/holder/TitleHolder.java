/*
 * Row holder that inflates a title layout and shows the bound data as its heading text.
 */
package com.quarinor.link.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;

public class TitleHolder extends BaseHolder{

    private TextView titleView;

    @Override
    protected View createView() {
        View view = View.inflate(PhiLinkApp.getContext(), R.layout.item_adapter_title, null);
        titleView = (TextView) view.findViewById(R.id.tv_head);
        return view;
    }

    @Override
    public void bindData(Object data) {
        // Throws ClassCastException if data is not a String.
        titleView.setText((String) data);
    }
}
