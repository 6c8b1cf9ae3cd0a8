/*
 * Shows a confirmation dialog with up to two buttons, built on PhiAlertDialog but laid out from
 * its own layout resource. The setters only store the title, message, button texts, colors,
 * listeners and an optional custom view in fields. onCreate, which runs on the first show,
 * replaces the content view, looks up the views, sizes the panels, copies the stored values onto
 * the views and wires the buttons. Values set after that first show are not pushed to the views.
 */
package com.quarinor.widgets.alertdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.widgets.R;
import com.quarinor.widgets.utils.DensityUtils;

public class PhiDeleteDialog extends PhiAlertDialog {
    private RelativeLayout contentPanel;
    private RelativeLayout deleteLayout;
    private TextView titleView;
    private TextView messageView;

    private Button rightButton;
    private Button leftButton;
    private View divider;

    private String title;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * These hold resolved color values, not resource ids. 0 means no color was set, and the
     * layout's own text color is kept.
     */
    private int leftTextColor = 0;
    private int rightTextColor = 0;

    private OnLeftGuideClickListener leftListener;
    private OnRightGuideClickListener rightListener;

    /**
     * When set, this view fills the content panel in place of the title and message views, which
     * are then never looked up and stay null.
     */
    private View contentView;
    private Context mContext;

    /**
     * A null text keeps the text from an earlier call, but the listener is always replaced, even
     * by null.
     */
    public void setLeftButton(final String text, OnLeftGuideClickListener listener) {
        if (text != null) {
            this.leftButtonText = text;
        }

        this.leftListener = listener;
    }

    /**
     * color is a color resource id, resolved immediately through mContext. A value of 0 leaves any
     * stored color as it was.
     */
    public void setLeftButtonWithColor (final String text, int color, OnLeftGuideClickListener listener) {
        if (text != null) {
            this.leftButtonText = text;
        }

        if(color != 0) {
            this.leftTextColor = mContext.getResources().getColor(color);
        }

        this.leftListener = listener;
    }

    public void setRightButton(final String text, OnRightGuideClickListener listener) {
        if (text != null) {
            this.rightButtonText = text;
        }

        this.rightListener = listener;
    }

    public void setRightButtonWithColor (final String text, int color, OnRightGuideClickListener listener) {
        if (text != null) {
            this.rightButtonText = text;
        }

        if(color != 0) {
            this.rightTextColor = mContext.getResources().getColor(color);
        }

        this.rightListener = listener;

    }

    public void setCustomContent(final View view) {
        this.contentView = view;
    }

    /**
     * The order matters here. super.onCreate installs the controller content and window settings,
     * setContentView then replaces that content with this dialog's layout, and initView must find
     * the views before initData and bindClickListeners use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_phidelete_dialog_layout);
        setCancelable(false);
        initView();
        initData();
        bindClickListeners();
    }

    /**
     * A click only calls the listener when one is set; neither button dismisses the dialog here.
     */
    private void bindClickListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightListener != null) {
                    rightListener.onRightGuideClick();
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftListener != null) {
                    leftListener.onLeftGuideClick();
                }
            }
        });
    }

    private void initData() {
        // titleView and messageView stay null when a custom view was set, which is why these
        // checks test them.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        if (messageView != null && message != null) {
            messageView.setText(message);
        }

        // The divider appears only when both buttons end up visible. The second check after the
        // left button covers the case where the right button was shown first. Example: with both
        // texts set, the right button is shown, then the left one, and that second check turns the
        // divider on.
        if (rightButtonText != null) {
            rightButton.setText(rightButtonText);
            rightButton.setVisibility(View.VISIBLE);
            if (leftButton.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }

        if (leftButtonText != null) {
            leftButton.setText(leftButtonText);
            leftButton.setVisibility(View.VISIBLE);
            if (rightButton.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }

        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }

        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    private void initView() {
        rightButton = (Button) findViewById(R.id.right);
        leftButton = (Button) findViewById(R.id.left);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete_dialog);
        divider = findViewById(R.id.divide);
        contentPanel = (RelativeLayout) findViewById(R.id.rl_content_panel);

        setCanceledOnTouchOutside(true);

        if (contentView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentPanel.removeAllViews();
            contentPanel.addView(contentView, lp);

            ViewGroup.LayoutParams params = deleteLayout.getLayoutParams();
            // With custom content, the outer layout is fixed at 217dp and the panel holding the
            // view at 160dp.
            params.height = DensityUtils.dpToPx(217, getContext());
            deleteLayout.setLayoutParams(params);

            ViewGroup.LayoutParams groupParams = contentPanel.getLayoutParams();
            groupParams.height = DensityUtils.dpToPx(160, getContext());
            contentPanel.setLayoutParams(groupParams);
        } else {
            titleView = (TextView) findViewById(R.id.tv_title);
            messageView = (TextView) findViewById(R.id.message);

            // With no message, or an empty one, the outer layout shrinks to 127dp and the title's
            // top margin depends on the title's length.
            if (message == null || message.length() <= 0) {
                ViewGroup.LayoutParams params = deleteLayout.getLayoutParams();
                params.height = DensityUtils.dpToPx(127, getContext());
                deleteLayout.setLayoutParams(params);

                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                if (title == null) {
                    title = "";
                }
                // Shift the title up a little for every 13 characters it may wrap to
                int multiple = title.length()/13 + 1;
                // Example: a 20-character title gives multiple = 20/13 + 1 = 2 and a top margin of
                // 42 - 14 = 28dp, while an empty title gives 35dp. The side margins stay at 20dp.
                titleParams.setMargins(DensityUtils.dpToPx(20, getContext()),
                        DensityUtils.dpToPx(42 - multiple * 7, getContext()),
                        DensityUtils.dpToPx(20, getContext()), 0);
                titleView.setLayoutParams(titleParams);
            }
        }
    }

    /**
     * mContext is kept for the color lookups in the WithColor setters.
     */
    public PhiDeleteDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Takes a String, so String arguments resolve to this overload and are only stored until
     * onCreate. A CharSequence-typed argument goes to PhiAlertDialog.setTitle instead.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Applies the same 0.4 dim amount after the parent's show has run.
     */
    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
    }

    public interface OnLeftGuideClickListener {
        void onLeftGuideClick();
    }

    public interface OnRightGuideClickListener {
        void onRightGuideClick();
    }
}
