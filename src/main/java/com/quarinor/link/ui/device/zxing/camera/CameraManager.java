package com.quarinor.link.ui.device.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.quarinor.link.util.LogUtil2;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, shows its preview on a surface in portrait and hands single preview
 * frames to a decode handler.
 */
public class CameraManager {

    private static final String TAG = "[CameraFly]";

    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Camera could not be opened: " + e.getMessage());
            }
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        cameraResolution = choosePreviewSize(parameters);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        theCamera.setParameters(parameters);
        // The sensor is landscape; the screens are portrait.
        theCamera.setDisplayOrientation(90);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame width and height as
     * arg1 and arg2 and the data as obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    Point resolution = cameraResolution;
                    if (handler != null && resolution != null) {
                        handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                    } else {
                        LogUtil2.d(TAG, "Got preview callback, but no handler or resolution available");
                    }
                }
            });
        }
    }

    /**
     * Width and height of the preview frame as the sensor delivers it (landscape).
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * The supported size closest to the screen turned on its side, or the camera's current size.
     */
    private Point choosePreviewSize(Camera.Parameters parameters) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int wantedWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int wantedHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                long diff = Math.abs((long) size.width * size.height - (long) wantedWidth * wantedHeight);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return new Point(best.width, best.height);
    }
}
