// Stand-in for PinterestLikeAdapterView's PLA_AbsListView.OnScrollListener: told of scroll state changes and scrolls of a PLA_AbsListView.
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

public interface PLA_AbsListView$OnScrollListener {
    /** scrollState: 0 idle, 1 touch scroll, 2 fling (as AbsListView.OnScrollListener). */
    void onScrollStateChanged(PLA_AbsListView view, int scrollState);

    void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
