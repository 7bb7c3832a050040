/*
 * Routes the list's pull gestures into requestFriends: load-more appends, and pull-to-refresh
 * replaces.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.view.ScrollOverListView;

class SchoolmateFragment$9 implements ScrollOverListView.OnPullDownListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$9(SchoolmateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // pageIndex stays as the last success left it, so the next page is requested.
        this.fragment.requestFriends(false);
    }

    @Override
    public final void onRefresh() {
        // Restarts paging so the refresh response replaces the list.
        fragment.pageIndex = 0;
        fragment.requestFriends(true);
    }
}
