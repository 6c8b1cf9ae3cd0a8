/*
 * Shows a loading dialog whose look is fixed when it is first created. onCreate inflates the
 * layout, initView looks up the views and loads one animation, and initData picks spinner, title
 * or message mode from the values stored by setTitle and setMessage. show starts the animation on
 * the image that the chosen mode keeps visible, and dismiss cancels it. Losing window focus
 * dismisses the dialog, and showMessageThenDismiss swaps the spinner for text and schedules a
 * delayed dismiss.
 */
package com.quarinor.widgets.alertdialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.widgets.R;

/**
 * <p/>
 * 该类是加载对话框的类 title:标题 message:消息 *
 */

public class LoadingDialog extends PhiAlertDialog {

    private ImageView loadingImage;
    private TextView messageView;
    private RelativeLayout messageLayout;
    private String message;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private String mTitle;
    private Context mContext;
    private ImageView loadingIcon;
    /**
     * One animation object is shared by loadingIcon and loadingImage, and show starts it on only
     * one of them.
     */
    private Animation loadingAnimation;
    private LinearLayout progressLayout;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LoadingDialog(Context context, boolean cancelOutside) {
        super(context);
        setCanceledOnTouchOutside(cancelOutside);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_layout);
        initView();
        initData();

    }

    /**
     * 初始化界面
     */
    private void initView() {
        loadingImage = (ImageView) findViewById(R.id.iv_loadingImageView);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_loading_title);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_loading_message);
        titleView = (TextView) findViewById(R.id.tv_loading_title);
        messageView = (TextView) findViewById(R.id.tv_loading_message);
        progressLayout = (LinearLayout) findViewById(R.id.rl_progress_dialog);
        loadingIcon = (ImageView) findViewById(R.id.loading);
        loadingAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.progressdialog_load_animation);
    }

    /**
     * 初始化界面控件的值
     */
    private void initData() {
        // Title and message are read only here, once, during the first show, so setter calls after
        // that leave the screen unchanged. A non-empty title hides the plain spinner and uses the
        // title background.
        if (mTitle != null && mTitle.length() > 0) {
            loadingIcon.setVisibility(View.GONE);
            progressLayout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_load_bg2));
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        }
        // This is checked after the title, so when both are set the message background replaces
        // the title one while both layouts stay visible.
        if (message != null && message.length() > 0) {
            loadingIcon.setVisibility(View.GONE);
            progressLayout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_load_bg));
            messageLayout.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Losing focus for any reason closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 设置提示信息。
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 显示提示信息，并在延时后关闭对话框
     * @param showText 显示的信息
     * @param delay 持续时间，小于100时默认为2000
     */
    public void showMessageThenDismiss(String showText, int delay) {
        // The views come from the layout set in onCreate, so this needs the dialog to have been
        // shown once.
        ImageView iv = (ImageView) findViewById(R.id.iv_loadingImageView);
        TextView tv = (TextView) findViewById(R.id.tv_loading_message);
        iv.clearAnimation();
        iv.setVisibility(View.GONE);
        tv.setText(showText);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread.
        Handler handler = new Handler();

        // Example: a delay of 50 becomes 2000 ms, while 100 stays 100 ms.
        if (delay < 100) {
            delay = 2000;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first call, so the views used here exist only after
        // it. Spinner mode animates loadingIcon and message mode animates loadingImage. When
        // neither check holds, no animation starts.
        if (loadingIcon.getVisibility() == View.VISIBLE) {
            loadingIcon.startAnimation(loadingAnimation);
        } else if (messageLayout.getVisibility() == View.VISIBLE) {
            loadingImage.startAnimation(loadingAnimation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels only if the animation exists and started, since show() may not have run or started it.
        if (loadingAnimation != null && loadingAnimation.hasStarted()) {
            loadingAnimation.cancel();
        }
    }

}
