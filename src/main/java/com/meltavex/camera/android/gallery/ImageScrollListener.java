/*
 * Scroll listener for the photo grid. It requests the next page as the visible range nears the
 * end, and pauses the image worker during flings on lists of more than 20 items.
 */
package com.meltavex.camera.android.gallery;

import android.widget.AbsListView;

class ImageScrollListener implements AbsListView.OnScrollListener {
    /**
     * First visible position at the last page request; a new request needs the first visible
     * position to have changed since then.
     */
    private int lastFirstVisibileItem;
    private GalleryActivity activity;

    ImageScrollListener(GalleryActivity activity) {
        this.activity = activity;
        lastFirstVisibileItem = 0;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position just past the last visible item. For example, first 30 with 12 visible gives
        // 42, and with 50 total items 42 + 10 >= 50 requests a page.
        int lastVisiblePosition = firstVisibleItem + visibleItemCount;
        if (firstVisibleItem != lastFirstVisibileItem) {
            // load the next page when within 10 items of the end
            if (lastVisiblePosition + 10 >= totalItemCount && activity.imageLoadTask != null) {
                activity.imageLoadTask.loadNextPage();
                // Updated only when a page was requested, so scrolling elsewhere does not reset
                // the check.
                lastFirstVisibileItem = firstVisibleItem;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.imageAdapter != null) {
            // Lists of 20 items or fewer never pause loading. Longer lists pause only while
            // flinging and resume on idle or touch scrolling.
            if (activity.count > 20) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        activity.imageWorker.setPauseWork(false);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        activity.imageWorker.setPauseWork(false);
                        break;
                    case SCROLL_STATE_FLING:
                        activity.imageWorker.setPauseWork(true);
                        break;
                }
            } else {
                activity.imageWorker.setPauseWork(false);
            }
        }
    }
}
