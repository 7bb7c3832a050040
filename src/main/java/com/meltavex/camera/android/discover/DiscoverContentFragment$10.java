/*
 * Runs on the UI thread after feed data changes, to bring the list view in line with feedList and
 * the fragment's load flags. It sets the footer from hasMore, ends pull and footer loading, and
 * clears refreshing and loadingMore. It then hands feedList to the adapter and chooses between
 * showing the list and showing an empty or offline message.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;

class DiscoverContentFragment$10 implements Runnable {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$10(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // hasMore is set from the response's has_more field in parseFeedList; when it is false the
        // footer shows the no-more state.
        if (fragment.hasMore) {
            fragment.listView.setShowFooter();
        } else {
            fragment.listView.setShowFooterNoMoreComments();
        }
        fragment.listView.scheduleResetPull();
        fragment.listView.resetFooterLoading();

        if (fragment.refreshing) {
            fragment.refreshing = false;
        }

        if (fragment.loadingMore) {
            fragment.loadingMore = false;
        }

        fragment.listAdapter.setData(fragment.feedList);
        // after a category change, keep the category bar in place
        if (fragment.categoryChanged && !fragment.loadingMore) {
            int[] location = new int[2];
            fragment.categoryScrollTop.getLocationInWindow(location);
            // This acts only when the header copy of the category bar sits at or above
            // headerOffset in the window; categoryChanged stays set until onLoadMore clears it, so
            // later refreshes also run this block.
            if (location[1] <= fragment.headerOffset) {
                // locationInWindow[1] is measured by DiscoverContentFragment$4$2; a positive value
                // places the last header row that many pixels above the list top, otherwise the
                // first feed row is placed at headerOffset.
                if (fragment.locationInWindow[1] > 0) {
                    fragment.listView.setSelectionFromTop(fragment.listView.getHeaderViewsCount() - 1, -fragment.locationInWindow[1]);
                } else {
                    fragment.listView.setSelectionFromTop(fragment.listView.getHeaderViewsCount(), fragment.headerOffset);
                }
            }
        }

        // An empty feed shows the offline message when no network is available and the empty
        // message otherwise, each with the same bar padding and a hidden footer; any content hides
        // the error view.
        if (fragment.feedList.size() == 0 && !Methods.isNetworkAvailable()) {
            fragment.listView.setHideFooter();
            fragment.errorView.showMessageRes(2130837910, 2131427890);
            fragment.categoryContainerTop.setPadding(fragment.paddingSmall, fragment.paddingTop, fragment.paddingSmall, fragment.paddingSmall);
        } else if (fragment.feedList.size() == 0) {
            fragment.errorView.showMessageRes(2130837898,
                    2131427999);
            fragment.categoryContainerTop.setPadding(fragment.paddingSmall, fragment.paddingTop, fragment.paddingSmall, fragment.paddingSmall);
            fragment.listView.setHideFooter();
        } else {
            fragment.errorView.hide();
        }
    }
}
