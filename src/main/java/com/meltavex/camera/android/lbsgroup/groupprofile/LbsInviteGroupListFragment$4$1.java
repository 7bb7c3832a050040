package com.meltavex.camera.android.lbsgroup.groupprofile;

/**
 * Success path. setData copies groupItems into the adapter, so later edits to groupItems do not
 * show until the next setData.
 */
class LbsInviteGroupListFragment$4$1 implements Runnable {
    private LbsInviteGroupListFragment$4 response;

    LbsInviteGroupListFragment$4$1(LbsInviteGroupListFragment$4 response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.fragment.adapter.setData(this.response.fragment.groupItems);
        this.response.fragment.showDefaultIcon();
        this.response.fragment.mListView.refreshComplete();
        // An empty result shows the empty message. This includes a reply whose only group was the
        // current one. Any other result hides a message an earlier load showed.
        if (this.response.fragment.groupItems.size() == 0) {
            this.response.fragment.emptyErrorView.showMessageRes(2130837903, 2131428363);
        } else {
            this.response.fragment.emptyErrorView.hide();
        }
    }
}
