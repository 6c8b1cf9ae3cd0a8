/*
 * Dialog that shows an InsertADSView centered in its window. At construction it records half the
 * screen width and height as default size. init swaps in those defaults when either requested
 * dimension is zero. showView then sets up the window, makes the dialog non-cancelable and adds a
 * new view, which getInsertADSView and dismissCloseBtn use afterwards.
 */
package com.quarinor.adplatform.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quarinor.adplatform.R;
import com.quarinor.adplatform.base.BaseDialog;
import com.quarinor.adplatform.util.ScreenUtils;
import com.quarinor.adplatform.views.InsertADSView;

public class InsertDialog extends BaseDialog {

	private InsertADSView contextView;
	private int defaltHeight;
	private int defaltWidth;

	public InsertDialog(Context context) {
		this(context, 0);
	}

	public InsertDialog(Context context, int theme) {
		// The theme argument is not passed on; R.style.alert_dialog is used in every case.
		super(context, R.style.alert_dialog);
		initData();
	}

	private void initData() {
		defaltHeight = ScreenUtils.getScreeHeight(this.getContext()) / 2;
		defaltWidth = ScreenUtils.getScreeWidth(this.getContext()) / 2;
	}

	@SuppressWarnings("deprecation")
	private InsertADSView showView(int width, int height) {
		getWindow().setGravity(Gravity.CENTER);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setCancelable(false);
		contextView = new InsertADSView(getContext());
		ViewGroup.LayoutParams lp = null;
		// Through init both values are nonzero unless a screen half came out as zero, so the
		// fill-parent branch serves direct zero sizes only.
		if (width != 0 && height != 0) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
		addContentView(contextView, lp);
		return contextView;
	}

	/**
	 * One zero replaces both values. For example, init(0, 300) on a 1080x1920 screen shows a
	 * 540x960 view, not 540x300.
	 */
	public InsertADSView init(int width, int height) {
		if (width == 0 || height == 0) {
			width = defaltWidth;
			height = defaltHeight;
		}
		return showView(width, height);
	}

	/**
	 * Before init, contextView is null and this does nothing.
	 */
	public void dismissCloseBtn() {
		if (contextView != null) {
			contextView.dismissCloseBtn();
		}
	}

	public InsertADSView getInsertADSView() {
		return contextView;
	}

}
