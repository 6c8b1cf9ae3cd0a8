/*
 * Card holding a fixed-size bind_card view that opens DeviceSelectActivity when tapped.
 * fillContent does nothing, so the card never changes after it is built.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.DeviceSelectActivity;
import com.quarinor.link.util.AppUtils;

public class UnunitedDeviceCardView extends DefaultCardView {

  public static final String UNBIND_DEVICE = "no_bind_device";
  public static final String BIND_DEVICE = "already_bind_device";
  private View mInflate;

  Context mContext;

  public UnunitedDeviceCardView(Context context) {
    super(context);
    mContext = context;
    init(context);
  }

  private void init(Context context) {
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Both dimensions are set in dp and converted with dip2px, overriding the MATCH_PARENT and
    // WRAP_CONTENT given above; e.g. 42dp becomes 84px at a density of 2.
    params.height = AppUtils.dip2px(context, 42);
    params.width = AppUtils.dip2px(context, 341);
    mInflate = View.inflate(context, R.layout.bind_card, null);
    mInflate.setLayoutParams(params);
    this.addContent(mInflate, params);
    mInflate.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, DeviceSelectActivity.class);
        mContext.startActivity(intent);
      }
    });
  }

  @Override
  public void fillContent(String json) {

  }
}
