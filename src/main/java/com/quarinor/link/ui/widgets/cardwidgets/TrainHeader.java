/*
 * Header bar for the training card that inflates train_card_header into itself, with horizontal
 * and top padding and a white background. It exposes setters for the icon, the title and two
 * action groups. The action icon and the add-plan text are shown or hidden together, while the
 * arrow action has its own visibility setter and click listener.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;

public class TrainHeader extends FrameLayout {

  private ImageView mIcon;
  private TextView mTitle;
  private ImageView mAction;
  private TextView mAddPlan;
  private ImageView mArrowAction;

  public TrainHeader(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {

    int paddingTop = getResources().getDimensionPixelOffset(R.dimen.card_header_padding_top);
    int paddingHorizon =
        getResources().getDimensionPixelOffset(R.dimen.card_header_padding_horizontal);
    // The bottom padding is zero so the header sits directly on the content below it.
    setPadding(paddingHorizon, paddingTop, paddingHorizon, 0);
    setBackgroundColor(Color.WHITE);

    // Inflating with this as the root attaches the layout as children, so the findViewById calls
    // that follow search this view.
    inflate(context, R.layout.train_card_header, this);
    mIcon = (ImageView) findViewById(R.id.card_header_icon);
    mTitle = (TextView) findViewById(R.id.card_header_title);
    mAction = (ImageView) findViewById(R.id.card_header_action);
    mAddPlan = (TextView) findViewById(R.id.add_train);
    mArrowAction = (ImageView) findViewById(R.id.card_header_action_arrow);
  }

  public void setIcon(@DrawableRes int iconRes) {
    mIcon.setImageResource(iconRes);
  }

  public void setTitle(@StringRes int titleRes) {
    mTitle.setText(titleRes);
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  public void setAction(@DrawableRes int actionRes) {
    mAction.setImageResource(actionRes);
  }

  public void setActionClickListener(OnClickListener l) {
    mAction.setOnClickListener(l);
  }

  /**
   * One visibility value is applied to both the action icon and the add-plan text.
   */
  public void setUnAddTrainPlanVisibility(int visibility) {
    mAction.setVisibility(visibility);
    mAddPlan.setVisibility(visibility);
  }

  public void setAddTrainPlanVisibility(int visibility) {
    mArrowAction.setVisibility(visibility);
  }

  /**
   * Only the arrow gets this listener; the add-plan text gets none here.
   */
  public void setAddPlanActionClickListener(OnClickListener l) {
    mArrowAction.setOnClickListener(l);
  }
}
