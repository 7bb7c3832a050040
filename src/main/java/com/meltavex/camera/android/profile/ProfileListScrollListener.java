/*
 * Listens to a ProfileListView, asking it to load more rows near the end of the list and pausing
 * ImageLoader caching while the list moves. It also reports title-bar visibility from where
 * titleBarView sits on screen. onScroll records the first visible index on the list and compares
 * the new last index with values saved from the previous call before checking the title bar.
 */
package com.meltavex.camera.android.profile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class ProfileListScrollListener implements View.OnTouchListener, AbsListView.OnScrollListener
{
    private int loadThreshold;
    private int lastItemIndex;
    private int lastTotalCount;
    private BaseAdapter adapter;
    public ProfileListScrollListener$OperateTitleBarListener titleBarListener;
    public View titleBarView;
    private int titleBarOffset;
    private int[] location;
    private int firstVisible;

    public ProfileListScrollListener(BaseAdapter adapter) {

        this.loadThreshold = 5;
        this.lastItemIndex = -1;
        this.lastTotalCount = -1;
        // The screen y below which titleBarView counts as below the title bar:
        // Variables.dpiCategory plus densityToPx(44).
        this.titleBarOffset = Variables.dpiCategory + Methods.densityToPx(44);
        this.location = new int[2];
    }

    public final void setTitleBarListener(final ProfileListScrollListener$OperateTitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        switch (state) {
            // Caching is off while the list moves and back on once it stops.
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.cacheEnabled = false;
                break;
            case SCROLL_STATE_IDLE:
                ImageLoader.cacheEnabled = true;
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView instanceof ProfileListView) {
            final ProfileListView listView = (ProfileListView) absListView;
            listView.setFirstItemIndex(firstVisibleItem);
            final int lastItemIndex = firstVisibleItem + visibleItemCount;
            // Fires when the end is newly reached, or on first entering the last 5 rows. Example:
            // with 30 rows, a previous last index of 24 (24 + 5 < 30) and a new one of 25 (25 + 5
            // >= 30), more rows are requested once. The initial -1 values make the second test
            // false on the first call.
            if ((lastItemIndex == totalItemCount && lastItemIndex != this.lastItemIndex) || (lastItemIndex + this.loadThreshold >= totalItemCount && this.lastItemIndex + this.loadThreshold < this.lastTotalCount)) {
                listView.checkLoadMore();
            }
            this.lastItemIndex = lastItemIndex;
            this.lastTotalCount = totalItemCount;
            if (this.titleBarListener != null && this.titleBarView != null) {
                this.titleBarView.getLocationOnScreen(this.location);
                // titleBarView must be assigned by the caller; location[1] is its top edge on
                // screen.
                if (this.location[1] > this.titleBarOffset) {
                    this.titleBarListener.onTitleBarVisibility(false);
                } else if (this.location[1] <= this.titleBarOffset) {
                    this.titleBarListener.onTitleBarVisibility(true);
                }
            }
        }
    }
}
