/*
 * Crops a Glide bitmap to a centred square and paints it as an anti-aliased circle, with an
 * optional coloured ring stroked on top. The constructor that takes a width and colour builds the
 * border paint. transform hands the source to circleCrop, which reuses a pooled bitmap when one is
 * available. getId folds the border settings into the cache key.
 */
package com.quarinor.link.ui.widgets.glideTransform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Null when the one-argument constructor is used, which turns off the border in circleCrop and
     * getId.
     */
    private Paint mBorderPaint;
    private float mBorderWidth;

    public GlideCircleTransform(Context context) {
        super(context);
    }

    public GlideCircleTransform(Context context, int borderWidthDp, int borderColor) {
        super(context);
        // Uses the system display density, so borderWidthDp 2 at density 3 gives 6 px, used both
        // as stroke width and to shrink the crop.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mBorderWidth = density * borderWidthDp;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return circleCrop(pool, toTransform);

    }

    /**
     * Example: a 200x100 source with a 4 px border gives diameter (int)(100 - 2) = 98, cut from x
     * 51, y 1. Without a border mBorderWidth is 0 and the whole shorter side is kept.
     */
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // Keep the border inside bound
        int diameter = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));

        //截取中间区域
        final Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - diameter) / 2,
                (source.getHeight() - diameter) / 2, diameter, diameter);

        //圆角图
        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size and config, so a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }
        Canvas paintCanvas = new Canvas(result);

        Paint paint = new Paint();
        //CLAMP	复制最近的颜色
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);  // 圆形的边框有锯齿，这样处理之后就不会有锯齿了

        float r = diameter / 2f;
        // The shader maps squared from the origin, which matches the result's origin, so this
        // circle fills the square exactly.
        paintCanvas.drawCircle(r, r, r, paint);

        // Draw the border if necessary
        if (mBorderPaint != null) {

            // Measured with half paint width because otherwise border will be half inner and half outside bound.
            paintCanvas.drawCircle(r, r, r - (mBorderWidth / 2), mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Includes the width and colour so transforms with different borders are cached
        // separately.
        return mBorderPaint == null ? getClass().getName()
                : getClass().getName() + "-" + mBorderWidth + "-" + mBorderPaint.getColor();
    }
}
