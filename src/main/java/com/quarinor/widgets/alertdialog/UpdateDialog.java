/*
 * Builds an update prompt from values that setters store before the first show. onCreate inflates
 * the layout. initView then applies button backgrounds, margins and the close icon, either a
 * custom view with fixed heights or a title-only height, the force-update style and any
 * background. initData fills in text and colors, and setButtonListeners routes clicks to the
 * stored listeners. A null left listener switches the dialog to a non-cancelable force-update
 * look; setContentPanelHeight can later resize the panel around the custom view, and show dims the
 * screen behind it.
 */
package com.quarinor.widgets.alertdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.widgets.R;
import com.quarinor.widgets.utils.DensityUtils;

/**
 * <p/>
 * 该类为更新对话框 title:标题 message:消息
 * *
 */

public class UpdateDialog extends PhiAlertDialog {
    private Context mContext;
    private RelativeLayout contentPanel;
    private ImageView cancelButton;
    private View customView;
    private String title;
    private String message;
    private String rightButtonText;
    private Button rightButton;
    private String leftButtonText;
    private Button leftButton;
    /**
     * A value of 0 means no color was set, and initData skips it, so a color that resolves to 0
     * cannot be applied.
     */
    private int leftTextColor = 0;
    private int rightTextColor = 0;
    private TextView messageView;
    private TextView titleView;
    private Margins leftMargins;
    private Margins rightMargins;
    private RelativeLayout dialogLayout;
    private PhiDeleteDialog.OnRightGuideClickListener rightListener;
    private PhiDeleteDialog.OnLeftGuideClickListener leftListener;
    private Drawable backgroundDrawable;
    private boolean cancelVisible = false;
    private int leftBackgroundRes = 0;
    private int rightBackgroundRes = 0;
    /**
     * This flag is read only by setContentPanelHeight.
     */
    private boolean resizeEnabled = true;

    public UpdateDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 为false时setContentPanelHeight不再调整内容面板和对话框的高度，默认为true
     *
     * @param resizeEnabled
     */
    public void setResizeEnabled(boolean resizeEnabled) {
        this.resizeEnabled = resizeEnabled;
    }

    /**
     * A null text keeps any earlier text, but the listener is always replaced, so passing a null
     * listener here turns on the force-update style.
     */
    public void setLeftButton(String leftButtonText,
                              PhiDeleteDialog.OnLeftGuideClickListener leftListener) {
        if (leftButtonText != null) {
            this.leftButtonText = leftButtonText;
        }
        this.leftListener = leftListener;
    }

    public void setLeftButton(String leftButtonText, int textColorId,
                              PhiDeleteDialog.OnLeftGuideClickListener leftListener) {
        if (leftButtonText != null) {
            this.leftButtonText = leftButtonText;
        }
        // The color is resolved from the resource right away through mContext, and an id of 0
        // keeps any earlier color.
        if (textColorId != 0) {
            this.leftTextColor = mContext.getResources().getColor(textColorId);
        }
        this.leftListener = leftListener;
    }

    public void setLeftButton(String leftButtonText, int textColorId,
                              int backgroundResId,
                              PhiDeleteDialog.OnLeftGuideClickListener leftListener) {
        // initView applies this during creation, so it takes effect only if set before the first
        // show.
        if (backgroundResId != 0) {
            this.leftBackgroundRes = backgroundResId;
        }
        setLeftButton(leftButtonText, textColorId, leftListener);
    }

    /**
     * The same rules as setLeftButton apply, except that a null right listener only makes a click
     * do nothing.
     */
    public void setRightButton(String rightButtonText,
                               PhiDeleteDialog.OnRightGuideClickListener rightListener) {
        if (rightButtonText != null) {
            this.rightButtonText = rightButtonText;
        }
        this.rightListener = rightListener;
    }

    public void setRightButton(String rightButtonText, int textColorId,
                               PhiDeleteDialog.OnRightGuideClickListener rightListener) {
        if (rightButtonText != null) {
            this.rightButtonText = rightButtonText;
        }
        if (textColorId != 0) {
            this.rightTextColor = mContext.getResources()
                    .getColor(textColorId);
        }
        this.rightListener = rightListener;
    }

    public void setRightButton(String rightButtonText, int textColorId,
                               int backgroundResId,
                               PhiDeleteDialog.OnRightGuideClickListener rightListener) {
        if (backgroundResId != 0) {
            this.rightBackgroundRes = backgroundResId;
        }
        setRightButton(rightButtonText, textColorId, rightListener);
    }

    /**
     * This must be set before the first show. With it, initView replaces the panel's children and
     * never looks up the title and message views, which then stay null.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_update_dialog_layout);
        // initView later calls setCanceledOnTouchOutside(true), which makes the dialog cancelable
        // again, so this setting lasts only when the force-update style sets it once more.
        setCancelable(false);
        initView();
        initData();
        // The click handlers read the listener fields at click time, so later setLeftButton or
        // setRightButton calls change what a click does, but not the force-update style already
        // chosen.
        setButtonListeners();
    }

    private void setButtonListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightGuideClick();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onLeftGuideClick();
                }
            }
        });
    }

    private void initData() {
        // The title and message views are null in custom-view mode, hence these checks; the
        // buttons are always looked up, so they are not checked.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        // A button gets its text and is made visible only when text was set; otherwise it keeps
        // the visibility from the layout.
        if (rightButtonText != null) {
            rightButton.setText(rightButtonText);
            rightButton.setVisibility(View.VISIBLE);
        }
        if (leftButtonText != null) {
            leftButton.setText(leftButtonText);
            leftButton.setVisibility(View.VISIBLE);
        }
        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    /**
     * Arguments come in left, right, top, bottom order, and initView maps them into the left, top,
     * right, bottom order of Android's setMargins.
     */
    public void setLeftMargins(int left, int right, int top, int bottom) {
        leftMargins = new Margins(left, right, top, bottom);
    }

    public void setRightMargins(int left, int right, int top, int bottom) {
        rightMargins = new Margins(left, right, top, bottom);
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        rightButton = (Button) findViewById(R.id.right);
        leftButton = (Button) findViewById(R.id.left);
        if (leftBackgroundRes != 0) {
            leftButton.setBackgroundResource(leftBackgroundRes);
        }
        if (rightBackgroundRes != 0) {
            rightButton.setBackgroundResource(rightBackgroundRes);
        }
        // The left button also gets a fixed height of 44dp converted to pixels, while the right
        // button keeps its MATCH_PARENT height.
        if (leftMargins != null) {
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lParams.setMargins(leftMargins.left, leftMargins.top,
                    leftMargins.right, leftMargins.bottom);
            lParams.height = DensityUtils.dpToPx(44, mContext);
            leftButton.setLayoutParams(lParams);
        }
        if (rightMargins != null) {
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lParams.setMargins(rightMargins.left, rightMargins.top,
                    rightMargins.right, rightMargins.bottom);
            rightButton.setLayoutParams(lParams);
        }
        cancelButton = (ImageView) findViewById(R.id.cancel_ntn);
        if (cancelVisible) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        contentPanel = (RelativeLayout) findViewById(R.id.rl_content_panel);
        dialogLayout = (RelativeLayout) findViewById(R.id.update_dialog);

        // 设置点击窗口外取消
        setCanceledOnTouchOutside(true);

        // The panel and the dialog take fixed heights from dimension resources, and removeAllViews
        // drops the layout's own panel content before the custom view fills the panel.
        if (customView != null) {// 设置custom view
            // 重新设定窗口高度
            ViewGroup.LayoutParams lParams = contentPanel.getLayoutParams();
            lParams.height = this.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.update_dialog_panel_height);
            contentPanel.setLayoutParams(lParams);

            contentPanel.removeAllViews();
            RelativeLayout.LayoutParams customViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentPanel.addView(customView, customViewParams);

            // 重新设定对话框高度
            lParams = dialogLayout.getLayoutParams();
            lParams.height = this.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.update_dialog_height);
            dialogLayout.setLayoutParams(lParams);
        } else {
            titleView = (TextView) findViewById(R.id.tv_title);
            messageView = (TextView) findViewById(R.id.message);
            // 没有custom view且没有message，则调整高度为 127dp
            if (message == null || message.length() <= 0) {
                ViewGroup.LayoutParams lParams = dialogLayout
                        .getLayoutParams();
                lParams.height = DensityUtils.dpToPx(127, this.getContext());
                dialogLayout.setLayoutParams(lParams);
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                if (title == null) {
                    title = "";
                }
                int lineCount = title.length() / 13 + 1;
                l.setMargins(
                        DensityUtils.dpToPx(20, this.getContext()),
                        DensityUtils.dpToPx(42 - lineCount * 7,
                                this.getContext()), DensityUtils.dpToPx(20,
                                this.getContext()), 0);
                titleView.setLayoutParams(l);
            }
        }
        // This runs before the custom background below, so a background from setBackgroundResource
        // or setBackgroundDrawable replaces the force-update background.
        applyForceUpdateStyle();
        if(backgroundDrawable != null) {
            dialogLayout.setBackgroundDrawable(backgroundDrawable);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * height is in pixels, and this acts only after creation and only with a custom view;
     * otherwise it does nothing. The dialog becomes height plus 56dp converted by
     * DensityUtils.dpToPx, so a height of 300 px gives 300 px plus that amount.
     */
    public void setContentPanelHeight(int height) {

        if (!resizeEnabled) {
            return;
        }

        if (customView != null && contentPanel != null) {
            ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
            layoutParams.height = height;
            contentPanel.setLayoutParams(layoutParams);

            // removeAllViews detaches the custom view first, so adding it again does not fail
            // because it already has a parent.
            contentPanel.removeAllViews();
            RelativeLayout.LayoutParams customViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentPanel.addView(customView, customViewParams);

            // 重新设定对话框高度
            ViewGroup.LayoutParams lParams = dialogLayout.getLayoutParams();
            lParams.height = DensityUtils.dpToPx(56, mContext) + height;
            dialogLayout.setLayoutParams(lParams);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置提示信息
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置取消按钮是否可见
     *
     * @param visible
     */
    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    @Override
    public void show() {
        super.show();
        // A dimAmount of 0.4 darkens what lies behind the window to 40% of full dim, and it is set
        // again on every show.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
    }

    /**
     * 监听右侧按钮事件
     */
    public interface OnRightGuideClickListener {
        public void onRightGuideClick();
    }

    /**
     * 监听左侧按钮事件
     */
    public interface OnLeftGuideClickListener {
        public void onLeftGuideClick();
    }

    /**
     * The fields keep the left, right, top, bottom order of the margin setters rather than the
     * order Android's setMargins takes.
     */
    private class Margins {
        int left;
        int right;
        int top;
        int bottom;

        private Margins(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    private void applyForceUpdateStyle() {
        Log.v("UpdateDialog", "leftOnclickListener = " + leftListener);
        // A missing left listener, not missing left text, selects the force-update style. So
        // setLeftButton with a null listener also triggers it. Only this style refuses back and
        // touch-outside cancel, which initView's setCanceledOnTouchOutside turns on for the others.
        if (leftListener == null) {// 强制更新没有左侧按钮
            dialogLayout.setBackgroundResource(R.drawable.updated_bg_force);
            rightButton.setBackgroundColor(Color.TRANSPARENT);
            setCancelable(false);
        }
    }

    /**
     * 设置对话框背景
     *
     * @param resId
     */
    public void setBackgroundResource(int resId) {
        // The drawable is loaded now but used only by initView, so it must be set before the first
        // show.
        this.backgroundDrawable = mContext.getResources().getDrawable(resId);
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }
}
