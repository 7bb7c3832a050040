/*
 * Scroll handler for a multi-column list with three jobs. It switches the ImageLoader cache flag
 * by scroll state. It asks the list to load more when the visible window reaches or nears the end.
 * It tells a title-bar listener whether the header view sits below a fixed window height. onScroll
 * keeps the previous visible end and total count between calls, so a load-more is not requested
 * again at the same position. Title-bar callbacks fire only after both the listener and headerView
 * have been assigned.
 */
package com.meltavex.camera.android.discover;

import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.PLA_AbsListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.PLA_AbsListView$OnScrollListener;

public class DiscoverContentListScrollListener implements View.OnTouchListener, PLA_AbsListView$OnScrollListener
{
    public int scrollState;
    public  DiscoverContentListScrollListener$OperateTitleBarListener operateTitleBarListener;
    public  View headerView;
    
    private BaseAdapter adapter;
    /**
     * How many items before the end the load-more check starts firing.
     */
    private int threshold=5;
    /**
     * Starts at -1 so the first time the list's end is visible counts as new.
     */
    private int lastVisibleEnd=-1;
    private int lastTotalCount = -1;
    private int triggerY;
    private int[] location;
    
    public DiscoverContentListScrollListener(BaseAdapter adapter)
    {
        this.scrollState = -1;
        // Vertical window position that decides the title-bar callback: Variables.dpiCategory plus
        // 50 density units converted to pixels.
        this.triggerY = Variables.dpiCategory + Methods.densityToPx(50);
        // Reused on every scroll so getLocationInWindow can fill it without allocating.
        this.location = new int[2];
    }
    public final void setOperateTitleBarListener(final DiscoverContentListScrollListener$OperateTitleBarListener operateTitleBarListener) {
        this.operateTitleBarListener = operateTitleBarListener;
    }
    @Override
    public final void onScrollStateChanged(final PLA_AbsListView list, final int scrollState) {
        // Kept in a public field as well as acted on; state 0 enables image caching, states 1 and
        // 2 disable it, and any other value leaves the cache flag as it was.
        this.scrollState = scrollState;
        switch (scrollState) {
            case 0: {
                ImageLoader.cacheEnabled = true;
                break;
            }
            case 1: {
                ImageLoader.cacheEnabled = false;
                break;
            }
            case 2: {
                ImageLoader.cacheEnabled = false;
                break;
            }
        }
    }
    
    @Override
    public final void onScroll(final PLA_AbsListView list, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (list instanceof MultiColumnListView) {
            ((MultiColumnListView)list).setFirstItemIndex(firstVisibleItem);
            // n is one past the last visible index, e.g. first 10 with 6 visible gives 16.
            final int n = firstVisibleItem + visibleItemCount;
            // load more once the end of the list is reached or is within the threshold
            if ((n == totalItemCount && n != this.lastVisibleEnd) || (n + this.threshold >= totalItemCount && this.lastVisibleEnd + this.threshold < this.lastTotalCount)) {
                ((MultiColumnListView)list).checkLoadMore();
            }
            // Saved for the next call; the second load-more clause compares against these. Trace:
            // total 20, n 15, previous end 14 gives 19 < 20, so it fires. Next call with n 16 and
            // previous end 15 gives 20 < 20, so it does not fire again.
            this.lastVisibleEnd = n;
            this.lastTotalCount = totalItemCount;
            if (this.operateTitleBarListener != null && this.headerView != null) {
                // location[1] becomes the header's top edge in window coordinates.
                this.headerView.getLocationInWindow(this.location);
                // A header top above triggerY sends false; at or below it sends true.
                if (this.location[1] > this.triggerY) {
                    this.operateTitleBarListener.operateTitleBar(false);
                }
                else if (this.location[1] <= this.triggerY) {
                    this.operateTitleBarListener.operateTitleBar(true);
                }
            }
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch event unconsumed so the view still handles it.
        return false;
    }
}
