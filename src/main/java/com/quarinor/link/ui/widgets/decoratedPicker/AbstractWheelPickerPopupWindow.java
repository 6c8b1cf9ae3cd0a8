/*
 * A bottom popup that holds a wheel picker and shows a list of strings chosen by a subclass.
 * Construction sets the host window alpha to 0.4 and sets mDatas from initData(). The subclass
 * then inflates its layout and wires its ok and cancel views to onClick. OK calls onValueUpdate()
 * and then dismisses, while cancel only dismisses, and every dismiss restores the alpha to 1. The
 * Activity is held weakly, so setup, showing and restoring are skipped once it has been collected.
 */
package com.quarinor.link.ui.widgets.decoratedPicker;

import android.app.Activity;
import android.content.Context;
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
import java.util.List;

public abstract class AbstractWheelPickerPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    WeakReference<Activity> mReference;
    List<String> mDatas;
    PhiWheelPicker mPhiWheelPicker;
    LayoutInflater mLayoutInflater;
    /**
     * Must be set through setOnItemSelectedListener before OK is pressed, because subclasses call
     * it without a null check.
     */
    public OnItemSelectedListener mListener;

    public interface OnItemSelectedListener {
        void onItemSelected(String value);
    }

    public abstract List<String> initData();

    public abstract void onValueUpdate();

    public AbstractWheelPickerPopupWindow(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        mReference = new WeakReference<>((Activity) context);
        mLayoutInflater = LayoutInflater.from(context);

        init();
    }

    private void init() {
        if (null != mReference.get()) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAlpha(.4f);
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
            setFocusable(true);
            setAnimationStyle(R.style.anim_popup_bottombar);
            setOnDismissListener(this);

            // This runs inside the base constructor, before any subclass constructor body, so
            // initData() must not rely on subclass fields.
            mDatas = initData();
        }
    }

    public void showAtBottom() {
        if (null != mReference.get()) {
            // Anchored to the decor view with Gravity.BOTTOM and zero offsets, so the popup sits
            // on the bottom edge of the activity window.
            showAtLocation(mReference.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public AbstractWheelPickerPopupWindow setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Reads the weak reference without a null check, so callers must first confirm the activity is
     * still reachable.
     */
    private void setAlpha(float alpha) {
        Window window = mReference.get().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss() {
        if (null != mReference.get()) {
            setAlpha(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.ok:
                onValueUpdate();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
