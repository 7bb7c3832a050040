/*
 * Scroll and touch listener for an expandable list. On each scroll it reports the first visible
 * position to a ScrollOverExpandableListView, and asks the list to load more when the last item
 * comes into view. Touches are never consumed, and scroll-state changes are ignored.
 */
package com.meltavex.camera.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.meltavex.camera.android.view.ScrollOverExpandableListView;

public class ExpandableListViewScrollListener implements
        AbsListView.OnScrollListener, View.OnTouchListener {

    private BaseExpandableListAdapter adapter;

    private Handler handler;

    public ExpandableListViewScrollListener(BaseExpandableListAdapter adapter) {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof ScrollOverExpandableListView) {
            ((ScrollOverExpandableListView) view)
                    .setFirstItemIndex(firstVisibleItem);
            // The bottom is reached when first visible plus visible count equals the total, e.g.
            // 20 + 10 == 30. This holds on every scroll callback while the list stays at the
            // bottom, so checkAndLoadMore can be called repeatedly.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {//ListView滑到底部自动加载更多
                ((ScrollOverExpandableListView) view).checkAndLoadMore();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch for the view to handle normally.
        return false;
    }


}
