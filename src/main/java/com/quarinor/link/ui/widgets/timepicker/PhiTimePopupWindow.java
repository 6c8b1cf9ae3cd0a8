/*
 * Shows a full-width, focusable popup at the bottom of the screen that holds the time spinner from
 * popup_window_select_time, and hands the picked "HH:mm" string to a listener. The constructor
 * inflates the layout and dims the host activity window to 0.4 alpha at once. Closing by OK,
 * cancel or an outside touch runs onDismiss, which restores full alpha. The setters and
 * showAtBottom return the popup, so a caller can construct it, set the value and listener, then
 * show it in one chain.
 */
package com.quarinor.link.ui.widgets.timepicker;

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

import java.lang.ref.WeakReference;

public class PhiTimePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow
        .OnDismissListener {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    /**
     * Held weakly so the popup does not keep the activity alive; every window access goes through
     * get() and may find it null.
     */
    private WeakReference<Activity> mActivity;
    private OnTimeSelectedListener mListener;

    public PhiTimePopupWindow(final Activity activity) {
        super(activity);
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        // With no activity, the popup is left without content or click handlers.
        if (mActivity.get() != null) {
            View view = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_select_time, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dims the activity window as soon as the popup is built, before showAtBottom is
            // called; onDismiss undoes it.
            setAlpha(0.4f);
            // A non-null background drawable is set together with outside-touchable so that taps
            // outside the popup dismiss it.
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
            setFocusable(true);
            setAnimationStyle(R.style.anim_popup_bottombar);
            // Registering itself lets every way of closing, outside touches included, reach
            // onDismiss and restore the alpha.
            setOnDismissListener(this);
            view.findViewById(R.id.ok_action).setOnClickListener(this);
            view.findViewById(R.id.cancel_action).setOnClickListener(this);
        }
    }

    /**
     * Finds the spinner by id in the content view and forwards the "HH:mm" string to it.
     */
    public PhiTimePopupWindow setTimeValue(String value) {
        TimeSpinnerView pickerView = (TimeSpinnerView) getContentView().findViewById(R.id.birthday_spinner);
        pickerView.setCurrentValue(value);
        return this;
    }
    public PhiTimePopupWindow setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Changes the whole activity window's alpha through its layout params; callers check first
     * that the activity is still present.
     */
    private void setAlpha(float alpha) {
        Window window = mActivity.get().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public PhiTimePopupWindow showAtBottom() {
        if (mActivity.get() != null) {
            // Anchored to the decor view with BOTTOM gravity and zero offsets, so the popup sits
            // against the bottom edge of the screen.
            this.showAtLocation(mActivity.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_action:
                // Reads the spinner's position-based value rather than any cached field, then
                // closes the popup.
                TimeSpinnerView pickerView = (TimeSpinnerView) getContentView().findViewById(R.id.birthday_spinner);
                String value = pickerView.getCurrentValue();
                if (mListener != null) {
                    mListener.onTimeSelected(value);
                }
                // dismiss() triggers onDismiss, which brings the window alpha back to 1.0.
                dismiss();
                break;
            case R.id.cancel_action:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        if (mActivity.get() != null) {
            setAlpha(1.0f);
        }
    }
}
