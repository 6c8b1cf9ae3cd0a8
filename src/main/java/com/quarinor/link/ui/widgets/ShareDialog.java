/*
 * Bottom-anchored, full-width dialog that offers four share targets from the choose_share_channel
 * layout. All four icons are wired to the single click listener passed to the constructor, so the
 * caller tells them apart by the clicked view. Touching outside the dialog cancels it.
 */
package com.quarinor.link.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quarinor.link.R;

public class ShareDialog extends AlertDialog {

  private View.OnClickListener mListener;

  public ShareDialog(Context context, View.OnClickListener listener) {
    super(context);
    mListener = listener;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.choose_share_channel);
    ImageView wechat = (ImageView) this.findViewById(R.id.share_wechat);
    ImageView wxcircle = (ImageView) this.findViewById(R.id.share_wxcircle);
    ImageView qq = (ImageView) this.findViewById(R.id.share_qq_options);
    ImageView qzone = (ImageView) this.findViewById(R.id.share_qzone);

    wechat.setOnClickListener(mListener);
    wxcircle.setOnClickListener(mListener);
    qq.setOnClickListener(mListener);
    qzone.setOnClickListener(mListener);

    this.setCanceledOnTouchOutside(true);

    // The window is adjusted after setContentView. A transparent background and zero decor padding
    // remove the default dialog frame, so the MATCH_PARENT width spans the whole screen.
    Window window = ShareDialog.this.getWindow();

    window.setGravity(Gravity.BOTTOM);
    // 消除边框
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    // 设置宽度
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);

  }
}
