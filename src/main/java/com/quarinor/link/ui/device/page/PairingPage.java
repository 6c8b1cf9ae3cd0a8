/*
 * Shows the pairing-in-progress screen: a revolution view with the device's icon in the middle and
 * an indicator animation that the caller starts and stops through onAnimationStart and
 * onAnimationStop.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.callback.PageCallback;
import com.quarinor.link.ui.widgets.PhiRevolutionView;
import com.quarinor.link.util.BitmapUtils;

public class PairingPage extends DevicePage {

    /**
     * Set in initViews during construction, so the animation hooks can use it any time after the
     * page is built.
     */
    private PhiRevolutionView revolutionView;

    public PairingPage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_pairing_layout, null);
    }

    @Override
    public void initViews() {
        revolutionView = mView.findViewById(R.id.phi_revolution_view);

        // Types 1 and 3 share the watch icon, 0 and 2 have their own, and any other type sets no
        // middle bitmap. Each drawable is converted through BitmapUtils.drawableToBitmap before it
        // is set.
        if (deviceType == 1) {
            revolutionView.setMiddleBitmap(BitmapUtils.drawableToBitmap(ContextCompat
                    .getDrawable(mContext, R.drawable.device_bind_icon_watch)));
        } else if (deviceType == 0) {
            revolutionView.setMiddleBitmap(BitmapUtils.drawableToBitmap(ContextCompat
                    .getDrawable(mContext, R.drawable.device_bind_icon_band)));
        } else if (deviceType == 2) {
            revolutionView.setMiddleBitmap(BitmapUtils.drawableToBitmap(ContextCompat
                    .getDrawable(mContext, R.drawable.device_bind_icon_w3)));
        }else if (deviceType == 3) {
            revolutionView.setMiddleBitmap(BitmapUtils.drawableToBitmap(ContextCompat
                    .getDrawable(mContext, R.drawable.device_bind_icon_watch)));
        }
    }

    /**
     * Both animation hooks first call the empty DevicePage default, then start or stop the
     * revolution view's indicator.
     */
    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        revolutionView.startIndicatorAnimation();
    }

    @Override
    public void onAnimationStop() {
        super.onAnimationStop();
        revolutionView.stopIndicatorAnimation();
    }
}
