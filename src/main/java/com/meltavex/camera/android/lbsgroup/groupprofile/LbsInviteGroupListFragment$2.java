/*
 * Pull-down listener for the group list: a pull starts the refresh indicator and sends message 1
 * to the worker handler to reload; loading more has an empty body.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.view.ScrollOverListView;

class LbsInviteGroupListFragment$2 implements ScrollOverListView.OnPullDownListener {
    private LbsInviteGroupListFragment fragment;

    LbsInviteGroupListFragment$2(LbsInviteGroupListFragment lbsInviteGroupListFragment) {
        this.fragment = lbsInviteGroupListFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.mListView.prepareRefresh();
        this.fragment.mHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onLoadMore() {
    }
}
