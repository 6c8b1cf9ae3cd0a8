package com.quarinor.adplatform.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.adplatform.R;

/**
 * 视频广告控制器：封面、标题、播放和全屏按钮，无资源时显示提示
 */
public class TxVideoPlayerController extends FrameLayout {
    private MVideoPlayer mVideoPlayer;
    private final ImageView mCover;
    private final TextView mTitle;
    private final ImageView mPlay;
    private final ImageView mFullScreen;
    private final TextView mNoRes;

    public TxVideoPlayerController(Context context) {
        super(context);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        mPlay.setVisibility(GONE);
        addView(mPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullScreen = new ImageView(context);
        mFullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mNoRes = new TextView(context);
        mNoRes.setText(R.string.video_no_res);
        mNoRes.setTextColor(Color.WHITE);
        mNoRes.setVisibility(GONE);
        addView(mNoRes, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer != null) {
                    mCover.setVisibility(GONE);
                    mPlay.setVisibility(GONE);
                    mVideoPlayer.start();
                }
            }
        });
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer == null) {
                    return;
                }
                if (mVideoPlayer.isFullScreen()) {
                    mVideoPlayer.exitFullScreen();
                } else {
                    mVideoPlayer.enterFullScreen();
                }
            }
        });
    }

    void setVideoPlayer(MVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    public ImageView imageView() {
        return mCover;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Hands the url to the player and offers the play button. */
    public void setUrl(String url) {
        mNoRes.setVisibility(GONE);
        if (mVideoPlayer != null) {
            mVideoPlayer.setUp(url);
        }
        mPlay.setVisibility(VISIBLE);
    }

    public void setNoRes() {
        mPlay.setVisibility(GONE);
        mNoRes.setVisibility(VISIBLE);
    }

    /** Playback ended or was released: show the cover and the play button again. */
    void onCompleted() {
        mCover.setVisibility(VISIBLE);
        mPlay.setVisibility(mNoRes.getVisibility() != VISIBLE && mVideoPlayer != null
                && mVideoPlayer.getUrl() != null ? VISIBLE : GONE);
    }
}
