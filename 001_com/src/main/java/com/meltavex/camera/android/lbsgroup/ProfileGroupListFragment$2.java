package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.view.ScrollOverListView;

class ProfileGroupListFragment$2 implements ScrollOverListView.OnPullDownListener {
    private ProfileGroupListFragment fragment;

    ProfileGroupListFragment$2(ProfileGroupListFragment profileGroupListFragment) {
        this.fragment = profileGroupListFragment;
    } // 构造

    @Override
    public final void onRefresh() {
        // The list calls this once its header is already refreshing, so only the fetch is sent (message 1 would
        // start the header again, and with it this call, without end).
        this.fragment.mHandler.sendEmptyMessage(2);
    }

    @Override
    public final void onLoadMore() {
    }
}
