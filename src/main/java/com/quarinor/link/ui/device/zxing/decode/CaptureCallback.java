package com.quarinor.link.ui.device.zxing.decode;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;
import com.quarinor.link.ui.device.zxing.camera.CameraManager;

/**
 * The screen that hosts a scan: it owns the camera, the crop rectangle in frame coordinates and
 * the handler that decode results come back to.
 */
public interface CaptureCallback {

    void handleDecodeResult(Result result, Bundle bundle);

    CameraManager getCameraManager();

    Handler getHandler();

    /**
     * The scan window in the coordinates of the upright (portrait) frame, or null for the whole
     * frame.
     */
    Rect getCropRect();

    void closeScanner();

    void bindReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void unbindReceiver(BroadcastReceiver receiver);
}
