/*
 * Builds the alert dialog that asks the user to install or update the HMS package, choosing the
 * message and the positive-button text by whether that package is installed. Both buttons pass
 * control back to this dialog through its click listeners.
 */
package com.huawei.hms.update.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.sdk.R;
import com.huawei.hms.support.PackageManagerHelper;
import com.huawei.hms.update.UpdateConstants;

public class InstallPromptDialog extends AbstractUpdateDialog {

	public InstallPromptDialog(Context context) {
		super(context);
	}

	@Override
	protected Dialog createDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final View root = View.inflate(context, R.layout.hms_update_dialog, null);

		final TextView msg = (TextView)root.findViewById(R.id.hms_update_message);
		final PackageManagerHelper detector = new PackageManagerHelper(context);
		final PackageManagerHelper.PackageStates appStatus = detector.getPackageStates(UpdateConstants.HMS_PACKAGE_NAME);
		int posBtn;

		// Only the NOT_INSTALLED state gets the install wording; every other package state falls
		// to the update wording.
		if (appStatus == PackageManagerHelper.PackageStates.NOT_INSTALLED) {
			msg.setText(R.string.hms_install_message);
			posBtn = R.string.hms_install;
		} else {
			msg.setText(R.string.hms_update_message);
			posBtn = R.string.hms_update;
		}

		builder.setView(root);

		builder.setTitle(R.string.hms_update_title);
		builder.setPositiveButton(posBtn, new PositiveClickListener(this));
		builder.setNegativeButton(R.string.hms_cancel, new NegativeClickListener(this));

		return builder.create();
	}

}
