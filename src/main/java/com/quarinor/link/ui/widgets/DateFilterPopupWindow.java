/*
 * Shows a date picker as a full-width popup at the bottom of an activity and reports the chosen
 * value through OnDateSelectedListener. The activity is held weakly. initView inflates the layout
 * and wires the OK and cancel buttons, and showAtBottom and onDismiss dim and restore the activity
 * window. Configuration methods return this so they can be chained before showAtBottom.
 */
package com.quarinor.link.ui.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarinor.link.R;
import com.quarinor.widgets.birthday.BirthdaySpinnerView;

import java.lang.ref.WeakReference;

public class DateFilterPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * A weak reference does not keep the activity reachable; uses here check it for null before
     * going on.
     */
    private WeakReference<Activity> mActivity;
    private OnDateSelectedListener mListener;
    private BirthdaySpinnerView mDateView;

    public DateFilterPopupWindow(Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        // If the activity is already gone nothing is inflated and mDateView stays null.
        if (mActivity.get() == null) {
            return;
        }
        View view = LayoutInflater.from(mActivity.get())
                .inflate(R.layout.popup_window_date_filter, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets a tap outside or the
        // back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.anim_popup_bottombar);
        setOnDismissListener(this);
        view.findViewById(R.id.ok_action).setOnClickListener(this);
        view.findViewById(R.id.cancel_action).setOnClickListener(this);
        mDateView = (BirthdaySpinnerView) view.findViewById(R.id.birthday_spinner);
    }

    public DateFilterPopupWindow setSelectedItemColor(@ColorInt int color) {
        mDateView.setSelectedItemColor(color);
        return this;
    }

    public DateFilterPopupWindow setDateValue(String value) {
        mDateView.setCurrentValue(value);
        return this;
    }

    public DateFilterPopupWindow setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mListener = listener;
        return this;
    }

    public void showAtBottom() {
        if (mActivity.get() == null) {
            return;
        }
        // 显示窗口
        showAtLocation(mActivity.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dims the activity's whole window to 60% while the popup is open; onDismiss restores it.
        setAlpha(0.6f);
    }

    @Override
    public void onDismiss() {
        if (mActivity.get() == null) {
            return;
        }
        // dismiss 恢复原样
        setAlpha(1.0f);
    }

    /**
     * 设置窗口透明度
     */
    private void setAlpha(float value) {
        // Assumes the activity is still present; both callers check that before calling.
        Window window = mActivity.get().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = value;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_action) {
            // The picker's value is read as a string and passed on unchanged; dismiss then
            // triggers onDismiss, which restores the window alpha.
            String currentValue = mDateView.getCurrentValue();
            if (mListener != null) {
                mListener.onDateSelected(currentValue);
            }
            dismiss();
        } else if (id == R.id.cancel_action) {
            // Cancel dismisses without notifying the listener.
            dismiss();
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String value);
    }
}
