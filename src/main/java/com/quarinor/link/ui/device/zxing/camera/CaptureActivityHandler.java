package com.quarinor.link.ui.device.zxing.camera;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quarinor.link.ui.device.zxing.decode.CaptureCallback;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan loop: asks the camera for one frame at a time, decodes it on a worker thread and
 * hands the first result to the callback on the thread that made this handler.
 */
public class CaptureActivityHandler extends Handler {

    /** decodeMode bits: one-dimensional codes and QR codes. */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    private static final int MSG_DECODE = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_DECODE_FAILED = 4;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final CaptureCallback callback;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(CaptureCallback callback, CameraManager cameraManager, int decodeMode) {
        this.callback = callback;
        this.cameraManager = cameraManager;
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hintsFor(decodeMode));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == MSG_QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    callback.handleDecodeResult((Result) message.obj, message.getData());
                }
                break;
            case MSG_DECODE_FAILED:
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts looking for a code again, after a result or after stopPreview.
     */
    public void restartPreviewAndDecode() {
        if (state != State.DONE) {
            state = State.PREVIEW;
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * Stops the preview and the frame requests until restartPreviewAndDecode.
     */
    public void stopPreview() {
        if (state != State.DONE) {
            state = State.SUCCESS;
            cameraManager.stopPreview();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        decodeHandler.sendEmptyMessage(MSG_QUIT);
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private static Map<DecodeHintType, Object> hintsFor(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
        }
        if ((decodeMode & QRCODE_MODE) != 0 || formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    /**
     * The frame comes landscape; its luminance plane is turned upright before the crop rectangle
     * (given in upright coordinates) is applied.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        if (data != null && data.length >= width * height) {
            byte[] upright = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    upright[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Rect crop = callback.getCropRect();
            if (crop == null || crop.left < 0 || crop.top < 0 || crop.right > height || crop.bottom > width
                    || crop.isEmpty()) {
                crop = new Rect(0, 0, height, width);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, height, width,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            Message message = obtainMessage(MSG_DECODE_SUCCEEDED, result);
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }
}
