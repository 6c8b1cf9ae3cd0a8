/*
 * Writes a share image to a fixed PNG file on an io thread, then passes the same bitmap back to
 * the view on the main thread. share runs its checks in order: the bitmap must exist, the network
 * must be available, and for WEIXIN and QQ media the matching app must be installed. It then sends
 * the bitmap through a Umeng ShareAction whose listener shows toasts for success and error.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;
import android.graphics.Bitmap;

import com.quarinor.link.R;
import com.quarinor.link.AppConfig;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.InstalledAppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePresenter implements ShareContract.Presenter {

    public static final String TAG = "SharePresenter";

    private ShareContract.View2 view;

    /**
     * Held so that onCompleted can unsubscribe the save once the bitmap has been delivered.
     */
    private Subscription subscription;

    /**
     * Replaced on each share call that passes its checks and exposed through getShareListener; it
     * stays null until then.
     */
    private UMShareListener shareListener;

    public SharePresenter(ShareContract.View2 view){
        this.view = view;
    }


    @Override
    public void saveBitmap(final Bitmap bitmap) {

        subscription =Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                    // saveToFile returns its input, so the view gets the bitmap it passed in even
                    // when writing the file failed.
                    subscriber.onNext(saveToFile(bitmap));// 保存图片到文件
                    subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer() {

            @Override
            public void onNext(Object o) {
                showBitmap((Bitmap)o);
            }

            @Override
            public void onCompleted() {
                subscription.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so onBitmapReady does not run for a save that threw.
                LogUtil2.d(TAG,e.toString());
            }
        });
    }

    // 保存分享图片到文件
    public Bitmap saveToFile(Bitmap bitmap){
        // Each call writes the same file name, so a new image overwrites the previous one.
        String imagePath = AppUtils.getDirPath(AppConfig.IMAGE_DIR) + "share.png";
        File imageFile = new File(imagePath);
        try {// 保存图片到文件中
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // PNG is lossless, so the quality of 100 does not change the output.
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos))
                LogUtil2.d(TAG, "生成分享图片成功");
            else
                LogUtil2.d(TAG, "生成分享图片失败");
            bos.flush();
            bos.close();

        } catch (IOException e) {
            // An IOException is printed, and the bitmap is still returned to the caller.
            e.printStackTrace();
        }

        return bitmap;
    }

    private void showBitmap(Bitmap bitmap){
        // 图片直接就是要分享的东西
        view.onBitmapReady(bitmap);
    }

    /**
     * Returns without sharing when the bitmap is null, the network is down, or the app for a
     * WEIXIN or QZONE-type target is missing; the last two cases show a toast.
     */
    public void share(Activity activity,Bitmap bitmap, SHARE_MEDIA shareMedia){
        if (bitmap == null)
            return;
        if (!AppUtils.isNetworkAvailable()) {
            // 如果没有开网络
            ToastHelper.showToastRes(R.string.please_check_net);
            return;
        }

        // WEIXIN_CIRCLE shares the WEIXIN install check and QZONE shares the QQ one; other media
        // go straight to sharing.
        if (shareMedia.equals(SHARE_MEDIA.WEIXIN) || shareMedia
                .equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            // 没有安装微信的分享
            if (!InstalledAppUtils.isWeChatInstalled(activity)) {
                ToastHelper.showToastRes(R.string.please_install_application);
                return;
            }
        } else if (shareMedia.equals(SHARE_MEDIA.QQ) || shareMedia
                .equals(SHARE_MEDIA.QZONE)) {

            if (!InstalledAppUtils.isQqInstalled(activity)) {
                ToastHelper.showToastRes(R.string.please_install_application);
                return;
            }

        }
        // 分享图片
        final UMImage image = new UMImage(activity, bitmap);

        // Keeps the shared image in PNG, the same format as the saved file.
        image.compressFormat = Bitmap.CompressFormat.PNG;

        shareListener = new UMShareListener(){

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastHelper.showToastRes(R.string.share_success);
                LogUtil2.d(TAG, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastHelper.showToastRes(R.string.share_error);
                if(t != null){
                    LogUtil2.d(TAG, "分享异常: " + t.toString());
                }


            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtil2.d(TAG, "分享取消");

            }
        };

        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Returns the listener from the latest share call that passed its checks, or null if there has
     * been none.
     */
    public UMShareListener getShareListener(){
        return shareListener;
    }
}
