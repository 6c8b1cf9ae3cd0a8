/*
 * PhiAlertDialog subclass that shows the wait_dialog_view layout; show and dismiss only delegate
 * to the superclass.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.os.Bundle;

import com.quarinor.link.R;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

public class WaitDialog extends PhiAlertDialog {

  private Context mContext;

  public WaitDialog(Context context) {
    super(context);
    this.mContext = context;

  }

  public WaitDialog(Context context, int theme) {
    super(context, theme);
    this.mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content is set in onCreate, so the layout is attached the first time the dialog is
    // shown.
    this.setContentView(R.layout.wait_dialog_view);

  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

}
