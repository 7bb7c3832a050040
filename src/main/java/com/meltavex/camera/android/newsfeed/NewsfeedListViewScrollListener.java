/*
 * Preloads newsfeed images while the user drags the list slowly downward. onScrollStateChanged
 * records whether a drag or fling is under way and sets the speed threshold from the network type.
 * onScroll reads those flags on each change of the first visible item, measures items per second,
 * and asks a NewsfeedAdapter to preload from the last visible item. A fling blocks preloading
 * until the list goes idle again.
 */
package com.meltavex.camera.android.newsfeed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.ui.ListViewScrollListener;

/**
 * Preloads newsfeed items ahead of a slow finger drag, with a speed limit that depends on network
 * type.
 */
public class NewsfeedListViewScrollListener extends ListViewScrollListener implements
        OnScrollListener {
    /**
     * Kept as its own field so onScroll can check whether the adapter is a NewsfeedAdapter before
     * preloading.
     */
    private BaseAdapter  adapter3;
    // 上次第一个可视的元素
    private int          lastFirstVisibleItem = 0;
    // 上次计算滚动速度的时间
    private long         lastScrollTime       = 0;
    // 当前滚动速度，元素个数/秒
    private float        scrollSpeed          = 0f;
    // 允许预加载的滚动速度阈值
    private float        speedThreshold       = 0f;
    private static final int   PRELOAD_COUNT   = 5;
    /** 是否在手指拖动滑动中 */
    private boolean      isTouchScrolling     = false;
    /** 是否在惯性滑动中 */
    private boolean      isFlinging           = false;
    private LinearLayout headerLayout;
    private  float touchDownX, touchDownY, lastTouchX, lastTouchY, flingVelocity;
    private int scrollOffset;
    private int[] visibleRange;

    public NewsfeedListViewScrollListener(BaseAdapter adapter) {
        super(adapter);
        this.adapter3 = adapter;
        // The base listener is given a threshold of PRELOAD_COUNT (5) items.
        super.threshold = PRELOAD_COUNT;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The base listener runs first, so its handling still happens when the early return below
        // is taken.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // 列表还没有子视图时不处理
        if (view.getChildAt(0) == null) {
            return;
        }
        // 一屏最后一个元素index
        final int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // 屏内第一个元素变动时才计算滚动速度
        if (lastFirstVisibleItem != firstVisibleItem) {
            // 当前时间
            long currentTime = System.currentTimeMillis();
            // 每秒滚动速度
            scrollSpeed = 1000f / (currentTime - lastScrollTime);
            // 仅在手指拖动、非惯性滑动、速度不超过阈值且列表向下滚动时才进行预加载
            if (isTouchScrolling && !isFlinging && scrollSpeed <= speedThreshold
                    && lastFirstVisibleItem < firstVisibleItem && adapter3 instanceof NewsfeedAdapter) {
                ((NewsfeedAdapter) adapter3).preloadImages(lastVisibleItem);
            }
            // Updated only after the direction test above, which needs the previous first item.
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollTime = currentTime;
            new StringBuilder("Speed: ").append(scrollSpeed)
                    .append(" elements/second");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            // 滑动停止
            isTouchScrolling = false;
            isFlinging = false;
            ImageController.getInstance();
            // Network type 1 allows 5 preloaded items at up to 2 items per second; any other type
            // allows 3 at up to 3. preloadCount is static, so this applies to every
            // NewsfeedAdapter.
            if(ImageController.getNetworkType()==1){
                NewsfeedAdapter.preloadWindow = 5;
                speedThreshold=2f;
            }
            else{
                NewsfeedAdapter.preloadWindow = 3;
                speedThreshold=3f;
            }
            break;
        // While a drag starts, the threshold is still 0 until the list has been idle once.
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // 手指拖动滑动
            isTouchScrolling = true;
            // Sets the threshold from the network type on the first drag, so that drag can
            // preload; at 0 it would block nearly every drag.
            if (speedThreshold == 0f) {
                ImageController.getInstance();
                speedThreshold = ImageController.getNetworkType() == 1 ? 2f : 3f;
            }
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
            // 惯性滑动
            isFlinging = true;
            break;
        default:
            break;
        }
    }
}
