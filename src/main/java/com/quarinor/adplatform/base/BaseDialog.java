/*
 * Base dialog that records its Context as owner Activity and installs an empty dismiss listener.
 * The Context must be an Activity, or the constructor's cast throws ClassCastException.
 */
package com.quarinor.adplatform.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		this(context, 0);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param theme
	 */
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// 方便Dialog中直接使用ownerActivity属性，获取Dialog所依赖的Activity
		this.setOwnerActivity((Activity) context);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
}
