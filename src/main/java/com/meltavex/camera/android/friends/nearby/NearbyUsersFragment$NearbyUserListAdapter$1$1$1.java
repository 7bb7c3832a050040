/*
 * Redraws the watch button on the UI thread from the user's relationStatus, read when the runnable
 * executes through its callback's listener, which holds the bound holder and user data.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.relation.RelationUtils;

class NearbyUsersFragment$NearbyUserListAdapter$1$1$1 implements Runnable {
    private NearbyUsersFragment$NearbyUserListAdapter$1$1 callback;

    NearbyUsersFragment$NearbyUserListAdapter$1$1$1(NearbyUsersFragment$NearbyUserListAdapter$1$1 relationCallback) {
        this.callback = relationCallback;
    }

    @Override
    public void run() {
        RelationUtils.updateRelationButton(this.callback.listener.holder.mWatchTV, this.callback.listener.data.relationStatus);
    }
}
