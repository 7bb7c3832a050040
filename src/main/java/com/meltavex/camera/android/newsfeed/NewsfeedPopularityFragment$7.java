/*
 * Pull listener for mListView: a pull-down reloads the header sections and the first page through
 * refreshAll, and a load-more request fetches the next page through loadMore.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.view.ScrollOverListView;

class NewsfeedPopularityFragment$7 implements ScrollOverListView.OnPullDownListener {
    private NewsfeedPopularityFragment fragment;

    NewsfeedPopularityFragment$7(final NewsfeedPopularityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshAll();
    }

    @Override
    public final void onLoadMore() {
        this.fragment.loadMore();
    }
}
