package com.quarinor.widgets.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows an image under a square frame in the middle of the view; the image can be moved and
 * zoomed by touch but always covers the frame, and clip() gives the part inside the frame.
 */
public class PhiClipImageView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;
    private boolean mMatrixReady;

    public PhiClipImageView(Context context) {
        this(context, null);
    }

    public PhiClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        keepFrameCovered();
                        invalidate();
                        return true;
                    }
                });
    }

    public void setClipImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mMatrixReady = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = 20 * getResources().getDisplayMetrics().density;
        float side = Math.max(1, Math.min(w, h) - 2 * margin);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mMatrixReady = false;
    }

    /**
     * Scales the image to just cover the frame and centres it on the frame.
     */
    private void fitImage() {
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        mMatrixReady = true;
    }

    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        if (image.width() < mFrame.width() || image.height() < mFrame.height()) {
            float scale = Math.max(mFrame.width() / image.width(), mFrame.height() / image.height());
            mMatrix.postScale(scale, scale, mFrame.centerX(), mFrame.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        float dx = image.left > mFrame.left ? mFrame.left - image.left
                : image.right < mFrame.right ? mFrame.right - image.right : 0;
        float dy = image.top > mFrame.top ? mFrame.top - image.top
                : image.bottom < mFrame.bottom ? mFrame.bottom - image.bottom : 0;
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            if (!mMatrixReady) {
                fitImage();
            }
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
        // Dims all but the frame, then outlines it.
        Paint shade = new Paint();
        shade.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, shade);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, shade);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, shade);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        canvas.drawRect(mFrame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        if (!mMatrixReady) {
            fitImage();
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The image inside the frame, at the size the frame has on screen; null without an image.
     */
    public Bitmap clip() {
        if (mBitmap == null) {
            return null;
        }
        if (!mMatrixReady) {
            fitImage();
        }
        Bitmap result = Bitmap.createBitmap(Math.round(mFrame.width()), Math.round(mFrame.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        return result;
    }
}
