/*
 * Handler that takes a group list sent as message 0, loads it into the fragment's adapter, then
 * settles the list UI: it shows the empty message when the adapter has no rows, hides it
 * otherwise, and ends the pull-to-refresh animation. Other message codes are ignored.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.List;

class LbsInviteGroupListFragment$1 extends Handler {
    private LbsInviteGroupListFragment fragment;

    LbsInviteGroupListFragment$1(LbsInviteGroupListFragment lbsInviteGroupListFragment) {
        this.fragment = lbsInviteGroupListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                List list = (List) message.obj;
                // A null payload keeps the adapter's current rows, so the emptiness check below
                // counts whatever was already shown.
                if (list != null) {
                    this.fragment.adapter.setData(list);
                }
                this.fragment.showDefaultIcon();
                if (this.fragment.adapter.getCount() == 0) {
                    this.fragment.mListView.setFooterDividersEnabled(false);
                    this.fragment.emptyErrorView.showMessage(2130837897, RenrenApplication.getContext().getString(2131427725));
                } else {
                    this.fragment.emptyErrorView.hide();
                }
                this.fragment.mListView.refreshComplete();
                break;
            default:
                break;
        }
    }
}
