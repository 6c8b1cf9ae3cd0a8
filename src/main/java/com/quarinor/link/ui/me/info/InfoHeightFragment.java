/*
 * Lets the user choose a height on a vertical scale limited to 30–240 cm, mirroring the value in a
 * label with the cm suffix. The presenter passed to setCallback decides the starting image and
 * default height, so it must be set before the view is created. The chosen value is kept in height
 * and read with getHeight.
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
import com.quarinor.widgets.scale.PhiVerticalScaleView;

public class InfoHeightFragment extends BaseFragmentV4 {

    private static final int MIN_HEIGHT = 30;
    private static final int MAX_HEIGHT = 240;

    private static final int DEFAULT_MALE_HEIGHT = 170;
    private static final int DEFAULT_FEMALE_HEIGHT = 160;

    private int height;

    TextView heightText;
    ImageView heightImage;
    private PhiVerticalScaleView scaleView;

    /**
     * Optional; when it is null, or when its gender is not 1, the female image and default are
     * used.
     */
    PersonInfoSettingContract.PersonInfoSettingPresenter callback;

    public void setCallback(PersonInfoSettingContract.PersonInfoSettingPresenter callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_height, container, false);
        heightText = (TextView) view.findViewById(R.id.info_height_tv);
        heightImage = (ImageView) view.findViewById(R.id.info_height_img);
        scaleView = (PhiVerticalScaleView) view.findViewById(R.id.verticalScale);
        scaleView.setScaleRange(MIN_HEIGHT, MAX_HEIGHT);
        scaleView.setOnScrollListener(new BaseScaleView.ScrollListener() {
            @Override
            public void onScaleChanged(boolean end, int scale) {
                // Only calls with end false update the value; calls with end true are ignored.
                if (!end) {
                    // keep the value inside the scale range
                    if (scale < MIN_HEIGHT) {
                        scale = MIN_HEIGHT;
                    }
                    if (scale > MAX_HEIGHT) {
                        scale = MAX_HEIGHT;
                    }
                    // For example, a scale of 250 is clamped to 240, and the label shows 240
                    // followed by the cm string.
                    height = scale;
                    heightText.setText(height + getResources().getString(R.string.cm));
                }
            }
        });
        // 1 is the MALE value used by the other info fragments.
        if (callback != null && callback.getGender() == 1) {
            heightImage.setImageResource(R.drawable.icon_height_man);
            height = DEFAULT_MALE_HEIGHT;
        } else {
            heightImage.setImageResource(R.drawable.icon_height_girl);
            height = DEFAULT_FEMALE_HEIGHT;
        }
        heightText.setText(height + getResources().getString(R.string.cm));
        restoreScale();
        return view;
    }

    /**
     * Posts setCurScale through a Handler with a 20 ms delay, so it runs in a later main-loop pass
     * after onCreateView has returned the view, not during inflation.
     */
    private void restoreScale() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleView.setCurScale(height);
            }
        }, 20);

    }

    public int getHeight() {
        return height;
    }

}
