/*
 * Handles the message that marks the member load as finished, on the looper of the thread that
 * created the fragment: it wraps the fragment's members in a new adapter, attaches it to the list
 * and removes the loading overlay.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.lbsgroup.adapter.GroupMemberAdapter;

class LbsGroupTransferFragment$1 extends Handler {
    private LbsGroupTransferFragment fragment;

    LbsGroupTransferFragment$1(LbsGroupTransferFragment lbsGroupTransferFragment) {
        super();
        this.fragment = lbsGroupTransferFragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.adapter = new GroupMemberAdapter(this.fragment.activity, this.fragment.members);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        if (this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }
    }
}
