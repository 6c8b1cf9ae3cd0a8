/*
 * Runs a camera-backed code scanner inside the device pairing flow and passes decoded text to the
 * presenter. Starting the camera depends on two events that can come in either order. If the
 * preview surface already exists, onResume opens the camera at once; otherwise it registers for
 * surface callbacks and surfaceCreated opens it later, with hasSurface recording which case holds.
 * initCamera opens the CameraManager, starts a CaptureActivityHandler and maps the on-screen crop
 * frame into camera coordinates. onPause stops the handler, closes the camera and drops the
 * surface callback if no surface arrived.
 */
package com.quarinor.link.ui.device.page;

import com.quarinor.link.util.TitleBarHelper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.quarinor.link.R;
import com.quarinor.link.ui.device.callback.PageCallback;
import com.quarinor.link.ui.device.zxing.decode.CaptureCallback;
import com.quarinor.link.ui.device.zxing.camera.CameraManager;
import com.quarinor.link.ui.device.zxing.camera.CaptureActivityHandler;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.IOException;

public class CapturePage extends DevicePage implements SurfaceHolder.Callback, CaptureCallback {

    private SurfaceView surfacePreview;
    private RelativeLayout previewContainer;
    private ImageView cropView;

    /**
     * Created once in initData with the application Context and kept across resume and pause; only
     * its driver is opened and closed.
     */
    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    /**
     * Stays null until computeCropRect runs after a successful open, so getCropRect can return
     * null. The explicit initializer runs after BasePage has called initViews and initData, so
     * none of those hooks may set this field.
     */
    private Rect cropRect = null;

    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera directly and whether onPause must unregister the callback.
     */
    private boolean hasSurface = false;

    public CapturePage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    @Override
    public View createView() {
        return View.inflate(mContext, R.layout.activity_capture, null);
    }

    @Override
    public void initViews() {
        surfacePreview = mView.findViewById(R.id.capture_preview);
        previewContainer = mView.findViewById(R.id.capture_container);
        cropView = mView.findViewById(R.id.capture_crop_view);
        final View finishView = mView.findViewById(R.id.finish_view);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.finishBinding();
            }
        });
    }

    @Override
    public void refreshState() {
        presenter.hideTitleBar();
    }

    @Override
    public void initData() {
        super.initData();
        // Assigned from initData, which BasePage calls during construction, so the field carries
        // no initializer that would run afterwards and replace it.
        cameraManager = new CameraManager(mContext.getApplicationContext());
    }

    @Override
    public void onResume() {
        // Cleared so that getHandler returns null until initCamera succeeds.
        captureHandler = null;
        LogUtil2.d("[CameraFly]", "DeviceCapturePage onResume isHasSurface = " + hasSurface);
        if (hasSurface) {
            initCamera(surfacePreview.getHolder());
        } else {
            // The surface is not ready yet; surfaceCreated calls initCamera once it is.
            surfacePreview.getHolder().addCallback(this);
        }
    }

    @Override
    public void onPause() {
        LogUtil2.d("[CameraFly]", "onPause onCloseDriver, cameraManager =  " + cameraManager);
        // The decode handler is stopped before the driver is closed below.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        releaseCamera();
        // While a surface exists, the callback stays registered so surfaceDestroyed can still
        // clear hasSurface. Without a surface, the callback added in onResume is removed.
        if (!hasSurface) {
            surfacePreview.getHolder().removeCallback(this);
        }
    }

    @Override
    public void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This only logs; a null holder still reaches initCamera, which throws
        // IllegalStateException.
        if (holder == null) {
            LogUtil2.e("[CameraFly]", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against a repeated callback opening the camera twice; initCamera also returns
        // early if the driver is already open.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the camera itself is closed in onPause.
        hasSurface = false;
    }

    @Override
    public void handleDecodeResult(Result result, Bundle bundle) {
        String resultString = result.getText();
        LogUtil2.d("[CameraFly]", "扫码结果 = " + resultString);
        presenter.onCodeScanned(resultString);
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void bindReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    public void unbindReceiver(BroadcastReceiver receiver) {
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Closing the scanner ends the flow through finishBinding, the same as the finish button.
     */
    @Override
    public void closeScanner() {
        presenter.finishBinding();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can reach this point after onResume has already opened the
        // driver; returning here avoids a second open.
        if (cameraManager.isOpen()) {
            LogUtil2.w("[CameraFly]",
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Any IOException or RuntimeException from opening, handler creation or crop computation
        // is logged and reported through presenter.onCameraError().
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created only after openDriver succeeds, so getHandler stays null when
            // opening fails.
            captureHandler = new CaptureActivityHandler(this, cameraManager, 512);
            computeCropRect();
        } catch (IOException ioe) {
            LogUtil2.w("[CameraFly]", ioe.toString());
            presenter.onCameraError();
        } catch (RuntimeException e) {
            LogUtil2.w("[CameraFly]", "Unexpected error initializing camera");
            presenter.onCameraError();
        }
    }

    /**
     * Maps the crop frame from view pixels to camera pixels with the axes crossed: horizontal view
     * values scale by the camera's y resolution, vertical ones by its x resolution. Example: a
     * 720x1280 container, camera x=1920 and y=1080, and a 480x480 crop at left 120, top 300 give
     * x=120*1080/720=180, y=300*1920/1280=450, width 720, height 720, so Rect(180,450,900,1170).
     * Integer division truncates. A zero container size throws ArithmeticException, which
     * initCamera catches and reports as a camera error.
     */
    private void computeCropRect() {
        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        cropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow measures from the top of the window, so the status bar height is
        // subtracted to measure from below it.
        int cropTop = location[1] - TitleBarHelper.getStatusBarHeight(mContext);

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        int containerWidth = previewContainer.getWidth();
        int containerHeight = previewContainer.getHeight();

        int x = cropLeft * cameraHeight / containerWidth;
        int y = cropTop * cameraWidth / containerHeight;

        int width = cropWidth * cameraHeight / containerWidth;
        int height = cropHeight * cameraWidth / containerHeight;

        cropRect = new Rect(x, y, width + x, height + y);
    }
}
