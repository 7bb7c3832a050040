/*
 * Horizontal seek bar whose fill grows from the track's center toward the thumb, for values on
 * either side of a middle point. updateProgressFromTouch maps a touch x to a value.
 * setProgressInternal clamps it, notifies the listener and schedules a redraw, and onDraw paints
 * the track, the centered fill and the thumb from mProgress. Drags are bracketed by start and stop
 * callbacks. setValueRange recenters the middle and the progress without calling the listener.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meltavex.camera.android.utils.Methods;

public class MiddleSeekBar extends View {
    private static final String TAG = "MiddleSeekBar";

    private static final int DEFAULT_MIN_VALUE = -100;
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_TRACK_DP = 2;

    private OnMiddleSeekBarChangeListener listener;

    private Drawable trackDrawable;
    private Drawable thumbDrawable;
    private Drawable progressDrawable;

    private int minValue = DEFAULT_MIN_VALUE;
    private int maxValue = DEFAULT_MAX_VALUE;
    /**
     * Value at the track's center: fill left of center shows progress below it, fill right of
     * center shows progress above it.
     */
    private int middleValue = 0;
    /** 滚动条高度 */
    private int trackHeight;

    private int mProgress = middleValue;

    /**
     * Decides whether ACTION_MOVE updates progress or still waits for the touch slop.
     */
    private boolean isDragging;

    private int touchSlop;
    /**
     * X of an ACTION_DOWN received inside a press-delaying parent, the origin for the slop test.
     */
    private float downX;

    public MiddleSeekBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public MiddleSeekBar(Context context) {

        super(context);
        init();
    }

    /**
     * Draw the thumb.
     */
    private void drawThumb( int progress, Canvas canvas) {

        // The thumb is centered on the given x and vertically in the view, at its intrinsic size.
        final int left = progress - thumbDrawable.getIntrinsicWidth() / 2;
        final int top = (getHeight() - thumbDrawable.getIntrinsicHeight()) / 2;
        final int right = left + thumbDrawable.getIntrinsicWidth();
        final int bottom = top + thumbDrawable.getIntrinsicHeight();
        thumbDrawable.setBounds(left, top, right, bottom);
        thumbDrawable.draw(canvas);
    }

    /**
     * Is the parent in the process to delay pressed state on child.
     */
    private boolean isParentDelayingPress() {

        boolean parentDelayingPress = false;
        ViewParent parent = getParent();
        // Any ViewGroup ancestor that delays pressed state means a drag must first pass the touch
        // slop before the bar claims the gesture.
        while (parent != null && parent instanceof ViewGroup) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                parentDelayingPress = true;
                break;
            }
            parent = parent.getParent();
        }
        return parentDelayingPress;
    }

    /**
     * 不让父控件拦截touch事件
     */
    private void requestParentNoIntercept() {

        if (getParent() != null) {
            // Keeps ancestors from taking over the rest of the gesture once dragging has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Start dragging
     */
    private void startDragging() {

        isDragging = true;
        if (listener != null) {
            listener.onStartTrackingTouch3();
        }
    }

    /**
     * Stop dragging
     */
    private void stopDragging() {

        isDragging = false;
        if (listener != null) {
            listener.onStopTrackingTouch2();
        }
    }

    private void init() {

        // Drawables are loaded by numeric resource id; their intrinsic sizes drive measuring and
        // drawing, so init must run first.
        trackDrawable = this.getContext().getResources().getDrawable(2130839257);
        progressDrawable = this.getContext().getResources().getDrawable(2130839254);
        thumbDrawable = this.getContext().getResources().getDrawable(2130839258);

        trackHeight = Methods.densityToPx(DEFAULT_TRACK_DP);
        touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    /**
     * Draw the track.
     */
    private void drawTrack( Canvas canvas) {

        // The track is inset by half the thumb width on both ends, so the thumb stays fully
        // visible at the extremes.
        final int left = thumbDrawable.getIntrinsicWidth() / 2;
        final int top = (getHeight() - trackHeight) / 2;
        final int right = getWidth() - left;
        final int bottom = top + trackHeight;
        trackDrawable.setBounds(left, top, right, bottom);
        trackDrawable.draw(canvas);
    }

    /**
     * 绘制从中间到当前进度的进度条 然后在当前进度处绘制滑块
     */
    private void drawProgress( Canvas canvas) {

        final int leftLimit = thumbDrawable.getIntrinsicWidth() / 2;

        int left = getWidth() / 2;
        int right = getWidth() / 2;
        int top = (getHeight() - trackHeight) / 2;
        int bottom = top + trackHeight;
        int thumbLeft = right;
        // Example: width 200, thumb width 20 (leftLimit 10), range -100..100. Progress -50 gives
        // scale 0.5, so the fill spans 55 to 100 with the thumb at 55; progress 50 fills 100 to
        // 145. At the middle the fill has zero width and the thumb sits at the center.
        if (mProgress < middleValue) {
            float scale = (float)(mProgress - minValue) / Math.abs(middleValue - minValue);
            left = (int) (leftLimit + (getWidth() / 2 - leftLimit) * scale);
            right = getWidth() / 2;
            thumbLeft = left;
        } else if (mProgress > middleValue) {
            float scale = (float)(mProgress - middleValue) / Math.abs(maxValue - middleValue);
            left = getWidth() / 2;
            right = (int) ((getWidth() / 2 - leftLimit) * scale) + left;
            thumbLeft = right;
        }
        progressDrawable.setBounds(left, top, right, bottom);
        progressDrawable.draw(canvas);
        /* 画滑块 */
        drawThumb(thumbLeft,canvas);
    }

    /**
     * 设置进度 超出范围时限制在最小值和最大值之间
     */
    private void setProgressInternal(int value, boolean fromUser) {

        // Example: 150 with max 100 becomes 100; the listener fires on every call, even when the
        // value is unchanged.
        mProgress = value;
        if (mProgress < minValue) {
            mProgress = minValue;
        }
        if (mProgress > maxValue) {
            mProgress = maxValue;
        }
        postInvalidate();

        if (listener != null) {
            listener.onProgressChanged3(this, mProgress, fromUser);
        }
    }

    /**
     * 更新进度 根据touch的X轴坐标
     */
    private void updateProgressFromTouch(MotionEvent event) {

        // 控件总宽度
        final int width = getWidth();
        // 画track的宽 这样左端为0 中间为0.5 右端为1
        final int available = width - thumbDrawable.getIntrinsicWidth();
        // track左端的x
        final int x = thumbDrawable.getIntrinsicWidth() / 2;
        // touch位置的X轴
        final int eventX = (int) event.getX();
        float scale;
        // Touches beyond either track end give the end values.
        if (eventX > width - x) {
            scale = 1;
        } else if (eventX < x) {
            scale = 0;
        } else {
            scale = (float)(eventX - x) / (float)available;
        }
        // Example: width 200 and thumb width 20 give x 10 and available 180; a touch at 100 gives
        // scale 0.5 and progress -100 + 200 * 0.5 = 0. The int cast truncates toward zero.
        int progress = (int) (minValue + (maxValue - minValue) * scale);

        setProgressInternal(progress, true);
    }

    @Override
    protected void onDraw( Canvas canvas) {

        drawTrack(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width takes the offered size whatever the mode; height fits the taller of track and
        // thumb.
        int height = Math.max(trackHeight, thumbDrawable.getIntrinsicHeight());
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {

        // A disabled bar leaves the event unconsumed.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // Inside a scrolling parent the press is only remembered, so a scroll can still
                // win; otherwise dragging starts at once.
                if (isParentDelayingPress()) {
                    downX = event.getX();
                } else {
                    startDragging();
                    updateProgressFromTouch(event);
                    requestParentNoIntercept();
                }
                break;
            // 拖动
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    updateProgressFromTouch(event);
                } else {
                    final float deltaX = event.getX() - downX;
                    if (Math.abs(deltaX) > touchSlop) {
                        startDragging();
                        updateProgressFromTouch(event);
                        requestParentNoIntercept();
                    }
                }
                break;
            // 滑动结束
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    updateProgressFromTouch(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    // A tap that never became a drag still gets start, change and stop callbacks,
                    // one complete sequence.
                    startDragging();
                    updateProgressFromTouch(event);
                    stopDragging();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    stopDragging();
                }
                invalidate();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 设置监听
     */
    public void setOnSeekBarChangeListener( OnMiddleSeekBarChangeListener listener) {

        this.listener = listener;
    }

    /**
     * 设置progress并且重新刷新View
     * @param progress 超出范围时会被限制在最小值和最大值之间
     */
    public void setProgress(int progress) {

        setProgressInternal(progress, false);
    }

    /**
     * 设置最大值最小值 进度重置为中间值
     */
    public void setValueRange(int min, int max) {

        // Example: (0, 5) sets middle and progress to 2 by integer division.
        minValue = min;
        maxValue = max;
        middleValue = (minValue + maxValue) / 2;
        mProgress = middleValue;
        postInvalidate();
    }

    public interface OnMiddleSeekBarChangeListener {

        /**
         * 当进度发生变化的时候触发 fromUser则是否来自用户触摸
         */
        void onProgressChanged3( MiddleSeekBar seekBar, int progress, boolean fromUser);

        /**
         * 当滚动条开始操作时触发
         */
        void onStartTrackingTouch3();

        /**
         * 当滚动条停止操作时触发
         */
        void onStopTrackingTouch2();

    }
}
