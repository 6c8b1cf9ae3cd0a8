package com.quarinor.adplatform.video;

/**
 * 记录当前播放的视频控件：开始新的播放时释放上一个，返回键先退出全屏
 */
public class VideoPlayerManager {
    private static VideoPlayerManager sInstance;
    private MVideoPlayer mVideoPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    public void setCurrentNiceVideoPlayer(MVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /** True when the back press was used to leave full screen. */
    public boolean onBackPressd() {
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            return mVideoPlayer.exitFullScreen();
        }
        return false;
    }
}
