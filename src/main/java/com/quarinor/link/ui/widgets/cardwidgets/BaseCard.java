/*
 * Provides an abstract card whose only child is a vertical LinearLayout, into which subclasses
 * place a header, content and footer. The constructors style the card (no corner radius, no
 * elevation, white background) and build this container before any add call can run. Headers go to
 * the top, footers to the end and content just below the first child, so the order of calls
 * decides the final layout.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Description: 卡片基类
 */
public abstract class BaseCard extends CardView {

    private LinearLayout mViewGroup;

    public BaseCard(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public BaseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null, 0);
    }

    public BaseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Clears any children first so the vertical container ends up as the card's sole direct
        // child.
        this.removeAllViews();
        setRadius(0);
        setCardElevation(0);
        setMaxCardElevation(2);
        setUseCompatPadding(false);
        setContentPadding(-5, -10, -5, -10);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mViewGroup = new LinearLayout(context);
        mViewGroup.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(mViewGroup, params);

    }

    public void addHeader(View header) {
        mViewGroup.addView(header, 0);
    }

    public void addHeader(View header, LinearLayout.LayoutParams params) {
        mViewGroup.addView(header, 0, params);
    }

    public void addFooter(View footer) {
        mViewGroup.addView(footer);
    }

    public void addFooter(View footer, LinearLayout.LayoutParams params) {
        mViewGroup.addView(footer, params);
    }

    public void addContent(View content) {
        // Content goes to index 0 in an empty container, otherwise to index 1; with a header at 0
        // and a footer after it, new content sits between them, and each later addContent goes
        // right under the header, ahead of earlier content.
        int index = mViewGroup.getChildCount() == 0 ? 0 : 1;
        mViewGroup.addView(content, index);
    }

    public void addContent(View content, LinearLayout.LayoutParams params) {
        int index = mViewGroup.getChildCount() == 0 ? 0 : 1;
        mViewGroup.addView(content, index, params);
    }

    /**
     * Hands out the inner container itself, so callers can add or remove rows without going
     * through these methods.
     */
    public ViewGroup getContainer() {
        return mViewGroup;
    }

    /**
     * Subclasses decide how a string of card content is shown; BodyDataCard leaves this empty.
     */
    public abstract void fillContent(String cardContent);


}
