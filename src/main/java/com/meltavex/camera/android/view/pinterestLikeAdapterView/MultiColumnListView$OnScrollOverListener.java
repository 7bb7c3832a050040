/*
 * Boolean queries on reaching the bottom, over-scrolling either end, and header or footer
 * visibility.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

public interface MultiColumnListView$OnScrollOverListener {
    boolean isReachedBottom();

    boolean isOverScrollTop();

    boolean isOverScrollBottom();

    boolean isFooterVisible();

    boolean isHeaderVisible();
}
