/*
 * Pull listener attached in initListView. Loading more requests the current pageIndex. A refresh
 * restarts from page 0 and tells the callback to replace the list instead of appending to it.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.view.ScrollOverListView;

class DiscoverRelationshipFragment$16 implements ScrollOverListView.OnPullDownListener {
    private DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$16(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    /** 监听上拉，加载更多事件 */
    @Override
    public final void onLoadMore() {
        this.fragment.loadRecommendFriends(false);
    }

    /** 监听下拉，刷新事件 */
    @Override
    public final void onRefresh() {
        this.fragment.pageIndex = 0;
        this.fragment.loadRecommendFriends(true);
    }
}
