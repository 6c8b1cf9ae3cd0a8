/*
 * Lets the user pick which hand the device is worn on. Tapping the left or right layout sets
 * selectedHand to 0 or 1 and restyles both hands, and the confirm button sends the current choice
 * through onSelectHand. initData resets the choice to left, and because that restyles the image
 * and text views, initViews must have set those fields before initData runs.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.callback.PageCallback;

public class WearModePage extends DevicePage {

    private ImageView leftHandImage;
    private ImageView rightHandImage;
    private TextView leftHandText;
    private TextView rightHandText;
    /**
     * Hand index, 0 for left and 1 for right. This is the value that confirm sends, and it is 0
     * after initData.
     */
    private int selectedHand;

    public WearModePage(Context context, PageCallback callback, int deviceType) {
        super(context, callback, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.device_wear_mode_layout, null);
    }

    @Override
    public void initData() {
        resetSelection();
    }

    private void resetSelection() {
        selectedHand = 0;
        updateHandSelection(selectedHand);
    }

    @Override
    public void initViews() {
        LinearLayout leftHandLayout = (LinearLayout) mView.findViewById(R.id.left_hand_layout);
        LinearLayout rightHandLayout = (LinearLayout) mView.findViewById(R.id.right_hand_layout);
        leftHandImage = (ImageView) mView.findViewById(R.id.left_hand_view);
        rightHandImage = (ImageView) mView.findViewById(R.id.right_hand_view);
        leftHandText = (TextView) mView.findViewById(R.id.left_hand_text_view);
        rightHandText = (TextView) mView.findViewById(R.id.right_hand_text_view);
        Button confirmButton = (Button) mView.findViewById(R.id.confirm_view);

        leftHandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The styling and the stored value are updated together, so the highlighted hand
                // always matches what confirm will send.
                updateHandSelection(0);
                selectedHand = 0;
            }
        });

        rightHandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHandSelection(1);
                selectedHand = 1;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the hand selected at the moment of the tap. With no tap since initData,
                // that is 0, the left hand.
                presenter.onSelectHand(selectedHand);
            }
        });
    }

    /**
     * The parameter is the hand index despite its name. A value of 0 styles left as selected, and
     * any other value, not only 1, styles right as selected.
     */
    private void updateHandSelection(int currentPage) {
        if (currentPage == 0) {
            // The selected side gets the _sel drawable and the device_text colour, while the other
            // side gets the _nor drawable and the normal wear-mode text colour.
            leftHandImage.setBackground(
                    ContextCompat.getDrawable(mContext, R.drawable.device_binddevie_icon_lefthand_sel));
            rightHandImage
                    .setBackground(ContextCompat.getDrawable(mContext, R.drawable.device_binddevie_icon_righthand_nor));
            leftHandText.setTextColor(
                    ContextCompat.getColor(mContext, R.color.device_text));
            rightHandText.setTextColor(
                    ContextCompat.getColor(mContext, R.color.wear_mode_text_normal_color));
        } else {
            leftHandImage.setBackground(
                    ContextCompat.getDrawable(mContext, R.drawable.device_binddevie_icon_lefthand_nor));
            rightHandImage
                    .setBackground(ContextCompat.getDrawable(mContext, R.drawable.device_binddevie_icon_righthand_sel));
            leftHandText.setTextColor(
                    ContextCompat.getColor(mContext, R.color.wear_mode_text_normal_color));
            rightHandText.setTextColor(
                    ContextCompat.getColor(mContext, R.color.device_text));
        }
    }

}
