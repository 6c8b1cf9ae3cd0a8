/*
 * Minimal RecyclerView holder that keeps the row view and a context; create is a static factory
 * that just calls the constructor.
 */
package com.quarinor.link.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    private View rowView;
    private Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.rowView = itemView;
    }

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

}
