/*
 * Pull-down listener shared by every page's list view. A refresh reloads the selected page through
 * loadStarList, whichever list was pulled, and load-more does nothing.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.view.ScrollOverListView;

class FollowStarFragment$18 implements ScrollOverListView.OnPullDownListener {
    private FollowStarFragment outer;

    FollowStarFragment$18(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onRefresh() {
        outer.loadStarList();
    }

    @Override
    public final void onLoadMore() {
    }
}
