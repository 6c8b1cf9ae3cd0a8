/*
 * Shows the pairing-succeeded screen with a device-specific heading and the phone's name, then
 * moves on to the wear-mode page when the user taps done. All of its setup happens in initViews,
 * which runs once from the BasePage constructor; initData is the empty default from DevicePage.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.callback.PageCallback;
import com.quarinor.link.util.AppUtils;

public class BindSuccessPage extends DevicePage {

    public BindSuccessPage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_bind_success_layout, null);
    }

    @Override
    public void initViews() {
        TextView smartDeviceHasPairedView = mView.findViewById(R.id.smart_device_has_paired_your_phone_view);
        // Only types 0 to 3 set a message; any other value keeps the layout's text.
        if (deviceType == 0) {
            smartDeviceHasPairedView.setText(mContext.getResources().getString(R.string.smart_band_has_paired_your_phone));
        } else if (deviceType == 1) {
            smartDeviceHasPairedView.setText(mContext.getResources().getString(R.string.smart_watch_has_paired_your_phone));
        } else if (deviceType == 2) {
            smartDeviceHasPairedView.setText(mContext.getResources().getString(R.string.smart_band_w3_has_paired_your_phone));
        } else if (deviceType == 3) {
            smartDeviceHasPairedView.setText(mContext.getResources().getString(R.string.smart_watch_w6_has_paired_your_phone));
        }

        final TextView phoneNameView = mView.findViewById(R.id.phone_name_view);
        // The phone_name string is a format template with one slot, filled with the value from
        // AppUtils.getPhoneName().
        final String phoneNameText = String.format(mContext.getResources().getString(R.string.phone_name),
                AppUtils.getPhoneName());
        phoneNameView.setText(phoneNameText);

        final Button successView = mView.findViewById(R.id.device_bind_success_view);
        // The done button leaves through presenter.showWearModePage().
        successView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showWearModePage();
            }
        });
    }
}
