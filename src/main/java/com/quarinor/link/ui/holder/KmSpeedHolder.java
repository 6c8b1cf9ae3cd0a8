/*
 * Shows one per-kilometre split in a list row: the kilometre number, the pace text and a progress
 * bar whose scale and highlight come from the owning adapter.
 */
package com.quarinor.link.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.ui.adapter.KmSpeedAdapter;
import com.quarinor.link.util.LogUtil2;

public class KmSpeedHolder extends BaseHolder {

    private ProgressBar speedProgress;
    private TextView kmNumberView;
    private TextView speedView;
    private ImageView speedIcon;

    private static final String TAG = "KmSpeedHolder";
    /**
     * Supplies maxSpeed for the bar's scale and minSpeed for the highlight; both are read again on
     * every bind.
     */
    private KmSpeedAdapter adapter;

    @Override
    public void bindData(Object data) {
        // Throws ClassCastException if data is not a KmSpeedInfo.
        bindView((KmSpeedInfo) data);
    }

    /**
     * BaseHolder's constructor runs first and calls createView, so adapter is still null at that
     * point; createView must not use it.
     */
    public KmSpeedHolder(KmSpeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View createView() {
        View view = View.inflate(PhiLinkApp.getContext(), R.layout.item_km_speed, null);
        speedProgress = (ProgressBar) view.findViewById(R.id.iv_speed_progress);
        kmNumberView = (TextView) view.findViewById(R.id.tv_num_km);
        speedView = (TextView) view.findViewById(R.id.tv_km_speed);

        return view;
    }

    public void bindView(KmSpeedInfo kmSpeed) {
        Log.d(TAG, "bindView: " );
        kmNumberView.setText(kmSpeed.getNumber());
        String speed = kmSpeed.getMatchingSpeed();
        speedView.setText(speed);
        // Both the bar maximum and the progress are truncated to int seconds, e.g. a max of 420
        // and 360 seconds fill 360/420 of the bar.
        speedProgress.setMax((int) adapter.maxSpeed);
        speedProgress.setProgress((int) kmSpeed.getSecondsKm());
        // Only an exact match with the adapter's minSpeed selects the green background drawable;
        // every other row gets the drawable without background.
        boolean isSetGreenBg = adapter.minSpeed == kmSpeed.getSecondsKm();
        speedProgress.setProgressDrawable(isSetGreenBg
                ? PhiLinkApp.getContext().getResources().getDrawable(R.drawable.pgb_km_speed_green)
                : PhiLinkApp.getContext().getResources().getDrawable(R.drawable.pgb_km_speed_green_no_bg));
        LogUtil2.debug(TAG, "bindView  usedSeconds: " + (int) kmSpeed.getSecondsKm() + "    max " + adapter.maxSpeed);
    }
}
