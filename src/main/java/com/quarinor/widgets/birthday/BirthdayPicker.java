/*
 * Wraps a BirthdaySpinnerView in a full-width popup with OK and cancel buttons, shown at the
 * bottom of an Activity's window. It holds the Activity only through a weak reference and checks
 * it before use. While the popup exists, the Activity window is dimmed to alpha 0.6, and it is
 * restored to 1.0 when the popup is dismissed. The setters return this so calls can be chained
 * before showAtBottom. OK passes the spinner's year-month-day string to the listener and then
 * dismisses the popup.
 */
package com.quarinor.widgets.birthday;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarinor.widgets.R;

import java.lang.ref.WeakReference;

public class BirthdayPicker extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
	private BirthdaySpinnerView spinnerView;
	private WeakReference<Activity> mActivity;
	private OnBirthdayPickedListener confirmListener;

	public BirthdayPicker(Activity context) {
		super(context);
		mActivity = new WeakReference<>(context);
		initView();
	}

	private void initView() {
		if (mActivity.get() == null) {
			// If the Activity is already gone, nothing is inflated and spinnerView stays null.
			return;
		}
		View mPickerView = LayoutInflater.from(mActivity.get()).inflate(R.layout.popup_window_select_birthday, null);
		setContentView(mPickerView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Dimming starts when the popup is constructed, not when it is shown.
		setAlpha(0.6f);
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		setAnimationStyle(R.style.anim_popup_bottombar);
		setOnDismissListener(this);
		mPickerView.findViewById(R.id.ok_action).setOnClickListener(this);
		mPickerView.findViewById(R.id.cancel_action).setOnClickListener(this);
		spinnerView = (BirthdaySpinnerView) mPickerView.findViewById(R.id.birthday_spinner);
	}

	public BirthdayPicker setThemeColor( @ColorInt int color) {
		spinnerView.setSelectedItemColor(color);
		return this;
	}

	public BirthdayPicker setDate(String date) {
		spinnerView.setCurrentValue(date);
		return this;
	}

	public BirthdayPicker setOnBirthdayPickedListener(OnBirthdayPickedListener confirmListener) {
		this.confirmListener = confirmListener;
		return this;
	}

	public void showAtBottom() {
		if (mActivity.get() == null) {
			return;
		}
		// Anchored to the decor view, so the bottom gravity places the popup relative to the whole
		// window.
		showAtLocation(mActivity.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onDismiss() {
		if (mActivity.get() == null) {
			return;
		}
		setAlpha(1.0f);
	}

	/**
	 * Dereferences the Activity directly, so callers check that it is still present before
	 * calling.
	 */
	private void setAlpha(float alpha) {
		Window window = mActivity.get().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.ok_action) {
			String date = spinnerView.getCurrentValue();
			if (confirmListener != null) {
				confirmListener.onBirthdayPicked(date);
			}
			// dismiss triggers onDismiss, which undims the Activity window. Cancel takes the same
			// path without notifying the listener.
			dismiss();
		} else if (viewId == R.id.cancel_action) {
			dismiss();
		}
	}

	public interface OnBirthdayPickedListener {
		void onBirthdayPicked(String date);
	}
}
