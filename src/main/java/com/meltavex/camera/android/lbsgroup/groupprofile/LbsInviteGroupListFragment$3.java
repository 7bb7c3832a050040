/*
 * Handler tied to the fragment's worker looper, answering message 1, which is sent at view
 * creation and on each pull-down. It first hands the refresh indicator to the UI thread, then
 * issues the joined-groups request from the worker thread.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LbsInviteGroupListFragment$3 extends Handler {
    final LbsInviteGroupListFragment fragment;

    LbsInviteGroupListFragment$3(LbsInviteGroupListFragment lbsInviteGroupListFragment, Looper looper) {
        super(looper);
        this.fragment = lbsInviteGroupListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 1 reloads the joined groups on the worker thread.
            case 1:
                this.fragment.runOnUiThread(new LbsInviteGroupListFragment$3$1(this));
                LbsInviteGroupListFragment.requestJoinedGroups(this.fragment);
                break;
            default:
                break;
        }
    }
}
