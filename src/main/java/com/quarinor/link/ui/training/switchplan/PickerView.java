/*
 * Vertical picker wheel that draws a list of strings around a fixed selectedIndex. The centred
 * item is largest and most opaque, and items shrink and fade with their distance from the centre.
 * Dragging shifts scrollOffset and rotates the list itself, so a different string moves into
 * selectedIndex. When the finger lifts, a Timer posts ticks to updateHandler, which eases the
 * offset back to zero and then reports the centred string to the OnSelectListener.
 */
package com.quarinor.link.ui.training.switchplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";

    /**
     * 选中监听器
     */
    private OnSelectListener selectListener;

    /**
     * 滚动定时器
     */
    private Timer timer;

    /**
     * Non-null only while a settle animation runs; the handler notifies the listener only when it
     * finds a task to cancel.
     */
    private SmoothScrollTask scrollTask;

    /**
     * 文字列表
     */
    private List<String> items;

    /**
     * 控件宽高
     */
    private int viewWidth;
    /**
     * Set in onMeasure; drawing uses half of each dimension as the centre point.
     */
    private int viewHeight;

    /**
     * 选中位置
     */
    private int selectedIndex = 1;

    /**
     * 最大文字大小
     */
    private float maxTextSize = 80;

    /**
     * 最小文字大小
     */
    private float minTextSize = 40;

    /**
     * 最大透明度
     */
    private float maxAlpha = 255;

    /**
     * 最小透明度
     */
    private float minAlpha = 120;

    /**
     * 颜色
     */
    private int textColor = 0xffffff;

    /**
     * 滚动偏差像素(用于平滑滚动)
     */
    private float scrollOffset = 0f;

    /**
     * onDraw does nothing until onMeasure has set the sizes that text size and spacing depend on.
     */
    private boolean measured = false;

    private Paint mPaint;

    /**
     * Distance between item centres is this ratio times minTextSize; e.g. minTextSize 50 gives 140
     * px.
     */
    public static final float ITEM_SPACING_RATIO = 2.8f;

    /**
     * Used both as the per-tick easing step in pixels and as the distance below which the settle
     * animation stops.
     */
    public static final float SCROLL_THRESHOLD = 2.0f;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Keeps the caller's list itself, which the rotate methods then reorder in place; it must
     * therefore support remove and add. For example, with the default index 1 and a single item,
     * the selection is reset to 0.
     */
    public void setData(List<String> datas) {
        items = datas;
        if (datas != null && selectedIndex >= datas.size()) {
            selectedIndex = 0;
        }
        invalidate();
    }

    public List<String> getData() {
        return items;
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
    }

    /**
     * Reports the string currently at selectedIndex, which after rotation is whatever was dragged
     * into the centre.
     */
    private void notifySelectListener() {
        if (selectListener != null) {
            selectListener.onSelected(items.get(selectedIndex));
        }
    }

    /**
     * Moves the first item to the end, so every item moves up one index and the one just below the
     * centre becomes selected.
     */
    private void rotateForward() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /**
     * Moves the last item to the front, so the one just above the centre becomes selected.
     */
    private void rotateBackward() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The colour's alpha byte is zero, but drawData and drawItem set the alpha before every
        // draw.
        mPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawData(canvas);
        }
    }

    private void drawData(Canvas canvas) {
        // 先绘制选中的text再往上往下绘制其余的text
        if (items == null || items.size() <= 0) {
            return;
        }

        // The centred item's scale depends only on the drag offset; an offset of 0 gives full size
        // and alpha.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Shifting by the midpoint of top and bottom places the text's visual centre on y rather
        // than its baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, mPaint);
        Paint paint = new Paint();
        paint.setColor(0XFF00FF00);
        paint.setStrokeWidth(3);
        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * @param position 距离选中项的差值
     * @param type     1表示向下绘制，-1表示向上绘制
     */
    private void drawItem(Canvas canvas, int position, int type) {
        // Distance of this item's centre from the view centre: its slot distance plus the drag
        // offset in the item's direction.
        float d = (position * ITEM_SPACING_RATIO * minTextSize + type
                * scrollOffset);
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * position),
                (float) (viewWidth / 2.0), baseline, mPaint);
    }

    /**
     * @param range  缩放的距离范围
     * @param offset 相对于中心点的偏移值
     */
    private float computeScale(float range, float offset) {
        // Example with range 100: an offset of 50 gives 0.75, while an offset of 140 gives a
        // negative value clamped to 0, meaning minimum size and alpha.
        float y = (float) (1 - Math.pow((offset / range), 2));
        return y < 0 ? 0 : y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    private float lastTouchY;

    private void onTouchDown(MotionEvent event) {
        // Touching during a settle animation stops it where it is, without notifying, so the drag
        // resumes from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        scrollOffset += event.getY() - lastTouchY;
        // Keeps the offset within half a slot. Example with a spacing of 140: an offset of 75
        // rotates the list backward and becomes -65.
        if (scrollOffset > minTextSize * ITEM_SPACING_RATIO / 2) {
            rotateBackward();
            scrollOffset -= minTextSize * ITEM_SPACING_RATIO;
        } else if (scrollOffset < -ITEM_SPACING_RATIO * minTextSize / 2) {
            rotateForward();
            scrollOffset += minTextSize * ITEM_SPACING_RATIO;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A tap with no drag neither animates nor notifies the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new SmoothScrollTask(updateHandler);
        // Ticks every 10 ms on the Timer's own thread; each tick only posts a message.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Created with the default constructor, so messages run on the looper of the thread that built
     * the view, where invalidate and the listener are called.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: an offset of 7 steps to 5, 3 and 1, then snaps to 0 and notifies on the
            // fourth tick.
            if (Math.abs(scrollOffset) < SCROLL_THRESHOLD) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelectListener();
                }
            } else {
                // scrollOffset可正可负且越来越小，因此每次减去的步长需与其同号，否则停不下来
                scrollOffset -= scrollOffset / Math.abs(scrollOffset)
                        * SCROLL_THRESHOLD;
            }
            invalidate();
        }

    };

    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    /**
     * Receives the centred string once the settle animation finishes.
     */
    public interface OnSelectListener {
        void onSelected(String text);
    }
}
