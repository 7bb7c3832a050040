/*
 * Runnable run on the UI thread when the reply is not a JSON object: it ends the refresh and shows
 * the empty message only if no groups are held from an earlier load.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

class LbsInviteGroupListFragment$4$3 implements Runnable {
    private LbsInviteGroupListFragment$4 response;

    LbsInviteGroupListFragment$4$3(LbsInviteGroupListFragment$4 response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.fragment.showDefaultIcon();
        this.response.fragment.mListView.refreshComplete();
        if (this.response.fragment.groupItems.size() == 0) {
            this.response.fragment.emptyErrorView.showMessageRes(2130837903, 2131428363);
        }
    }
}
