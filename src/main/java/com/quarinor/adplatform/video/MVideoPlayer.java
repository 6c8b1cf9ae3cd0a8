package com.quarinor.adplatform.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 视频广告播放控件：系统播放器(VideoView)加上覆盖在上面的控制器，可切换全屏
 */
public class MVideoPlayer extends FrameLayout {
    /** 使用系统MediaPlayer播放 */
    public static final int TYPE_NATIVE = 222;

    private int mPlayerType = TYPE_NATIVE;
    private final FrameLayout mContainer;
    private final VideoView mVideoView;
    private TxVideoPlayerController mController;
    private String mUrl;
    private boolean mFullScreen;

    public MVideoPlayer(Context context) {
        this(context, null);
    }

    public MVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mVideoView = new VideoView(context);
        mContainer.addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mController != null) {
                    mController.onCompleted();
                }
            }
        });
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.setVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void start() {
        if (mUrl == null) {
            return;
        }
        VideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void release() {
        exitFullScreen();
        mVideoView.stopPlayback();
        if (mController != null) {
            mController.onCompleted();
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Moves the video into the Activity's content view, filling it. */
    public void enterFullScreen() {
        ViewGroup content = contentView();
        if (mFullScreen || content == null) {
            return;
        }
        removeView(mContainer);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
    }

    public boolean exitFullScreen() {
        ViewGroup content = contentView();
        if (!mFullScreen || content == null) {
            return false;
        }
        content.removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        return true;
    }

    private ViewGroup contentView() {
        android.app.Activity activity = Util.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
