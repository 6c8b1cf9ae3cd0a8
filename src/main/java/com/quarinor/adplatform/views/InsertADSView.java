package com.quarinor.adplatform.views;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quarinor.adplatform.imageload.ImageLoaderManager;
import com.quarinor.adplatform.imageload.ImageLoaderOptions;
import com.quarinor.adplatform.video.LogUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 插屏广告内容：广告图片（本地文件、动图或网络地址）和右上角的关闭按钮
 */
public class InsertADSView extends FrameLayout {

    private GifImageView mImageView;
    private ImageView mCloseView;
    private OnInsertClickListener listener;

    public InsertADSView(Context context) {
        super(context);
    }

    public void initView() {
        removeAllViews();
        mImageView = new GifImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCloseView = new ImageView(getContext());
        mCloseView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(mCloseView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageViewClick();
                }
            }
        });
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        setVisibility(INVISIBLE);
    }

    /**
     * @param path  本地文件路径，isNet为true时为图片网络地址
     * @param isGif 本地文件是否为动图
     * @param isNet 是否从网络加载
     */
    public void setData(String path, boolean isGif, boolean isNet) {
        if (mImageView == null) {
            initView();
        }
        if (isNet) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getInsertOptions(mImageView, path,
                    new ImageLoaderOptions.RequestListener() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i("插屏网络图片加载完成");
                        }

                        @Override
                        public void onFailure(Exception e) {
                            LogUtil.e("插屏网络图片加载失败", e);
                        }
                    }));
        } else if (isGif) {
            try {
                mImageView.setImageDrawable(new GifDrawable(path));
            } catch (Exception e) {
                LogUtil.e("插屏动图加载失败", e);
            }
        } else {
            mImageView.setImageURI(Uri.parse(path));
        }
    }

    public void show(boolean isShowCloseBtn) {
        if (mCloseView != null) {
            mCloseView.setVisibility(isShowCloseBtn ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
    }

    public void dismissCloseBtn() {
        if (mCloseView != null) {
            mCloseView.setVisibility(GONE);
        }
    }

    public void setListner(OnInsertClickListener listener) {
        this.listener = listener;
    }

    public interface OnInsertClickListener {
        void onCloseClick();

        void onImageViewClick();
    }
}
