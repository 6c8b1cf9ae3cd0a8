/*
 * A circular image view that keeps its own copy of whatever bitmap any setImage call supplies. It
 * builds a BitmapShader scaled to the view's diameter and paints a circle with it in onDraw. An
 * optional selector disc appears while the view is touched, or else an optional border ring is
 * drawn. Shadow settings go to the border and selector paints. mDiameter is shared state: onDraw
 * recomputes it and rebuilds the shader when it changes, while setImage calls rebuild the shader
 * right away only once mDiameter is known. Clicks go through onTouchEvent rather than View's own
 * click handling.
 */
package com.quarinor.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhiRoundImageView extends ImageView {
    private static final String TAG = PhiRoundImageView.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * These defaults apply only when civ_shadow is on and the matching attribute is absent.
     */
    private static final int DEFAULT_SHADOW_COLOR = Color.BLACK;
    private static final float DEFAULT_SHADOW_RADIUS = 4.0f;
    private static final float DEFAULT_SHADOW_DX = 0.0f;
    private static final float DEFAULT_SHADOW_DY = 2.0f;

    private Paint mBitmapPaint;
    private BitmapShader mShader;

    private boolean mHasBorder;
    private boolean mHasSelector;

    /**
     * The shorter side of the view, recomputed on each draw; it stays 0 until the first onDraw
     * with a bitmap.
     */
    private int mDiameter;
    /**
     * Source image for the shader; while it is null, onDraw paints nothing.
     */
    private Bitmap mBitmap;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it affects drawing only when
     * mHasSelector is set.
     */
    private boolean isSelected;

    private int borderWidth;
    private Paint mBorderPaint;

    private int mSelectorStrokeWidth;
    private Paint mSelectorStrokePaint;
    /**
     * Applied to the bitmap paint only while the view is pressed with the selector enabled.
     */
    private ColorFilter mSelectorColorFilter;

    private boolean mShadowEnabled;
    private int shadowColor;
    private float mShadowRadius;
    private float mShadowDx;
    private float mShadowDy;
    /**
     * Stored here instead of being passed to super, so View's built-in click dispatch never fires
     * it; onTouchEvent calls it instead.
     */
    private OnClickListener mOnClickListener;

    public PhiRoundImageView(Context context) {
        this(context, null, R.styleable.CircularImageViewStyle_circularImageViewDefault);
    }

    public PhiRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CircularImageViewStyle_circularImageViewDefault);
    }

    public PhiRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhiRoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The paints are created before the attributes are read because the setters called below
        // write into them.
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mSelectorStrokePaint = new Paint();
        mSelectorStrokePaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Shadow layers on circles and arcs are drawn only by software rendering on older
            // platform versions, so the view uses a software layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);
        mHasBorder = typedArray.getBoolean(R.styleable.CircularImageView_civ_border, false);
        mHasSelector = typedArray.getBoolean(R.styleable.CircularImageView_civ_selector, false);
        mShadowEnabled = typedArray.getBoolean(R.styleable.CircularImageView_civ_shadow, false);

        if (mHasBorder) {
            // This is 2dp rounded to the nearest pixel. For example, density 1.5 gives 3.0 + 0.5 =
            // 3.5, which truncates to 3; density 2.75 gives 6.
            int defaultBorderSize = (int) ((2 * context.getResources().getDisplayMetrics().density) + 0.5f);
            setBorderWidth(typedArray.getDimensionPixelOffset(R.styleable.CircularImageView_civ_borderWidth, defaultBorderSize));
            setBorderColor(typedArray.getColor(R.styleable.CircularImageView_civ_borderColor, Color.WHITE));
        }

        if (mHasSelector) {
            int defaultBorderSize = (int) ((2 * context.getResources().getDisplayMetrics().density) + 0.5f);
            // With a transparent colour, SRC_ATOP leaves the bitmap unchanged, so pressing still
            // draws the stroke disc without tinting the image.
            setSelectorColor(typedArray.getColor(R.styleable.CircularImageView_civ_selectorColor, Color.TRANSPARENT));
            setSelectorStrokeWidth(typedArray.getDimensionPixelOffset(R.styleable.CircularImageView_civ_selectorStrokeWidth, defaultBorderSize));
            setSelectorStrokeColor(typedArray.getColor(R.styleable.CircularImageView_civ_selectorStrokeColor, Color.BLUE));
        }

        if (mShadowEnabled) {
            mShadowRadius = typedArray.getFloat(R.styleable.CircularImageView_civ_shadowRadius, DEFAULT_SHADOW_RADIUS);
            mShadowDx = typedArray.getFloat(R.styleable.CircularImageView_civ_shadowDx, DEFAULT_SHADOW_DX);
            mShadowDy = typedArray.getFloat(R.styleable.CircularImageView_civ_shadowDy, DEFAULT_SHADOW_DY);
            shadowColor = typedArray.getColor(R.styleable.CircularImageView_civ_shadowColor, DEFAULT_SHADOW_COLOR);
            // Pushes the shadow values just read into both the border and selector paints.
            setShadowEnabled(true);
        }
        // The TypedArray is returned to its pool here, so no attributes may be read after this
        // point.
        typedArray.recycle();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        if (mBorderPaint != null) {
            mBorderPaint.setStrokeWidth(borderWidth);
        }

        this.requestLayout();
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (mBorderPaint != null) {
            mBorderPaint.setColor(borderColor);
        }
        this.invalidate();
    }

    public void setSelectorColor(int selectorColor) {
        // SRC_ATOP tints only where the bitmap already has pixels, so transparent areas stay
        // clear.
        mSelectorColorFilter = new PorterDuffColorFilter(selectorColor, PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }

    public void setSelectorStrokeWidth(int selectorStrokeWidth) {
        mSelectorStrokeWidth = selectorStrokeWidth;

        this.requestLayout();
        this.invalidate();
    }

    public void setSelectorStrokeColor(int selectorStrokeColor) {
        if (mSelectorStrokePaint != null) {
            mSelectorStrokePaint.setColor(selectorStrokeColor);
        }
        this.invalidate();
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        // Disabling keeps the stored radius and offsets and only applies radius 0, so turning the
        // shadow back on restores the previous look.
        mShadowEnabled = shadowEnabled;
        updateShadowLayer();
    }

    public void setShadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        mShadowRadius = shadowRadius;
        mShadowDx = shadowDx;
        mShadowDy = shadowDy;
        this.shadowColor = shadowColor;
        updateShadowLayer();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // These stay 0 when no ring is drawn, which centres the image circle on the full diameter.
        int radius = 0, x = 0, y = 0;
        if (mBitmap != null) {
            // A zero-sized bitmap cannot be scaled, because updateShader would divide by its width
            // or height.
            if (mBitmap.getHeight() == 0 || mBitmap.getWidth() == 0) {
                return;
            }
            int tmpDiameter = mDiameter;
            // Uses the shorter side, so a 120×80 view gives a diameter of 80.
            mDiameter = getWidth() < getHeight() ? getWidth() : getHeight();
            // The shader is rebuilt only when the size changes. This also covers a bitmap set
            // while mDiameter was still 0, since 0 never equals the first real diameter.
            if (tmpDiameter != mDiameter) {
                updateShader();
            }
            mBitmapPaint.setShader(mShader);
            radius = mDiameter / 2;
            // While pressed, the selector takes precedence over the border.
            if (mHasSelector && isSelected) {
                x = y = mSelectorStrokeWidth;
                // Example: diameter 100 and stroke 6 give an image radius of 44, centred at (50,
                // 50).
                radius = (mDiameter - x * 2) / 2;
                mBitmapPaint.setColorFilter(mSelectorColorFilter);
                // The stroke paint keeps the default FILL style, so this is a solid disc of radius
                // 44 + 6 − 4 = 46 under the image circle, leaving a visible band 2px wide.
                canvas.drawCircle(radius + x, radius + x, ((mDiameter - x * 2) / 2) + x - 4.0f, mSelectorStrokePaint);
            } else if (mHasBorder) {
                x = y = borderWidth;
                radius = (mDiameter - x * 2) / 2;
                mBitmapPaint.setColorFilter(null);
                // The rectangle is inset by half the stroke width so the centred stroke stays
                // inside the view: border 4 on diameter 100 gives a rectangle from 2 to 98, with
                // the stroke covering 0 to 100. A sweep of 360 draws a full ring.
                RectF rectF = new RectF(x / 2 + 0,
                        x / 2 + 0,
                        mDiameter - x / 2,
                        mDiameter - x / 2);
                canvas.drawArc(rectF, 360, 360, false, mBorderPaint);
            } else {
                mBitmapPaint.setColorFilter(null);
            }
            // Integer division rounds the radius down, so with an odd diameter the circle is 1px
            // narrower than the view's shorter side.
            canvas.drawCircle(radius + x, radius + y, (mDiameter - x * 2) / 2, mBitmapPaint);
        }
    }

    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // Touch events are handled by the onTouchEvent override, which calls the stored listener
        // directly.
        if (!isClickable()) {
            setClickable(true);
        }
        mOnClickListener = onClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSelected = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isSelected = false;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isSelected = false;
                invalidate();
                x = event.getX();
                y = event.getY();
                // A release counts as a click only if it lands left of the right edge and above
                // the bottom edge, meaning x < width and y < height. For example, with width 100 a
                // release at x 120 is ignored.
                if ((x + getLeft() < getRight()) && ((getTop() + y < getBottom())) && (mOnClickListener != null)) {
                    mOnClickListener.onClick(this);
                }
                break;
        }
        // Every event is consumed, even with no listener set, so parents never receive touches
        // that start on this view.
        return true;
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // The bitmap is taken from the drawable the superclass just stored. The shader waits for
        // the first onDraw if the diameter is not known yet.
        this.mBitmap = drawableToBitmap(getDrawable());
        if (mDiameter > 0) {
            updateShader();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.mBitmap = drawableToBitmap(getDrawable());
        if (mDiameter > 0) {
            updateShader();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.mBitmap = drawableToBitmap(getDrawable());
        if (mDiameter > 0) {
            updateShader();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is used directly, with no conversion from a drawable.
        this.mBitmap = bitmap;
        if (mDiameter > 0) {
            updateShader();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(calculateWidth(widthMeasureSpec), calculateHeight(heightMeasureSpec));
    }

    private int calculateWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both EXACTLY and AT_MOST take the full offered size. UNSPECIFIED falls back to
        // mDiameter, which is 0 before the first draw.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            return width;
        } else {
            return mDiameter;
        }
    }

    private int calculateHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            // Height is 2px more than offered: an AT_MOST spec of 100 measures 102.
            return height + 2;
        } else {
            return mDiameter + 2;
        }
    }

    private void updateShadowLayer() {
        float radius = mShadowEnabled ? mShadowRadius : 0.0f;
        // Both paints already exist, because init creates them before any shadow setter can run.
        mBorderPaint.setShadowLayer(radius, mShadowDx, mShadowDy, shadowColor);
        mSelectorStrokePaint.setShadowLayer(radius, mShadowDx, mShadowDy, shadowColor);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            // A BitmapDrawable's own bitmap is reused without drawing.
            if (drawable instanceof BitmapDrawable) {
                Log.i(TAG, "Bitmap drawable!");
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                int bitmapWidth = drawable.getIntrinsicWidth();
                int bitmapHeight = drawable.getIntrinsicHeight();

                // Drawables without an intrinsic size report -1, for example a plain colour
                // drawable, so they produce null and nothing is drawn.
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    try {
                        Bitmap drawnBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(drawnBitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        bitmap = drawnBitmap;
                    } catch (OutOfMemoryError e) {
                        // After running out of memory the method returns null, so the view shows
                        // nothing instead of crashing.
                        Log.e(TAG, "Encountered OutOfMemoryError while generating bitmap!");
                    }
                }
            }
        }
        return bitmap;
    }

    public void updateShader() {
        if (mBitmap == null) {
            return;
        }

        // CLAMP repeats the edge pixels wherever the circle extends past the scaled bitmap.
        mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        int bitmapWidth = mBitmap.getWidth(), bitmapHeight = mBitmap.getHeight();

        // A bitmap already sized diameter×diameter keeps the identity matrix. The matrix below
        // only scales and never translates, so the bitmap stays anchored at the view's top-left
        // corner.
        if (mDiameter != bitmapWidth || mDiameter != bitmapHeight) {
            Matrix shaderMatrix = new Matrix();
            // The larger of the two axis scales is applied to both axes, so the shorter side fills
            // the diameter. E.g. 200×100 into diameter 100 gives 200×100.
            float scale = Math.max((float) mDiameter / (float) bitmapWidth, (float) mDiameter / (float) bitmapHeight);
            shaderMatrix.setScale(scale, scale);
            mShader.setLocalMatrix(shaderMatrix);
        }
    }

}
