/*
 * Bottom-anchored popup that lets the user pick an integer on a wheel. setNumbers fills a list of
 * number strings and preselects one, and showAtBottom shows the popup at the bottom of the
 * activity and dims that activity's window to 0.6 alpha. On OK, the wheel position is mapped back
 * through the same list, parsed to an int and passed to the listener. Every dismissal restores
 * alpha 1.0 through onDismiss, and setNumbers should run before the popup is shown so OK has data.
 */
package com.quarinor.link.ui.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarinor.link.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择 数字 Window
 */

public class PhiNumberPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Held weakly so the popup does not keep the activity alive; each use first checks get() for
     * null.
     */
    private WeakReference<Activity> mActivity;
    private PhiWheelPicker mNumberView;

    /**
     * Must match the wheel's data item for item, since onClick reads the chosen number by
     * position.
     */
    private List<String> mData;
    private OnNumberSelectedListener mListener;


    public PhiNumberPopupWindow(Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>(10);
        initView();
    }

    private void initView() {
        // If the activity is gone, no content is inflated and no buttons are wired.
        if (mActivity.get() == null) {
            return;
        }

        View root = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_select_number, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets touches outside
        // the popup and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setAnimationStyle(R.style.anim_popup_bottombar);
        // Every way of dismissing goes through onDismiss, so the dimmed activity is always
        // brightened again.
        setOnDismissListener(this);

        root.findViewById(R.id.ok_action).setOnClickListener(this);
        root.findViewById(R.id.cancel_action).setOnClickListener(this);

        mNumberView = (PhiWheelPicker) root.findViewById(R.id.number_view);
    }

    public PhiNumberPopupWindow setTextHint(String hint) {
        mNumberView.setTextHint(hint);
        return this;
    }

    /** 设置 数据源
     * @param start  开始数字
     * @param end    结束数字
     * @param factor 步长
     * @param select 已选中数字
     * @return {@link PhiNumberPopupWindow}.
     */
    public PhiNumberPopupWindow setNumbers(final int start, final int end, final int factor, final int select) {
        mData.clear();
        int selectPos = 0;
        // factor must be positive or i never grows past end. For start 0, end 10, factor 5, select
        // 5: the data is "0","5","10" and selectPos = (5-0)/5 = 1.
        for (int i = start; i <= end; i = i + factor) {
            if (i == select) {
                selectPos = (i - start) / factor;
            }
            // end is included only when a step lands on it, so start 0, end 9, factor 5 gives just
            // "0" and "5".
            mData.add("" + i);
        }
        mNumberView.setData(mData);
        // If select is never hit, the first item (position 0) stays selected.
        mNumberView.setSelectedItemPosition(selectPos);
        return this;
    }

    public PhiNumberPopupWindow setOnNumberSelectedListener(final OnNumberSelectedListener l) {
        mListener = l;
        return this;
    }

    public void showAtBottom() {
        if (mActivity.get() != null) {
            View root = mActivity.get().getWindow().getDecorView();
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
            setAlpha(0.6f);
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.ok_action) {
            int pos = mNumberView.getCurrentItemPosition();
            // Parses the displayed string back to an int, so the wheel's position must index
            // mData.
            int number = Integer.valueOf(mData.get(pos));
            if (mListener != null) {
                mListener.onNumberSelected(number);
            }
            dismiss();
        } else if (id == R.id.cancel_action) {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (mActivity.get() != null) {
            setAlpha(1.0f);
        }
    }


    /**
     * Assumes the activity is still present; both callers check that before calling.
     */
    private void setAlpha(final float alpha) {
        Window window = mActivity.get().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public interface OnNumberSelectedListener {

        /**
         * On number selected.
         *
         * @param number the number
         */
        void onNumberSelected(int number);
    }
}
