package com.quarinor.link.ui.device.page;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quarinor.link.R;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.device.callback.PageCallback;
import com.quarinor.link.util.BitmapUtils;

public class BluetoothOffPage extends DevicePage {

    public BluetoothOffPage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.bluetooth_unopened_layout, null);
    }

    @Override
    public void initViews() {
        Button open = mView.findViewById(R.id.open_bluetooth_view);
        // Tapping while Bluetooth is still off asks to turn it on through askToEnableBluetooth.
        // Once Bluetooth is on, the tap calls onRetry.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    presenter.askToEnableBluetooth();
                } else {
                    presenter.onRetry();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Only resets the title bar colour to white.
     */
    @Override
    public void refreshState() {
        presenter.setTitleBarColor(ContextCompat.getColor(mContext, R.color.white));
    }
}
