/*
 * Extends ViewPager to take over horizontal drags from its children and to report forward swipes
 * near the end of the pages. Both touch handlers share lastRawX, lastRawY, accumulatedDx and
 * jumpShown: DOWN records the start point, each MOVE adds to the running horizontal drag until it
 * reaches the touch slop, and any other action resets everything through resetDx. In onTouchEvent
 * a leftward drag past the slop on the last page calls JumpListener.show once per gesture, one on
 * the second-to-last page calls onApproachingEnd, and any other move calls onScrollBack.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meltavex.camera.android.service.VarComponent;

public class MultImageViewPager extends ViewPager {
    private static final boolean DEBUG = false;

    private static final String TAG = "MultImageViewPager";

    /**
     * 滑动距离及坐标
     */
    private float touchSlop = ViewConfiguration.get(VarComponent.getFallbackActivity()).getScaledTouchSlop();

    /**
     * Grows only while its magnitude is below touchSlop, so it fixes the direction of the first
     * drag: with a slop of 16, moves of -10 and -8 give -18 and later moves no longer change it.
     */
    private float accumulatedDx;

    private float lastRawX, lastRawY;
    /**
     * Keeps JumpListener.show to one call per gesture; cleared in resetDx.
     */
    private boolean jumpShown = false;
    private JumpListener jumpListener;
    private AnimateListener animateListener;

    /**
     * Callbacks for horizontal swipes toward the last page.
     */
    public interface AnimateListener {

        /**
         * Called when swiping forward on the second-to-last page.
         */
        public void onApproachingEnd();

        public void onScrollBack();
    }

    public interface JumpListener {
        /* 在最后一页继续向后滑动一段距离时调用 */
        public void show();
    }

    public MultImageViewPager(Context context) {
        super(context);
        if (DEBUG)
            Log.d(TAG, "mTouchSlop = " + touchSlop);
    }

    public MultImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - lastRawX;
                float dy = ev.getRawY() - lastRawY;
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                // Accumulation stops once the slop is reached, so a later reverse drag cannot
                // bring the total back under the slop within the same gesture.
                if (Math.abs(accumulatedDx) < touchSlop) {
                    accumulatedDx += dx;
                }
                // A step that is no more horizontal than vertical, or a drag still under the slop,
                // is left to the normal ViewPager logic; otherwise returning true takes the
                // gesture away from child views.
                if (Math.abs(dx) <= Math.abs(dy) || Math.abs(accumulatedDx) < touchSlop) {
                    break;
                } else {
                    return true;
                }

            // Every action other than DOWN and MOVE, such as UP, CANCEL or extra pointers, clears
            // the gesture state. DOWN does not reset accumulatedDx, so it is cleared only here.
            default: {
                resetDx();
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = ev.getRawX();
                    lastRawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - lastRawX;
                    float dy = ev.getRawY() - lastRawY;
                    lastRawX = ev.getRawX();
                    lastRawY = ev.getRawY();
                    if (Math.abs(accumulatedDx) < touchSlop) {
                        accumulatedDx += dx;
                    }
                    // A negative accumulatedDx means the finger moved left, toward the next page;
                    // this needs that direction, a mainly horizontal step and a total drag of at
                    // least the slop.
                    if (Math.abs(dx) > Math.abs(dy) && accumulatedDx < 0
                            && Math.abs(accumulatedDx) >= touchSlop) {
                        // With 5 pages this fires on item 4. Returning true here skips super, so
                        // that MOVE does not drag the pager.
                        if (!jumpShown && jumpListener != null && getCurrentItem() == getAdapter().getCount() - 1) {
                            jumpListener.show();
                            jumpShown = true;
                            return true;
                        }
                        /*
                         * 接近末图时调用
                         */
                        if (animateListener != null && getCurrentItem() == getAdapter().getCount() - 2) {
                            animateListener.onApproachingEnd();
                        }
                    } else {
                        if (animateListener != null) {
                            animateListener.onScrollBack();
                        }
                    }
                    break;
                default: {
                    resetDx();
                    break;
                }
            }
            // Any exception while handling the event is printed and the event is reported as not
            // handled by returning false.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Setting lastRawX and lastRawY to -1 marks that no DOWN has been recorded for the next
     * gesture.
     */
    private void resetDx() {
        lastRawX = -1;
        lastRawY = -1;
        accumulatedDx = 0;
        jumpShown = false;
    }

    public void setAnimateListener(AnimateListener l) {
        animateListener = l;
    }

    public void setJumpListener(JumpListener l) {
        jumpListener = l;
    }
}
