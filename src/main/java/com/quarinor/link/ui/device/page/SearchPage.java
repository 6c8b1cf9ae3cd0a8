/*
 * Ready page for mode 0 in PageManager. It shows searching texts chosen by deviceType and spins a
 * revolution indicator. When onUpdate is called, it asks through the inherited presenter field for
 * a BLE scan on Android 6.0 (API 23) and later, and a legacy scan earlier. Its text setup and
 * listeners depend on mView, which createView inflates, so initViews must run after createView.
 * refreshState only sets the title bar colour.
 */
package com.quarinor.link.ui.device.page;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.callback.PageCallback;
import com.quarinor.link.ui.widgets.PhiRevolutionView;
import com.quarinor.link.util.BitmapUtils;

/**
 * The page is show when searching device.
 */
public class SearchPage extends DevicePage {

    private PhiRevolutionView revolutionView;

    public SearchPage(Context context, PageCallback callback, int deviceType) {
        super(context, callback, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_search_layout, null);
    }

    @Override
    public void initViews() {
        TextView searchingView = (TextView) mView.findViewById(R.id.searching_view);
        TextView ensureInRangeView = (TextView) mView.findViewById(R.id.ensure_device_in_range_view);
        TextView pairingModeView = (TextView) mView.findViewById(R.id.enable_pairing_mode_view);

        // Type 0 gets the general wording, and types 1 and 3 get watch wording. For type 2 or any
        // other value, the texts stay as the layout defines them.
        if (this.deviceType == 0) {
            searchingView.setText(mContext.getResources().getString(R.string.searching));
            ensureInRangeView.setText(mContext.getResources().getString(R.string.matters_needing_attention));
            pairingModeView.setText(mContext.getResources().getString(R.string.enable_pairing_mode));
        } else if (this.deviceType == 1 || this.deviceType
                == 3) {
            searchingView.setText(mContext.getResources().getString(R.string.link_device_searching_watch));
            ensureInRangeView.setText(mContext.getResources().getString(
                R.string.link_device_matters_needing_attention_watch));
            pairingModeView.setText(mContext.getResources().getString(
                R.string.link_device_enable_pairing_mode_watch));
        }

        Button notBindButton = (Button) mView.findViewById(R.id.not_bind_device_view);
        revolutionView = (PhiRevolutionView) mView.findViewById(R.id.phi_revolution_view);
        notBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The not-bind button only runs this page's onDestroy; it raises no callback
                // itself.
                SearchPage.this.onDestroy();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onUpdate() {
        revolutionView.startIndicatorAnimation();
        // Build.VERSION_CODES.M is API 23, the boundary between the BLE and legacy scan requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            presenter.startBleScan();
        } else {
            presenter.startLegacyScan();
        }
    }

    @Override
    public void onAnimationStop() {
        super.onAnimationStop();
        // revolutionView is null until initViews runs, so this check lets onAnimationStop be
        // called before the views exist.
        if (null != revolutionView) {
            revolutionView.stopIndicatorAnimation();
        }
    }

    @Override
    public void refreshState() {
        // Every refresh sets the title bar to white through the callback; PageManager calls this
        // before switching to the page.
        presenter.setTitleBarColor(ContextCompat.getColor(mContext, R.color.white));
    }
}
