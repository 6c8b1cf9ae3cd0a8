/*
 * Shows a found device and asks whether to pair it. The heading is chosen by device type, and the
 * last-four-digits line is filled in later through setMacLastFour. The pair button checks
 * Bluetooth and then the network before calling onConfirm, and the search-again button goes back
 * to scanning through onRetry. Both buttons fall back to onBluetoothOff when Bluetooth is off.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.device.callback.PageCallback;
import com.quarinor.link.util.AppUtils;

public class DeviceFoundPage extends DevicePage {

    /**
     * Found in initViews during construction, so setMacLastFour works any time after the page is
     * built.
     */
    private TextView lastFourDigitsView;

    public DeviceFoundPage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_found_layout, null);
    }

    @Override
    public void initViews() {
        TextView whetherPairToView = mView.findViewById(R.id.whether_pair_to_band_view);
        // Types 0 to 3 each get their own question; any other type keeps the layout's text.
        if (deviceType == 0) {
            whetherPairToView.setText(mContext.getResources().getString(R.string.whether_pair_to_band));
        } else if (deviceType == 1) {
            whetherPairToView.setText(mContext.getResources().getString(R.string.whether_pair_to_watch));
        } else if (deviceType == 2) {
            whetherPairToView.setText(mContext.getResources().getString(R.string.whether_pair_to_w3));
        } else if (deviceType == 3) {
            whetherPairToView.setText(mContext.getResources().getString(R.string.whether_pair_to_w6));
        }

        lastFourDigitsView = mView.findViewById(R.id.band_mac_last_four_digits_view);

        Button startPairView = mView.findViewById(R.id.start_to_pair_view);
        Button searchAgainView = mView.findViewById(R.id.search_again_view);

        // With Bluetooth off the flow goes to onBluetoothOff. With Bluetooth on but no network, only
        // the check-network prompt appears and pairing does not start.
        startPairView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    presenter.onBluetoothOff();
                } else {
                    if (!AppUtils.isNetworkAvailable()) {
                        presenter.showToast(R.string.check_net_prompt);
                    } else {
                        presenter.onConfirm();
                    }
                }
            }
        });

        // Calls onRetry only while Bluetooth is on. Otherwise it calls onBluetoothOff, like the pair
        // button.
        searchAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BluetoothUtils.isBluetoothEnabled()) {
                    presenter.onRetry();
                } else {
                    presenter.onBluetoothOff();
                }
            }
        });
    }

    @Override
    public void setMacLastFour(String lastFour) {
        String macLastFourText = mContext.getResources().getString(R.string.band_mac_last_four_digits);
        macLastFourText = String.format(macLastFourText, lastFour);
        lastFourDigitsView.setText(macLastFourText);
    }
}
