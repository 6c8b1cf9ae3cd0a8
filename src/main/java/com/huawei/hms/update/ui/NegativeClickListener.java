package com.huawei.hms.update.ui;

import android.content.DialogInterface;

/**
 * Hands a click on the negative button to the dialog that owns it.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
	private final AbstractUpdateDialog dialog;

	NegativeClickListener(final AbstractUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		dialog.onDoNegative();
	}
}
