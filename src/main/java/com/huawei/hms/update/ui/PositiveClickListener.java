package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Hands a click on the positive button to the dialog that owns it.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
	private final AbstractUpdateDialog dialog;

	PositiveClickListener(final AbstractUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		dialog.onDoPositive();
	}
}
