package com.quarinor.link.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for avatars, shared images, QR codes and map markers.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    /** compressToFileUnderSize lowers the JPEG quality until the file is at most this size. */
    private static final int MAX_FILE_BYTES = 200 * 1024;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The drawable with text drawn in its middle, moved by xOffset and yOffset pixels.
     */
    public static Bitmap drawTextOnDrawable(Drawable drawable, String text, int textSize, int color,
                                            int xOffset, int yOffset) {
        Bitmap bitmap = drawableToBitmap(drawable).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = bitmap.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, bitmap.getWidth() / 2f + xOffset, baseline + yOffset, paint);
        return bitmap;
    }

    /** Square images are shown in a circle; others keep rounded corners. */
    public static boolean isSquare(Bitmap bitmap) {
        return bitmap != null && bitmap.getWidth() == bitmap.getHeight();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }

    /** Decodes the file through its descriptor; null when it is missing or not an image. */
    public static Bitmap decodeBitmapFromFileDescriptor(String path) {
        try (FileInputStream stream = new FileInputStream(path)) {
            return BitmapFactory.decodeFileDescriptor(stream.getFD());
        } catch (IOException e) {
            LogUtil2.warn(TAG, "decode " + path + ": " + e);
            return null;
        }
    }

    /**
     * Decodes the file at a power-of-two reduction that keeps it at least width x height.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Turns the bitmap upright by the EXIF orientation of the file it came from. */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmapAsPng(String path, Bitmap bitmap, int quality) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, quality);
    }

    /** Saves as JPEG, lowering the quality step by step until the file fits MAX_FILE_BYTES. */
    public static boolean compressToFileUnderSize(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_FILE_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream file = new FileOutputStream(path)) {
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            LogUtil2.error(TAG, "save " + path + ": " + e);
            return false;
        }
    }

    /**
     * Reads src upright, scales it to fit within width x height (keeping its shape) and saves it
     * to dst as JPEG at the quality given. False when src cannot be read or dst written.
     */
    public static boolean resizeAndSaveJpeg(String src, String dst, int width, int height, int quality) {
        Bitmap bitmap = rotateBitmapByExif(decodeSampledBitmap(src, width, height), src);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap scaled = scaleBitmap(bitmap, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        return save(scaled, dst, Bitmap.CompressFormat.JPEG, quality);
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            AppUtils.getDirPath(parent.getPath());
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LogUtil2.error(TAG, "save " + path + ": " + e);
            return false;
        }
    }
}
