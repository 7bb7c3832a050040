/*
 * Connects the fragment's pull-down gesture to its handler: a refresh starts the list indicator
 * and queues message 1, while load-more does nothing.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.view.ScrollOverListView;

class ProfileGroupListFragment$2 implements ScrollOverListView.OnPullDownListener {
    private ProfileGroupListFragment fragment;

    ProfileGroupListFragment$2(ProfileGroupListFragment profileGroupListFragment) {
        this.fragment = profileGroupListFragment;
    } // 构造

    @Override
    public final void onRefresh() {
        // Message 1 also posts startRefreshing before it fetches.
        this.fragment.mListView.startRefreshing();
        this.fragment.mHandler.sendEmptyMessage(1);
    }

    /**
     * Left empty, so a load-more gesture starts no fetch from this listener.
     */
    @Override
    public final void onLoadMore() {
    }
}
