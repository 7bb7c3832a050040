/*
 * Frame layout that sorts each touch gesture into a tap, a horizontal swipe or a vertical drag and
 * reports taps and swipes to a listener. dispatchTouchEvent records the down position and the
 * final offsets before any child sees the event. onInterceptTouchEvent decides whether to take the
 * gesture away from children once the finger moves sideways beyond the touch slop, unless the
 * listener claimed the down event. onTouchEvent then reads the recorded offsets at ACTION_UP to
 * choose a swipe, a tap or nothing. The scroller helpers start new scrolls from the scroller's
 * final position.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.utils.Methods;

public class TouchEventHandleFrameLayout extends FrameLayout {
    private TouchEventHandleFrameLayout$TouchEventHandleListener listener;
    private LiveVideoActivity liveActivity;
    private boolean pendingTouch;
    private String TAG = TouchEventHandleFrameLayout.class.getSimpleName();
    private float prevX;
    private long beginTime;
    private float downX;
    private float downY;
    /**
     * Set at ACTION_UP in dispatchTouchEvent before the event reaches onTouchEvent, which reads
     * these values.
     */
    private float deltaX;
    private float deltaY;
    private Scroller scroller;
    private MotionEvent lastEvent;
    /**
     * Reset to false at every ACTION_DOWN, so this starting value matters only before the first
     * gesture.
     */
    private boolean intercepting = true;
    /**
     * True when the listener claimed the down event; it blocks interception and makes onTouchEvent
     * ignore the up event.
     */
    private boolean consumedDown = false;

    public TouchEventHandleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchEventHandleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TouchEventHandleFrameLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Starting from the final position rather than the current one means a call made during an
     * animation extends the previous target.
     */
    private void smoothScrollByDuration(int dx, int dy, int duration) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, duration);
        invalidate();
    }

    private void checkChildCount() {
        getChildCount();
    }

    private static long getAnimationDuration() {
        return 1500L;
    }

    private void smoothScrollTo(int fx, int fy) {
        // The offset is measured from the final position, so fx and fy act as absolute targets.
        int dx = fx - scroller.getFinalX();
        int dy = fy - scroller.getFinalY();
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 300);
        invalidate();
    }

    private void smoothScrollBy(int dx, int dy) {

        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 300);
        invalidate();
    }

    private void smoothScrollToDuration(int fx, int fy, int duration) {
        int dx = fx - scroller.getFinalX();
        int dy = fy - scroller.getFinalY();
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, duration);
        invalidate();
    }

    private void init(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recording happens before super.dispatchTouchEvent, so the positions are set even when a
        // child consumes the event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // onDown fires for every gesture, whether or not this layout or a child ends up
                // handling it.
                if (listener != null)
                    listener.onDown();
                break;
            case MotionEvent.ACTION_UP:
                // Computed before dispatching, so onTouchEvent sees the offsets of the current
                // gesture at ACTION_UP.
                deltaX = ev.getX() - downX;
                deltaY = ev.getY() - downY;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否拦截滑动处理
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both flags start clean for each gesture.
                intercepting = false;
                consumedDown = false;
                if (listener != null)
                    consumedDown = listener.onInterceptDown(event);
                new StringBuilder("onInterceptTouchEvent()event = [ ACTION_DOWN ]").append(consumedDown);
                // 记录手指初始位置用来算滑动偏移
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // This local shadows the field; the field is only updated at ACTION_UP in
                // dispatchTouchEvent.
                float deltaX = event.getX() - downX;
                event.getY();
                // 移动阻值
                int singleTapTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // 如果水平移动大于阀值
                if (Math.abs(deltaX) > singleTapTouchSlop) {
                    // 如果没有处理ACTION_DOWN，接着处理ACTION_MOVE
                    if (!consumedDown) {
                        // With a slop of 16px, a 20px sideways drag makes this return true, so
                        // later events go to onTouchEvent and the child receives a cancel.
                        intercepting = true;
                    }
                }
                // 如果水平移动小等于阀值
                else {
                    if (listener != null) {
                        // A false result leaves intercepting at its previous value for this
                        // gesture.
                        boolean consumed = listener.onMove(event);
                        if (consumed) {
                            // 事件被消费，不需要拦截
                            intercepting = false;
                        }
                    } else {
                        // Without a listener, any small move intercepts unless the down event was
                        // claimed, which is never the case without a listener.
                        if (!consumedDown) {
                            intercepting = true;
                        } else {
                            intercepting = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the state so the next gesture starts fresh.
                intercepting = false;
                consumedDown = false;
                break;
        }
        new StringBuilder("onInterceptTouchEvent()返回").append(intercepting);
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Methods.logInfo(TAG, "onTouchEvent");
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The gesture was claimed by the listener at the down event, so it is neither a
                // tap nor a swipe here.
                if (consumedDown) {
                    consumedDown = false;
                    return false;
                }
                // 手势滑动处理
                // 如果Y轴滑动大于X轴
                if (Math.abs(deltaY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(deltaY) > Math.abs(deltaX)) {
                    // A mainly vertical gesture, such as deltaX 10 and deltaY -80 with a slop of
                    // 16, produces no callback and returns false.
                    return false;
                } else if (Math.abs(deltaX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // onSwipe gets true when the finger moved toward larger x; deltaX 50 gives
                    // true and -50 gives false.
                    if (deltaX > 0) {
                        if (listener != null)
                            listener.onSwipe(true);
                    } else {
                        if (listener != null)
                            listener.onSwipe(false);
                    }
                } else {
                    // 不满足滑动事件，处理点击事件
                    if (listener != null)
                        listener.onTap(event);
                }
                break;
        }
        // Returning true for the other actions, including ACTION_DOWN, keeps this view receiving
        // the rest of the gesture up to ACTION_UP.
        return true;
    }

    /**
     * Can be null; every callback site checks for null first.
     */
    public void setTouchEventHandleListener(TouchEventHandleFrameLayout$TouchEventHandleListener listener) {
        this.listener = listener;
    }
}
