/*
 * Rewrites the pending-requests header count on the handler thread. For example, pendingCount 3
 * shows "3" followed by the friends_count string. Nothing happens until the header row has been
 * inflated.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class NewFriendsAdapter$HeaderCountUpdater implements Runnable {
    private NewFriendsAdapter adapter;

    NewFriendsAdapter$HeaderCountUpdater(NewFriendsAdapter newFriendsAdapter) {
        this.adapter = newFriendsAdapter;
    }

    @Override
    public void run() {
        if (this.adapter.countView != null) {
            this.adapter.countView.setText(new StringBuilder(String.valueOf(this.adapter.pendingCount)).append(RenrenApplication.getContext().getResources().getString(R.string.friends_count)).toString());
        }
    }
}
