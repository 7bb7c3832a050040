/*
 * Runnable posted to the UI thread so the list's refresh indicator starts there while the worker
 * thread sends the request.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

class LbsInviteGroupListFragment$3$1 implements Runnable {
    private LbsInviteGroupListFragment$3 handler;

    LbsInviteGroupListFragment$3$1(LbsInviteGroupListFragment$3 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.fragment.mListView.prepareRefresh();
    }
}
