package com.huawei.hms.update.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the update prompts: the subclass builds the dialog, this shows and closes it. The two
 * button listeners call onDoPositive and onDoNegative, which close the dialog unless overridden.
 */
public abstract class AbstractUpdateDialog {
	protected final Context context;
	private Dialog dialog;

	public AbstractUpdateDialog(Context context) {
		this.context = context;
	}

	protected abstract Dialog createDialog();

	public void show() {
		if (dialog == null) {
			dialog = createDialog();
		}
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected void onDoPositive() {
		dismiss();
	}

	protected void onDoNegative() {
		dismiss();
	}
}
