/*
 * Shows the pairing-failed screen. The heading text is chosen by device type, and the retry button
 * hands control back to the presenter, either to retry pairing or to report that Bluetooth is off.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.device.callback.PageCallback;

public class BindFailPage extends DevicePage {


    /**
     * Uses the deviceType-taking constructor because initViews reads deviceType while the page is
     * being built.
     */
    public BindFailPage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_bind_fail_layout, null);
    }

    @Override
    public void initViews() {
        TextView cannotPairDeviceView = mView.findViewById(R.id.cannot_pair_device_view);
        // Types 0 to 3 each get their own message; any other value leaves the text the layout
        // already holds.
        if (deviceType == 0) {
            cannotPairDeviceView.setText(mContext.getResources().getString(R.string.cannot_pair_your_smart_band));
        } else if (deviceType == 1) {
            cannotPairDeviceView.setText(mContext.getResources().getString(R.string.cannot_pair_your_smart_watch));
        } else if (deviceType == 2) {
            cannotPairDeviceView.setText(mContext.getResources().getString(R.string.cannot_pair_your_smart_band_w3));
        } else if (deviceType == 3) {
            cannotPairDeviceView.setText(mContext.getResources().getString(R.string.cannot_pair_your_smart_watch_w6));
        }

        Button retryPairView = mView.findViewById(R.id.retry_pair_view);
        // Retry goes through retryPairing only when Bluetooth is on. With Bluetooth off, the flow ends
        // through onBluetoothOff, as on the other pages.
        retryPairView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    presenter.onBluetoothOff();
                } else {
                    presenter.retryPairing();
                }
            }
        });
    }

}
