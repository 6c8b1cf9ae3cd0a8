/*
 * Shows the device-not-found screen, with a single button that sends the user back to searching
 * through onRetry.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.callback.PageCallback;

public class DeviceNotFoundPage extends DevicePage {

    public DeviceNotFoundPage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_not_found_layout, null);
    }

    @Override
    public void initViews() {
    }

    /**
     * The button is wired here rather than in initViews; both hooks run from the BasePage
     * constructor after createView, so mView is already set. The tap calls onRetry without
     * checking whether Bluetooth is on.
     */
    @Override
    public void initData() {
        Button bindAgainView = mView.findViewById(R.id.research_device_view);
        bindAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRetry();
            }
        });
    }
}
