package com.quarinor.widgets.swipeRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one side's menu of a row; a click on an item is reported with the row it belongs
 * to.
 */
public class SwipeMenuView extends LinearLayout {
    private RecyclerView.ViewHolder mViewHolder;

    public SwipeMenuView(Context context) {
        super(context);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * direction is 1 for the left menu and -1 for the right one.
     */
    public void createMenu(SwipeMenu menu, final SwipeMenuLayout menuLayout,
            final SwipeMenuItemClickListener listener, int direction) {
        removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            if (item.getBackgroundRes() != 0) {
                itemView.setBackgroundResource(item.getBackgroundRes());
            } else if (item.hasBackgroundColor()) {
                itemView.setBackgroundColor(item.getBackgroundColor());
            }
            if (item.getIcon() != 0) {
                ImageView iconView = new ImageView(getContext());
                iconView.setImageResource(item.getIcon());
                itemView.addView(iconView);
            }
            if (item.getTitle() != null) {
                TextView titleView = new TextView(getContext());
                titleView.setText(item.getTitle());
                titleView.setTextColor(item.getTitleColor());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setGravity(Gravity.CENTER);
                itemView.addView(titleView);
            }
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mViewHolder != null) {
                        listener.onItemClick(new SwipeMenuBridge(menuLayout, position, mViewHolder));
                    }
                }
            });
            addView(itemView, new LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }
}
