package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quarinor.link.util.LogUtil2;

/**
 * SurfaceView that redraws itself on a render thread while animating: each frame draws the
 * background, then calls onRender with the milliseconds since startAnim.
 */
public abstract class PhiRenderView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = PhiRenderView.class.getSimpleName();
    private static final long FRAME_MILLIS = 16;

    private final Object surfaceLock = new Object();
    private RenderThread renderThread;
    private boolean surfaceReady;
    private boolean animating;
    private long startMillis;

    public PhiRenderView(Context context) {
        this(context, null);
    }

    public PhiRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * Draws what stays behind each frame.
     */
    protected abstract void doDrawBackground(Canvas canvas);

    /**
     * Draws one frame; millisPassed counts from startAnim.
     */
    protected abstract void onRender(Canvas canvas, long millisPassed);

    public void startAnim() {
        synchronized (surfaceLock) {
            animating = true;
            startMillis = System.currentTimeMillis();
            startThreadIfReady();
        }
    }

    public void stopAnim() {
        synchronized (surfaceLock) {
            animating = false;
            stopThread();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (surfaceLock) {
            surfaceReady = true;
            startThreadIfReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (surfaceLock) {
            surfaceReady = false;
            stopThread();
        }
    }

    private void startThreadIfReady() {
        if (surfaceReady && animating && renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }

    private void stopThread() {
        if (renderThread != null) {
            renderThread.running = false;
            renderThread.interrupt();
            renderThread = null;
        }
    }

    private void drawFrame() {
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                doDrawBackground(canvas);
                onRender(canvas, System.currentTimeMillis() - startMillis);
            }
        } catch (Exception e) {
            LogUtil2.e(TAG, "drawFrame: " + e);
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    private class RenderThread extends Thread {
        volatile boolean running = true;

        RenderThread() {
            super("PhiRenderView");
        }

        @Override
        public void run() {
            while (running) {
                synchronized (surfaceLock) {
                    if (!running) {
                        return;
                    }
                    drawFrame();
                }
                try {
                    Thread.sleep(FRAME_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
