package com.meltavex.camera.android.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    private Handler handler;

    

    long interval = 1500;

    private static int SLIDE_BORDER_MODE_NONE = 0;

    private static int SCROLL_MESSAGE_WHAT = 0;

    private int direction = 1;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;

    private int slideBorderMode = 0;
    
    private boolean borderAnimation = true;
    private static int DEFAULT_INTERVAL = 1500;
    private static int LEFT = 0;
    private static int RIGHT = 1;
    private static int SLIDE_BORDER_MODE_CYCLE = 1;
    private static int SLIDE_BORDER_MODE_TO_PARENT = 2;
    private boolean autoScrolling = false;

    private boolean pausedByTouch = false;
    private float touchX = 0;
    private float touchDownX = 0;

    private CustomDurationScroller scroller = null;

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void startAutoScroll() {
        autoScrolling = true;
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeMessages(0);
    }

    private void replaceScroller() {

        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getInterval() {
        return interval;
    }

    

    private boolean isCycle() {
        return cycle;
    }

    private boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    private int getSlideBorderMode() {
        return slideBorderMode;
    }

    private boolean isBorderAnimation() {
        return borderAnimation;
    }

    

    final void sendScrollMessage(long delayTimeInMills) {
        /** 将上一次的消息删掉，避免堆积 */
        handler.removeMessages(0);

        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    private int getDirection() {
        return (direction == 0) ? 0 : 1;
    }

    private void init() {
        handler = new AutoScrollViewPager$MyHandler(this);
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start auto scroll, first scroll delay time is delayTimeInMills
     * 
     * @param delayTimeInMills
     */
    public void startAutoScrollDelayed(int delayTimeInMills) {
        autoScrolling = true;
        sendScrollMessage(delayTimeInMills);
    }

    /**
     * 设置ViewPager的滚动速度
     * 
     * @param scrollFactor
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollDurationFactor(scrollFactor);
    }

    public final void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        int i = getCurrentItem();
        if (adapter != null) {
            int indexCounts = adapter.getCount();
            if (indexCounts <= 1) // 0个或1个不处理
                return;

            int index = direction == 0 ? i - 1 : i + 1;

            if (index < 0) {
                if (cycle)
                    setCurrentItem(indexCounts - 1, borderAnimation);

            } else if (index == indexCounts) {
                if (cycle)
                    setCurrentItem(0, borderAnimation);
            } else {
                setCurrentItem(index, true);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        /** 点击的时候暂停自动播放，放开继续播放 */
        if (stopScrollWhenTouch) {
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && autoScrolling) {
                pausedByTouch = true;
                autoScrolling = false;
                handler.removeMessages(0);
            } else if (ev.getAction() == MotionEvent.ACTION_UP && pausedByTouch) {
                autoScrolling = true;
                sendScrollMessage(interval);
            }
        }

        /** 当用户手动滑到第一个或者滑到最后一个继续向前或者向后滑动的时候怎么处理 */
        switch (slideBorderMode) {
            case 2:
            case 1:
                touchX = ev.getX();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = touchX;
                }

                int currentItem = getCurrentItem();
                PagerAdapter adapter = getAdapter();
                int pageCount = adapter == null ? 0 : adapter.getCount();

                /** 如果在第一页或最后一页继续向边界外滑动 */
                if ((currentItem == 0 && touchDownX <= touchX) || (currentItem == pageCount - 1 && touchDownX >= touchX)) {
                    if (slideBorderMode == 2) {
                        /** 如果用户按住不放，上报手势冲突,让父控件处理事件 */
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        if (pageCount > 1) {
                            setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                        }
                        /** 如果用户按住不放，上报手势冲突,本控件继续处理事件 */
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return super.onTouchEvent(ev);
                }
                break;
            default:
        }

        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    /**
     * set the duration between two slide actions.
     * 
     * @param interval
     *            the duration between two slide actions(unit : ms)
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * <ul>
     * if set to true, when slide to last item, it will auto slide to first item if slide to first item, it will auto slide
     * to last item
     * </ul>
     * 
     * @param cycle
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * <ul>
     * if set to true, when you touch this view, it will stop auto scroll
     * </ul>
     * <ul>
     * if set to false, when you touch this view, the view won't stop auto scroll
     * </ul>
     * 
     * @param stopScrollWhenTouch
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * support two mode : @link{SLIDE_BORDER_MODE_CYCLE} and @link{SLIDE_BORDER_MODE_TO_PARENT}
     * <ul>
     * <li>SLIDE_BORDER_MODE_CYCLE : when slide to last item, continue to slide will slide to first item, vice versa</li>
     * <li>SLIDE_BORDER_MODE_TO_PARENT : slide to parent view</li>
     * <ul>
     * 
     * @param slideBorderModetype
     */
    public void setSlideBorderMode(int slideBorderModetype) {
        slideBorderMode = slideBorderModetype;
    }

    /**
     * if set to ture, will slide to first item when slide to last item or vice versa, if set to false, won't show animation.
     * 
     * @param borderAnimation
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * set auto slide direction
     * <ul>
     * <li>LEFT</li>
     * <li>RIGHT</li>
     * </ul>
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

}
