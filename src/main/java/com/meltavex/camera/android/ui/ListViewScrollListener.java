/*
 * A scroll listener that, for ScrollOverListView lists, passes on the first visible index and asks
 * the list to load more near the end. It also turns ImageLoader.cacheEnabled off while the list is
 * dragged or flung and back on when scrolling stops. Other AbsListView types get only the cache
 * toggling, and touch events pass through unhandled.
 */
package com.meltavex.camera.android.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.view.ScrollOverListView;

public class ListViewScrollListener implements OnTouchListener,
		OnScrollListener {

    @SuppressWarnings("unused")
    private BaseAdapter adapter;
    /**
     * How many items from the end load-more is triggered; 0 means only when the last item shows.
     */
    protected int threshold = 0;

    private int lastVisibleEnd = -1; 
    private int lastTotalCount = -1;

    public ListViewScrollListener(BaseAdapter adapter) {
    }

    public ListViewScrollListener(BaseAdapter adapter, int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (view instanceof ScrollOverListView) {
            ((ScrollOverListView) view).setFirstItemIndex(firstVisibleItem);
            int visibleEnd = firstVisibleItem + visibleItemCount;
            // Fires when the last item first comes into view, or when the visible end comes within
            // threshold of the total after the previous call was outside it. Example: threshold 3,
            // total 20; moving the end from 16 to 17 fires (17+3>=20, 16+3<20), and moving on to
            // 18 does not fire again.
            if ((visibleEnd == totalItemCount && visibleEnd != lastVisibleEnd)
                    || ((visibleEnd + threshold) >= totalItemCount && (lastVisibleEnd + threshold) < lastTotalCount)) {
                ((ScrollOverListView) view).checkAndLoadMore();
            }
            // Saved after the check so the next call compares against this one; the first call
            // starts from -1, so only the first clause can fire then.
            lastVisibleEnd = visibleEnd;
            lastTotalCount = totalItemCount;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
        	ImageLoader.cacheEnabled = true;
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        	ImageLoader.cacheEnabled = false;
            break;
        case OnScrollListener.SCROLL_STATE_FLING:
        	ImageLoader.cacheEnabled = false;
            break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves all touch handling to the view.
        return false;
    }
}
