package com.quarinor.widgets.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinor.widgets.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images that slide one after another, looping, with a dot for each image. With auto
 * play on, it moves to the next image after each delay while started.
 */
public class Banner extends FrameLayout {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mIndicatorGravity = CENTER;
    private boolean mAutoPlay = true;
    private int mDelayTime = 3;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size(), true);
                postDelayed(this, mDelayTime * 1000L);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int margin = dp(10);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.setMargins(margin, margin, margin, margin);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * NOT_INDICATOR or CIRCLE_INDICATOR.
     */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /**
     * LEFT, CENTER or RIGHT.
     */
    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("no public constructor without arguments: " + transformer, e);
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /**
     * In seconds.
     */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    /**
     * Shows the images given so far, from the first, and starts auto play when it is on.
     */
    public Banner start() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        mIndicator.setGravity(mIndicatorGravity == LEFT ? Gravity.START
                : mIndicatorGravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        mIndicator.setVisibility(mBannerStyle == CIRCLE_INDICATOR && mImages.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            mIndicator.addView(dot, params);
        }
        updateIndicator(0);
        if (mAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    public void startAutoPlay() {
        removeCallbacks(mPlayTask);
        if (!mAutoPlay) {
            return;
        }
        mPlaying = true;
        postDelayed(mPlayTask, mDelayTime * 1000L);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mPlayTask);
    }
}
