/*
 * Runnable posted by the fragment's updateUi that brings the list view in line with the fragment's
 * state once a page request ends. It sets the footer from hasMore and ends both the refresh and
 * the load-more indicators. It clears the two busy flags, loads popStarList into the adapter, and
 * picks what the empty/error view shows.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;

class NewsfeedPopularityFragment$3 implements Runnable {
    private NewsfeedPopularityFragment fragment;

    NewsfeedPopularityFragment$3(final NewsfeedPopularityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // hasMore comes from parseDataList, which sets it when has_more equals 1 in the last
        // parsed response or cache.
        if (this.fragment.hasMore) {
            this.fragment.mListView.setShowFooter();
        } else {
            this.fragment.mListView.setShowFooterNoMoreComments();
        }
        // Both completions are called whichever request ran, so neither indicator is left running.
        this.fragment.mListView.refreshComplete();
        this.fragment.mListView.loadMoreComplete();
        // parseDataList and the $6 handler read these flags, so they are reset here after each
        // request ends.
        if (this.fragment.isRefreshing) {
            this.fragment.isRefreshing = false;
        }
        if (this.fragment.isLoadingMore) {
            this.fragment.isLoadingMore = false;
        }
        if (this.fragment.popStarList != null && this.fragment.popStarList.size() > 0) {
            this.fragment.listAdapter.setData(this.fragment.popStarList);
        } else {
            this.fragment.listAdapter.clearData();
        }
        // With an empty list, an offline device gets one message with the footer hidden, and an
        // online one gets another; any item hides the error view.
        if (this.fragment.popStarList.size() == 0 && !Methods.isNetworkAvailable()) {
            this.fragment.mListView.setHideFooter();
            this.fragment.emptyErrorView.showMessageRes(2130837910, 2131427890);
        } else if (this.fragment.popStarList.size() == 0) {
            this.fragment.emptyErrorView.showMessageRes(2130837898, 2131427999);
            this.fragment.mListView.setHideFooter();
        } else {
            this.fragment.emptyErrorView.hide();
        }
    }
}
