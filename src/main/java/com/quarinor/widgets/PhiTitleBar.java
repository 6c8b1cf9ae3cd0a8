package com.quarinor.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a left button (back icon), a centred title or custom title view, and a
 * row of actions on the right. Immersive bars grow by the status bar height and keep their content
 * below it.
 */
public class PhiTitleBar extends FrameLayout {
    private static final int DEFAULT_HEIGHT_DP = 48;

    private final TextView mLeftView;
    private final LinearLayout mCenterLayout;
    private final TextView mTitleView;
    private final LinearLayout mActionLayout;
    private View mCustomTitleView;
    private int mHeight;
    private boolean mImmersive;
    private int mActionTextColor = 0xFFFFFFFF;

    public PhiTitleBar(Context context) {
        this(context, null);
    }

    public PhiTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeight = dpToPx(DEFAULT_HEIGHT_DP);
        int padding = dpToPx(8);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine();
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterLayout.addView(mTitleView);
        addView(mCenterLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mActionLayout = new LinearLayout(context);
        mActionLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mActionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mHeight + (mImmersive ? getStatusBarHeight() : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Immersive bars are laid out under the status bar, so their content starts below it.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        setPadding(getPaddingLeft(), immersive ? getStatusBarHeight() : 0, getPaddingRight(),
                getPaddingBottom());
        requestLayout();
    }

    /**
     * The bar's height in pixels, without the status bar of an immersive bar.
     */
    public void setHeight(int height) {
        mHeight = height;
        requestLayout();
    }

    public void setLeftImageResource(int resId) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        mTitleView.setTextSize(size);
    }

    /**
     * unit is a TypedValue.COMPLEX_UNIT_* value; 0 takes the size in pixels.
     */
    public void setTitleSize(int unit, float size) {
        mTitleView.setTextSize(unit, size);
    }

    public void setAllCaps(boolean allCaps) {
        mTitleView.setAllCaps(allCaps);
    }

    /**
     * Shows the view in place of the title text; null brings the title text back.
     */
    public void setCustomTitle(View titleView) {
        if (mCustomTitleView != null) {
            mCenterLayout.removeView(mCustomTitleView);
        }
        mCustomTitleView = titleView;
        if (titleView == null) {
            mTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
            mCenterLayout.addView(titleView);
        }
    }

    /**
     * The colour of the text actions added from now on, given as a colour resource.
     */
    public void setActionTextColor(int colorRes) {
        mActionTextColor = getResources().getColor(colorRes);
    }

    /**
     * Adds the action at the right end and returns its view.
     */
    public View addAction(final TitleBarAction action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.getDrawable());
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(action.getText());
            textView.setTextColor(mActionTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (action.getTypeface() != null) {
                textView.setTypeface(action.getTypeface());
            }
            view = textView;
        }
        int padding = dpToPx(10);
        view.setPadding(padding, 0, padding, 0);
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mActionLayout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Makes the action the only one.
     */
    public View setAction(TitleBarAction action) {
        removeAllActions();
        return addAction(action);
    }

    public void removeAction(TitleBarAction action) {
        for (int i = 0; i < mActionLayout.getChildCount(); i++) {
            View view = mActionLayout.getChildAt(i);
            if (view.getTag() == action) {
                mActionLayout.removeViewAt(i);
                return;
            }
        }
    }

    public void removeAllActions() {
        mActionLayout.removeAllViews();
    }

    /**
     * An action on the right of the bar: a text, or an image when it has a drawable.
     */
    public abstract static class TitleBarAction {
        private final String mText;
        private final int mDrawable;
        private final Typeface mTypeface;

        public TitleBarAction(String text) {
            this(text, 0, null);
        }

        TitleBarAction(String text, int drawable, Typeface typeface) {
            mText = text;
            mDrawable = drawable;
            mTypeface = typeface;
        }

        public String getText() {
            return mText;
        }

        public int getDrawable() {
            return mDrawable;
        }

        public Typeface getTypeface() {
            return mTypeface;
        }

        public abstract void performAction(View view);
    }

    /**
     * A text action, drawn in the given typeface (an icon font, for one) when there is one.
     */
    public abstract static class TextAction extends TitleBarAction {
        public TextAction(String text) {
            super(text);
        }

        public TextAction(Typeface typeface, String text) {
            super(text, 0, typeface);
        }
    }

    public abstract static class ImageAction extends TitleBarAction {
        public ImageAction(int drawable) {
            super(null, drawable, null);
        }
    }
}
