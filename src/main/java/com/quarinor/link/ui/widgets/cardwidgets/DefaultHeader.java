/*
 * Builds a white card header row from the default_card_header layout, holding an icon, a title, a
 * subtitle and an action image. The constructor inflates the layout and finds these views, and
 * every setter then writes straight into one of them. Padding is fixed on the sides and set by the
 * caller on top and bottom.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;

public class DefaultHeader extends FrameLayout {

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mSubtitle;
    private ImageView mAction;

    public DefaultHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Top padding comes from card_header_padding_top and bottom padding is 0; this is set
        // before inflating the layout.
        setPaddingVertical(getResources().getDimensionPixelOffset(R.dimen
                .card_header_padding_top), 0);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.default_card_header, this);
        mIcon = (ImageView) findViewById(R.id.card_header_icon);
        mTitle = (TextView) findViewById(R.id.card_header_title);
        mSubtitle = (TextView) findViewById(R.id.card_header_subtitle);
        mAction = (ImageView) findViewById(R.id.card_header_action);
    }

    /**
     * Only top and bottom come from the caller; left and right always use
     * card_header_padding_horizontal.
     */
    public void setPaddingVertical(int top, int bottom) {
        int padding = getResources().getDimensionPixelOffset(R.dimen
                .card_header_padding_horizontal);
        setPadding(padding, top, padding, bottom);
    }

    public void setIcon(@DrawableRes int iconRes) {
        mIcon.setImageResource(iconRes);
    }

    public void setTitle(@StringRes int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setSubtitle(@StringRes int subtitleRes) {
        mSubtitle.setText(subtitleRes);
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setAction(@DrawableRes int actionRes) {
        mAction.setImageResource(actionRes);
    }

    /**
     * The listener is put on the action image only, not on the whole header.
     */
    public void setActionClickListener(OnClickListener onClick) {
        mAction.setOnClickListener(onClick);
    }
}
