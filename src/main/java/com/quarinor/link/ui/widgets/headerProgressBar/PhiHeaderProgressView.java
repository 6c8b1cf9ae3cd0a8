/*
 * Draws a header strip whose filled bar creeps across the width as device sync updates arrive,
 * with status text on the left and a tap target on the right that shrinks the strip. Tasks come in
 * through notifyTask and reach mHandler as message what 1. There handleSyncTask turns the status
 * into a target length and starts the run step loop, which grows mCurLength every 16 ms until it
 * reaches the target. On success the accelerate animator finishes the bar to full width in 1 s,
 * and on failure the bar is cleared. Both paths end with message what 0, which restores the text
 * and height and makes the view invisible.
 */
package com.quarinor.link.ui.widgets.headerProgressBar;

import com.quarinor.link.util.AppUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;

/**
 * 头部加载进度条
 * 触摸隐藏文字部分会缩小view高度，实现隐藏效果
 */

public class PhiHeaderProgressView extends View implements SyncTaskPool.OnTaskNotifyListener, Runnable {

    private static final int PROGRESS_COLOR = 0xFF92DE5B;
    private static final String HIDE_TEXT = "隐藏";
    private static final String SYNCING_TEXT = "正在同步...";
    private static final String SYNC_SUCCESS_TEXT = "同步成功";
    private static final String SYNC_FAIL_TEXT = "同步失败";
    /**
     * Heights in dp, converted to pixels in requestChangeViewHeight; at the reduced height the
     * text drawing is skipped.
     */
    private static final int VIEW_NORMAL_HEIGHT = 38;
    private static final int VIEW_REDUCED_HEIGHT = 4;
    /**
     * These fractions are multiplied by mLength to give target bar lengths in pixels.
     */
    private static final float DEFAULT_SETTING_DATA_START_PROGRESS = 0.05f;      //设置数据进度
    private static final float DEFAULT_EPO_DATA_START_PROGRESS = 0.85f;          //星历预测数据进度
    private static final float DEFAULT_SPORT_DATA_SUCCESS_PROGRESS = 0.75f;      // 运动数据进度
    private static final float DEFAULT_SPORT_DATA_NEAR_SUCCESS_PROGRESS = 0.65f; // 运动数据接近进度
    private static final float DEFAULT_SETTING_DATA_SUCCESS_PROGRESS = 0.1f;     // 设置数据成功进度
    /**
     * Sets the crawl speed only: the step loop would cover the full width in this many ms,
     * whatever the target.
     */
    private static final int ANIMATION_DURATION_NORMAL_PRESET = 25000;           // 正常动画执行25s
    private static final int ANIMATION_DURATION_ACCELERATE_PRESET = 1000;        // 加速动画执行1s
    private static final int DEFAULT_TEXT_SIZE_SP = 14;             // 文字尺寸
    /**
     * Both text paddings are used as raw pixels, not converted from dp.
     */
    private static final int DEFAULT_RIGHT_TEXT_PADDING = 22;       // 右边文字padding
    private static final int DEFAULT_LEFT_TEXT_PADDING = 22;        // 左边文字padding

    private int mWidth; // 宽度
    private int mHeight; // 高度
    private Path mProgressRectPath;  // 同步进展矩形
    private String mSyncText;    // 同步文字
    private String mHideText;    // 隐藏文字
    private int mRightTextPadding;
    private int mLeftTextPadding;


    private float mSyncTextWidth;                    // 同步文字宽度
    private float mSyncTextHeight;      // 同步文字高度
    private float mHideTextWidth;       // 隐藏文字宽度
    private float mHideTextHeight;      // 隐藏文字高度
    private Rect mSyncTextRect;         // 同步文字rect
    private Rect mHideTextRect;         // 隐藏文字Rect
    private Point mTopLeftCornerPoint;          // 左上角点
    private Point mBottomRightCornerPoint;      // 右下角点
    private Point mSyncTextCenterPoint;         // 同步文字中心
    private Point mHideTextCenterPoint;         // 隐藏文字中心
    private Handler mHandler;
    private Paint mPaint;       // 矩形画笔
    private Paint mTextPaint;   // 文字画笔
    /**
     * Full bar width in px, set in onSizeChanged; all targets and the animator's fraction scale
     * from it.
     */
    private float mLength;        // 进展矩形长度
    private float mPerLength;     // 进展矩形每次渲染长度
    private boolean isRunning;    // 运动状态
    private boolean mViewHeightReduced;       // 控件高度是否减小
    /**
     * The step loop stops once mCurLength reaches this; each status update moves it forward.
     */
    private float mCurTargetLength;           // 目标长度
    private float mCurLength;                 // 当前长度
    /**
     * Holds a SyncTaskHelper status; drawProgress picks the fill from it, and run stops on the
     * fail value.
     */
    private int mCurDataSyncState;  // 手环数据同步状态

    float mVelocity;
    private ValueAnimator mProgressAccelerateAnimator;    // 进度条加速动画
    /**
     * Turns the animated fraction into a bar length, for example 0.8 of 1000 px gives 800.
     */
    private ValueAnimator.AnimatorUpdateListener progressNormalUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = (float) animation.getAnimatedValue();
            mCurLength = fraction * mLength;
            postInvalidate();
        }
    };

    public PhiHeaderProgressView(Context context) {
        this(context, null);
    }

    public PhiHeaderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiHeaderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initPaint must come before the two size computations, which measure with mTextPaint; the
     * rects filled and points replaced later in onSizeChanged are created here.
     */
    private void init() {
        initHandler();
        initPaint();
        initRect();
        initPadding();
        initPath();
        initPoint();
        initAnimator();
        computeHideTextSize();
        computeSyncTextSize();
    }

    private void initHandler() {
        // The handler is bound to the looper of the constructing thread, so the step loop, task
        // handling and reset all run there one after another. what 0 resets and hides the view;
        // what 1 carries a SyncTask.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        recoverData();
                        setViewGone();
                        break;
                    case 1:
                        SyncTask syncTask = (SyncTask) msg.obj;
                        handleSyncTask(syncTask);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void initPoint() {
        mTopLeftCornerPoint = new Point();
        mBottomRightCornerPoint = new Point();
        mHideTextCenterPoint = new Point();
        mSyncTextCenterPoint = new Point();
    }

    private void initPadding() {
        mRightTextPadding = DEFAULT_RIGHT_TEXT_PADDING;
        mLeftTextPadding = DEFAULT_LEFT_TEXT_PADDING;
    }

    private void initRect() {
        mHideTextRect = new Rect();
        mSyncTextRect = new Rect();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(false);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(AppUtils.sp2px(getContext(), DEFAULT_TEXT_SIZE_SP));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initPath() {
        mProgressRectPath = new Path();
    }

    private void initAnimator() {
        mProgressAccelerateAnimator = new ValueAnimator();
        mProgressAccelerateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mProgressAccelerateAnimator.setDuration(ANIMATION_DURATION_ACCELERATE_PRESET);
        mProgressAccelerateAnimator.addUpdateListener(progressNormalUpdateListener);
        mProgressAccelerateAnimator.addListener(new AnimatorListenerAdapter() {
            // Runs when the success animation completes, and also when a running animation is
            // cancelled.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后回调
                mCurDataSyncState = SyncTaskHelper.BAND_DATA_SYNC_IDLE;
                // Only schedules a redraw. With the state now idle, drawProgress redraws the last
                // built path, so the full bar stays visible until the what 0 message hides the
                // view.
                invalidate();
                mCurLength = 0;
                isRunning = false;
                mHandler.sendEmptyMessageDelayed(0, 200);
            }
        });
    }

    /**
     * Height spans the font's top to bottom; the draw methods add a quarter of it to the centre y
     * as a rough baseline.
     */
    private void computeHideTextSize() {
        mHideText = HIDE_TEXT;
        mHideTextWidth = mTextPaint.measureText(mHideText);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mHideTextHeight = fontMetrics.bottom - fontMetrics.top;
    }

    private void computeSyncTextSize() {
        mSyncText = SYNCING_TEXT;
        mSyncTextWidth = mTextPaint.measureText(mSyncText);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mSyncTextHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Undoes a tap's shrink and the finished status text, so the next sync starts from the normal
     * look.
     */
    private void recoverData() {
        mSyncText = SYNCING_TEXT;
        mViewHeightReduced = false;
        mCurDataSyncState = SyncTaskHelper.BAND_DATA_SYNC_IDLE;
        requestChangeViewHeight(VIEW_NORMAL_HEIGHT);
    }

    private void setViewGone() {
        // INVISIBLE keeps the layout space; handleSyncTask drops every task while the view is not
        // VISIBLE.
        setVisibility(INVISIBLE);
    }

    private void setPointParameter(@NonNull Point point, float x, float y) {
        point.setX(x);
        point.setY(y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content size without padding, taken from the spec size rather than the measured size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingEnd();
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bottom right corner is the content size, without the left and top padding added.
        mTopLeftCornerPoint = new Point(getPaddingLeft(), getPaddingTop());
        mBottomRightCornerPoint = new Point(mWidth, mHeight);
        // Example: width 1000 with no padding gives mLength 1000, 0.04 px per ms and mPerLength
        // 0.64 px per 16 ms step, so the whole bar takes 25 s.
        mLength = mBottomRightCornerPoint.x - mTopLeftCornerPoint.x;
        // 每毫秒渲染速度
        mVelocity = mLength / ANIMATION_DURATION_NORMAL_PRESET;
        // 每16ms渲染长度
        mPerLength = mVelocity * 16;

        // 隐藏文字
        int l = (int) (mWidth - mRightTextPadding - mHideTextWidth);
        // Right-aligns the hide text mRightTextPadding px from the content edge and centres it
        // vertically; width 1000 and text width 56 give left 922, right 978.
        int t = (int) ((mHeight - mHideTextHeight) / 2);
        int r = (int) (l + mHideTextWidth);
        int b = (int) (t + mHideTextHeight);
        mHideTextRect.set(l, t, r, b);
        mHideTextCenterPoint = new Point(mHideTextRect.centerX(), mHideTextRect.centerY());
        // 同步文字
        l = mLeftTextPadding;
        // The sync rect keeps the width of the syncing text measured at init, not that of later
        // success or fail text.
        t = (int) ((mHeight - mSyncTextHeight) / 2);
        r = (int) (l + mSyncTextWidth);
        b = (int) (t + mSyncTextHeight);
        mSyncTextRect.set(l, t, r, b);
        mSyncTextCenterPoint = new Point(mSyncTextRect.centerX(), mSyncTextRect.centerY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
        drawSyncText(canvas);
        drawHideText(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // Idle draws whatever path was built last with the current colour, which keeps the final
        // bar visible after success.
        if (mCurDataSyncState == SyncTaskHelper.BAND_DATA_SYNC_IDLE) {
            canvas.drawPath(mProgressRectPath, mPaint);
        } else {
            if (mCurDataSyncState == SyncTaskHelper.BAND_DATA_SYNC_FAIL) {
                // Setting the state to 0, the idle value, makes later draws reuse this transparent
                // full-width path without rebuilding it.
                mCurDataSyncState = 0;
                mPaint.setColor(Color.TRANSPARENT);
                mProgressRectPath.reset();
                mProgressRectPath.moveTo(mTopLeftCornerPoint.x, mTopLeftCornerPoint.y);
                mProgressRectPath.lineTo(mLength, mTopLeftCornerPoint.y);
                mProgressRectPath.lineTo(mLength, mBottomRightCornerPoint.y);
                mProgressRectPath.lineTo(mTopLeftCornerPoint.x, mBottomRightCornerPoint.y);
                mProgressRectPath.close();
            } else {
                // mCurLength is used as an absolute x, so the bar runs from the left padding to x
                // = mCurLength.
                mPaint.setColor(PROGRESS_COLOR);
                mProgressRectPath.reset();
                mProgressRectPath.moveTo(mTopLeftCornerPoint.x, mTopLeftCornerPoint.y);
                mProgressRectPath.lineTo(mCurLength, mTopLeftCornerPoint.y);
                mProgressRectPath.lineTo(mCurLength, mBottomRightCornerPoint.y);
                mProgressRectPath.lineTo(mTopLeftCornerPoint.x, mBottomRightCornerPoint.y);
                mProgressRectPath.close();
            }
            canvas.drawPath(mProgressRectPath, mPaint);
        }
    }

    private void drawSyncText(Canvas canvas) {
        if (!mViewHeightReduced) {
            // The text paint is centre-aligned, so x is the rect centre.
            canvas.drawText(mSyncText, mSyncTextCenterPoint.x, mSyncTextCenterPoint.y + mSyncTextHeight / 4, mTextPaint);
        }
    }

    private void drawHideText(Canvas canvas) {
        if (!mViewHeightReduced) {
            // x,y : 隐藏文字中心点
            canvas.drawText(mHideText, mHideTextCenterPoint.x, mHideTextCenterPoint.y + mHideTextHeight / 4, mTextPaint);
        }
    }

    @Override
    public void run() {
        // Each step adds mPerLength and reschedules itself 16 ms later, about one frame, while the
        // target is ahead and sync has not failed. The last step may overshoot the target by less
        // than mPerLength.
        if (isAdvanceEnable()) {
            isRunning = true;
            mCurLength += mPerLength;
            postInvalidate();
            mHandler.postDelayed(this, 16);
        } else {
            // Only this step loop is removed; queued what 0 and what 1 messages stay.
            mHandler.removeCallbacks(this);
            isRunning = false;
        }
    }

    /**
     * 触摸事件
     *
     * @param event event
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float xPos = event.getX();
                float yPos = event.getY();
                boolean xValid, yValid;
                // A tap counts if x falls within the hide text's horizontal span and y anywhere
                // within the content height.
                xValid = !(xPos < mHideTextRect.left || xPos > mHideTextRect.right);
                yValid = !(yPos < 0 || yPos > mHeight);
                // Only the first tap shrinks the view; the flag also hides both texts until
                // recoverData clears it.
                if (!mViewHeightReduced && xValid && yValid) {
                    // 隐藏文字
                    requestChangeViewHeight(VIEW_REDUCED_HEIGHT);
                    mViewHeightReduced = true;
                }
                break;
            default:
                break;

        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }

    private void requestChangeViewHeight(int height) {
        // The cast requires the parent to be a RelativeLayout; other layout params throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.height = AppUtils.dip2px(getContext(), height);
        setLayoutParams(layoutParams);
        requestLayout();
    }

    /**
     * 加速条件检索
     *
     * @return 加速条件是否满足
     */
    private boolean isAdvanceEnable() {
        // Example: target 375 with mCurLength 374.5 still returns true, so the loop steps once
        // more to 375.14.
        return mCurLength < mCurTargetLength && mCurDataSyncState != SyncTaskHelper.BAND_DATA_SYNC_FAIL;
    }

    @Override
    public void notifyTask(SyncTask syncTask) {
        // The message moves the task onto mHandler's thread, where tasks are handled in arrival
        // order.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = syncTask;
        mHandler.sendMessage(message);
    }

    private void handleSyncTask(SyncTask task) {
        // Tasks received while the view is hidden are dropped, not queued.
        if (getVisibility() != View.VISIBLE) {
            LogUtil2.d("fly", "PhiHeaderProgressView 未显示出来");
            return;
        }
        if (task != null) {
            float receivedSportDataSize = task.getReceivedSportDataSize();
            float totalSportDataSize = task.getTotalSportDataSize();
            int dataSyncStatus = task.getDataSyncStatus();
            // Stored before the switch so the next draw uses it, even for statuses the switch
            // ignores.
            mCurDataSyncState = dataSyncStatus;
            switch (dataSyncStatus) {
                case SyncTaskHelper.BAND_SETTING_DATA_SYNC_START: // 数据同步放置 5%
                    mCurTargetLength = mLength * DEFAULT_SETTING_DATA_START_PROGRESS;
                    requestRunning();
                    break;
                case SyncTaskHelper.BAND_SPORT_DATA_SYNC_START: // 运动数据准备放置 10%
                    mCurTargetLength = mLength * DEFAULT_SETTING_DATA_SUCCESS_PROGRESS;
                    requestRunning();
                    break;
                case SyncTaskHelper.BAND_SPORT_DATA_SYNCING:
                    // Sport sync fills the band from 10% to 65% of the width in proportion to
                    // received over total. Example: mLength 1000 with 30 of 60 received gives 100
                    // + 550 * 0.5 = 375. A zero total with data received gives Infinity, clamped
                    // to 1.
                    float perProgress = mLength * (DEFAULT_SPORT_DATA_NEAR_SUCCESS_PROGRESS - DEFAULT_SETTING_DATA_SUCCESS_PROGRESS);
                    float range = receivedSportDataSize / totalSportDataSize;
                    if (range > 1) {
                        range = 1;
                    }
                    mCurTargetLength = mLength * (DEFAULT_SETTING_DATA_SUCCESS_PROGRESS) + perProgress * range;
                    requestRunning();
                    break;
                case SyncTaskHelper.BAND_EPO_DATA_SYNC_START:
                    mCurTargetLength = mLength * DEFAULT_EPO_DATA_START_PROGRESS;
                    requestRunning();
                    break;
                case SyncTaskHelper.BAND_DATA_SYNC_SUCCESS:
                    // Success and fail both reset the stored repository status to idle after
                    // starting their own end sequence.
                    notifySyncSuccess();
                    SyncTaskHelper.recoverBandDataSyncStatus();
                    break;
                case SyncTaskHelper.BAND_DATA_SYNC_FAIL:
                    notifySyncFail();
                    SyncTaskHelper.recoverBandDataSyncStatus();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestRunning() {
        LogUtil2.d("fly", "PhiHeaderProgressView1************ requestRunning = " + isRunning + ", dataSyncStatus = " + mCurDataSyncState);
        // Posts only when no loop is running; a running loop reads the new mCurTargetLength on its
        // next step.
        if (!isRunning) {
            mHandler.post(this);
        }
    }

    private void notifySyncSuccess() {
        mSyncText = SYNC_SUCCESS_TEXT;
        // Drops the pending step and any queued messages, including an earlier what 0, so the
        // animator's end callback does the reset.
        mHandler.removeCallbacksAndMessages(null);
        // Example: a bar at 650 of 1000 px animates from 0.65 to 1 over 1 s.
        float value = mCurLength / mLength;
        mProgressAccelerateAnimator.setFloatValues(value, 1);
        mProgressAccelerateAnimator.start();
    }

    private void notifySyncFail() {
        mSyncText = SYNC_FAIL_TEXT;
        // Clears the step loop and queued messages; isRunning is reset here directly.
        mHandler.removeCallbacksAndMessages(null);
        isRunning = false;
        // If the animator was running, cancel also runs onAnimationEnd, which queues its own what
        // 0 after 200 ms.
        mProgressAccelerateAnimator.cancel();
        postInvalidate();
        // The draw happens later; the fail branch of drawProgress clears the bar with a
        // transparent full-width rectangle whatever mCurLength is.
        mCurLength = 0;
        mHandler.sendEmptyMessageDelayed(0, 250);
    }

    /**
     * Mutable float x/y pair for the view's geometry; being an inner class, each instance holds
     * its view.
     */
    private class Point {
        float x;
        float y;

        Point() {

        }

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        void setX(float x) {
            this.x = x;
        }

        void setY(float y) {
            this.y = y;
        }
    }
}
