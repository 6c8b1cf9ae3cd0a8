/*
 * Shows a horizontal scale for choosing a body weight in kilograms and keeps the last settled
 * value for the caller to read through getWeight. onCreateView wires the scale's scroll listener
 * and picks an image and a default of 60 or 50 from the presenter's gender. It shows that default,
 * then scrolls the scale to it after a short delay. setUserInfo has to run before onCreateView;
 * otherwise the gender check sees null and the 50 default is used.
 */
package com.quarinor.link.ui.me.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.account.PersonInfoSettingContract;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.widgets.scale.BaseScaleView;
import com.quarinor.widgets.scale.PhiHorizontalScaleView;

/**
 * Lets the user pick a weight on a horizontal scale.
 */
public class InfoWeightFragment extends BaseFragmentV4 {

    private static final int MAN_DEFAULT_WEIGHT = 60;

    private static final int GIRL_DEFAULT_WEIGHT = 50;

    private static final int MIN_WEIGHT = 3;

    private static final int MAX_WEIGHT = 150;

    private TextView weightTextView;
    ImageView weightImage;
    PhiHorizontalScaleView scaleView;
    PersonInfoSettingContract.PersonInfoSettingPresenter userInfo;
    private int weight = MAN_DEFAULT_WEIGHT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_weight, parent, false);

        weightTextView = (TextView) view.findViewById(R.id.info_weight_tv);
        weightImage = (ImageView) view.findViewById(R.id.info_weight_img);

        scaleView = (PhiHorizontalScaleView) view.findViewById(R.id.horizontalScale);
        // Bounds the scale to 3..150; the listener below clamps each reported value to the same
        // range again.
        scaleView.setScaleRange(MIN_WEIGHT, MAX_WEIGHT);
        scaleView.setOnScrollListener(new BaseScaleView.ScrollListener() {
            @Override
            public void onScaleChanged(boolean isFling, int num) {
                int value = MAX_WEIGHT;
                if (!isFling) {
                    if (num >= MIN_WEIGHT) {
                        value = num;
                    } else {
                        value = MIN_WEIGHT;
                    }
                    if (value > MAX_WEIGHT) {
                        value = MAX_WEIGHT;
                    }
                    weight = value;
                    weightTextView.setText(String.valueOf(value) + getResources().getString(R.string.kg));
                }
            }
        });

        // Gender 1 selects the man image and the 60 default; any other gender, or no presenter at
        // all, selects the girl image and 50.
        if (userInfo != null && userInfo.getGender() == 1) {
            weightImage.setImageResource(R.drawable.icon_height_man);
            weight = MAN_DEFAULT_WEIGHT;
        } else {
            weightImage.setImageResource(R.drawable.icon_height_girl);
            weight = GIRL_DEFAULT_WEIGHT;
        }
        weightTextView.setText(String.valueOf(weight) + getResources().getString(R.string.kg));
        scrollToCurrentWeight();
        return view;
    }

    public void setUserInfo(PersonInfoSettingContract.PersonInfoSettingPresenter userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Posts setCurScale 20 ms later on this thread's looper, so it runs after onCreateView has
     * returned. The Runnable reads weight when it runs, not when it is posted.
     */
    private void scrollToCurrentWeight() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleView.setCurScale(weight);
            }
        }, 20);
    }

    /**
     * Returns the last clamped non-fling value, or the gender default if the scale was never
     * moved.
     */
    public int getWeight() {
        return weight;
    }
}
