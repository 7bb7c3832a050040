/*
 * Forwards a tap on the header's ignore-all button to the registered listener, but only while
 * requests are pending and a listener is set.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class NewFriendsAdapter$IgnoreAllClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;

    NewFriendsAdapter$IgnoreAllClickListener(NewFriendsAdapter newFriendsAdapter) {
        this.adapter = newFriendsAdapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.pendingCount > 0 && this.adapter.ignoreAllListener != null) {
            this.adapter.ignoreAllListener.onIgnoreAll();
        }
    }
}
