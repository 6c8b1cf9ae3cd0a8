/*
 * Turns a string into a QR code bitmap with ZXing and caches it as a PNG in AppConfig.IMAGE_DIR,
 * named by the MD5 of the content bytes. getQrImage decodes the cached file when it exists and
 * decodes; otherwise it encodes and saves a fresh one.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.quarinor.link.AppConfig;

import java.io.File;

public class QrCodeUtil {
    public static final int STATE_INVALID = -1;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;

    public static Bitmap getQrBitmap(String ssid, Context context) {
        // Asks for a 100 dp square, converted to pixels for this device's density.
        return getQrImage(ssid, AppUtils.dip2px(context, 100.0F), AppUtils.dip2px(context, 100.0F));
    }

    public static Bitmap getQrImage(String content, int imgWidth, int imgHeight) {
        // The file name depends only on the content, so a cached image is returned whatever width
        // and height are asked for.
        String imgName = Md5Util.bytesMd5(content.getBytes()) + ".png";
        LogUtil2.debug("fly", "getQrImage fileName = " + imgName);
        String imgPath = AppConfig.IMAGE_DIR + imgName;
        File file = new File(imgPath);
        Bitmap bitmap;
        if (!file.exists()) {
            bitmap = generateAndSaveQrImage(content, imgPath, imgWidth, imgHeight);
        } else {
            bitmap = BitmapUtils.decodeBitmapFromFileDescriptor(imgPath);
            // A file that exists but fails to decode is regenerated and saved again to the same
            // path.
            if (bitmap == null) {
                bitmap = generateAndSaveQrImage(content, imgPath, imgWidth, imgHeight);
            }
        }
        return bitmap;
    }

    private static Bitmap generateAndSaveQrImage(String content, String imgPath, int imgWidth, int imgHeight) {
        Bitmap bitmap = null;
        // Any exception is printed and swallowed: the result is null when encoding failed, but the
        // encoded bitmap is still returned when only the save failed.
        try {
            bitmap = encodeQrBitmap(content, imgWidth, imgHeight);
            BitmapUtils.saveBitmapAsPng(imgPath, bitmap, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap encodeQrBitmap(String content, int imgWidth, int imgHeight) throws WriterException {
        // Null or empty content yields null rather than an exception.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Bitmap bitmap;
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, imgWidth, imgHeight);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Java zero-fills the array, and 0 is fully transparent in ARGB, so only dark modules need
        // writing, as opaque black 0xff000000.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    // Pixels are stored row by row, so the module at (x, y) sits at y * width + x.
                    pixels[y * width + x] = 0xff000000;
                }

            }
        }
        // The bitmap takes the matrix's own width and height.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
