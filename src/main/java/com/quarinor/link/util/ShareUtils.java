/*
 * Turns views and bitmaps into shareable images and hands them, or a link with a launcher-icon
 * thumbnail, to the Umeng ShareAction for a chosen platform. The capture methods render a view
 * into an ARGB_8888 bitmap, mergeBitmapsVertically stacks several captures, and shareBitmap checks
 * the network and client apps before writing the image to share.png and reloading it, possibly
 * downsampled, for sending. Every bitmap allocation catches OutOfMemoryError, shows a toast and
 * returns null or a fallback instead of crashing. Both save methods write to the same share.png
 * path, so each call overwrites the image from the previous call.
 */
package com.quarinor.link.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {
    public static final String TAG = "ShareUtils";

    /**
     * One listener instance is shared by every caller that takes it from getShareListener; success
     * and error both show a toast, while cancel only logs.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastHelper.showToastRes(R.string.share_success);
            LogUtil2.debug(TAG, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastHelper.showToastRes(R.string.share_error);
            if (t != null) {
                LogUtil2.debug(TAG, "分享异常: " + t.toString());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil2.debug(TAG, "分享取消");
        }
    };

    /**
     * The checks run in order, and the first one that fails shows a toast and ends the call
     * without sharing; a null bitmap returns silently with no toast. Only WeChat and QQ targets
     * get an installed-app check, so other platforms go straight to sharing.
     */
    public static void shareBitmap(Activity activity, Bitmap bmp, SHARE_MEDIA media, UMShareListener listener) {
        if (bmp == null) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(R.string.please_check_net);
        } else if ((media.equals(SHARE_MEDIA.WEIXIN) || media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) && !InstalledAppUtils
                .isWeChatInstalled(activity)) {
            ToastHelper.showToastRes(R.string.please_install_application);
        } else if ((media.equals(SHARE_MEDIA.QQ) || media.equals(SHARE_MEDIA.QZONE)) && !InstalledAppUtils
                .isQqInstalled(activity)) {
            ToastHelper.showToastRes(R.string.please_install_application);
        } else {
            UMImage image;
            // The reloaded copy is preferred because it may be decoded at half size; if the reload
            // yields null, the original bitmap is sent instead.
            Bitmap share = saveAndReloadShareImage(bmp);
            if (share != null) {
                image = new UMImage(activity, share);
            } else {
                image = new UMImage(activity, bmp);
            }
            // Images are sent as PNG, which is lossless, unlike the WEBP thumbnails used by the
            // link methods.
            image.compressFormat = Bitmap.CompressFormat.PNG;
            new ShareAction(activity).withMedia(image).setPlatform(media).setCallback(listener).share();
        }
    }

    /**
     * Builds the same share as shareLink, except that the text body is also set from content.
     */
    public static void shareLinkWithText(Activity activity, String url, SHARE_MEDIA media, UMShareListener listener,
                                         String shareTitle, String content) {
        // The launcher icon is the link's thumbnail, encoded as WEBP.
        UMImage image = new UMImage(activity, R.mipmap.ic_launcher);
        image.compressFormat = Bitmap.CompressFormat.WEBP;
        ShareAction shareAction = new ShareAction(activity)
                .withTitle("见证你的改变-智能手环W1")
                .withText(content)
                .withTargetUrl(url)
                .withMedia(image)
                .setPlatform(media)
                .setCallback(listener);
        shareAction.share();
    }

    public static void shareLink(Activity activity, String url, SHARE_MEDIA media, UMShareListener listener,
                                 String shareTitle) {
        UMImage image = new UMImage(activity, R.mipmap.ic_launcher);
        image.compressFormat = Bitmap.CompressFormat.WEBP;
        ShareAction shareAction = new ShareAction(activity)
                .withTitle("见证你的改变-智能手环W1")
                .withTargetUrl(url)
                .withMedia(image)
                .setPlatform(media)
                .setCallback(listener);
        shareAction.share();
    }

    /**
     * Measures the view at exactly the screen width and at most 30000 px tall, so content longer
     * than the screen is rendered in full. Returns null for a null view or when allocation runs
     * out of memory.
     */
    public static Bitmap captureView(View view) {
        Bitmap bmp = null;
        if (view != null) {
            int deviceWidth = AppUtils.getResources().getDisplayMetrics().widthPixels;
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
            // Layout must follow measure so that the children get positions before draw; without
            // it, draw would use stale or zero bounds.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            try {
                bmp = Bitmap.createBitmap(
                        view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ToastHelper.showToastText("内存不足，分享异常，请重启应用后再分享");
                LogUtil2.debug(TAG, "分享OOM异常！");
                return bmp;
            }
            Canvas canvas = new Canvas(bmp);
            view.draw(canvas);
        }
        return bmp;
    }

    /**
     * Works like captureView, but forces the height to exactly the given value, so content below
     * it is clipped and shorter content is padded to that height.
     */
    public static Bitmap captureViewWithHeight(View view, int height) {
        Bitmap bmp = null;
        if (view != null) {
            int deviceWidth = AppUtils.getResources().getDisplayMetrics().widthPixels;
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            try {
                bmp = Bitmap.createBitmap(
                        view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ToastHelper.showToastText("内存不足，分享异常，请重启应用后再分享");
                LogUtil2.debug(TAG, "分享OOM异常！");
                return bmp;
            }
            Canvas canvas = new Canvas(bmp);
            view.draw(canvas);
        }
        return bmp;
    }

    /**
     * Draws the view at its current size without measuring it, so the view must already be laid
     * out; Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap captureLaidOutView(View view) {
        Bitmap bmp = null;
        if (view != null) {
            try {
                bmp = Bitmap.createBitmap(
                        view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ToastHelper.showToastText("内存不足，分享异常，请重启应用后再分享");
                LogUtil2.debug(TAG, "分享OOM异常！");
                return bmp;
            }
            Canvas canvas = new Canvas(bmp);
            view.draw(canvas);
        }
        return bmp;
    }

    /**
     * Stacks the bitmaps top to bottom on a canvas as wide as the first one, and skips null
     * entries both in the height sum and in the drawing. Example: 1080x800 and 1080x1200 give a
     * 1080x2000 result, with the second bitmap drawn at y=800. Later bitmaps that are wider are
     * cut off at the first bitmap's width.
     */
    public static Bitmap mergeBitmapsVertically(Bitmap... bitmaps) {
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        // A single bitmap is returned as it is, without copying.
        if (bitmaps.length == 1) {
            return bitmaps[0];
        }
        int width = bitmaps[0].getWidth();
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                height += bitmap.getHeight();
            }
        }
        Bitmap result;
        try {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ToastHelper.showToastText("内存不足，分享异常，请重启应用后再分享");
            LogUtil2.debug(TAG, "分享OOM异常！");
            // When memory runs out, the first bitmap alone is returned, so the caller still has an
            // image to share.
            return bitmaps[0];
        }
        Canvas canvas = new Canvas(result);
        int offset = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, offset, null);
                offset += bitmap.getHeight();
            }
        }
        return result;
    }

    /**
     * Writes the bitmap as PNG at quality 100 to share.png, then decodes it back. The bounds are
     * read first with inJustDecodeBounds, so the aspect ratio is known before any pixels are
     * allocated.
     */
    public static Bitmap saveAndReloadShareImage(Bitmap source) {
        String targetPath = AppUtils.getDirPath(AppConfig.IMAGE_DIR) + "share.png";
        File file = new File(targetPath);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (source.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                LogUtil2.debug(TAG, "生成分享图片成功");
            } else {
                LogUtil2.debug(TAG, "生成分享图片失败");
            }
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(targetPath, options);
        double rate = (double) options.outWidth / options.outHeight;
        LogUtil2.debug(TAG, "分享图片宽高比：" + rate);
        // Ordinary shapes are decoded at half width and half height, while very tall or very wide
        // images keep full resolution. Example: 1080x1920 gives a rate of 0.5625 and decodes as
        // 540x960, while a 1080x3000 capture gives 0.36 and stays full size.
        if (rate < 2.5 && rate > 0.4) {
            options.inSampleSize = 2;
        }
        // Bounds-only mode must be switched off again, or the second decode would return no
        // pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(targetPath, options);
    }

    public static UMShareListener getShareListener() {
        return umShareListener;
    }

    /**
     * PNG ignores the quality value, so the bytes are the full lossless encoding of the bitmap.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Performs the same write as saveAndReloadShareImage, but returns the source bitmap itself
     * instead of a reload; the file on disk is only a side effect.
     */
    public static Bitmap saveShareImage(Bitmap source) {
        String targetPath = AppUtils.getDirPath(AppConfig.IMAGE_DIR) + "share.png";
        File file = new File(targetPath);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (source.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                LogUtil2.debug(TAG, "生成分享图片成功");
            } else {
                LogUtil2.debug(TAG, "生成分享图片失败");
            }
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return source;
    }
}
