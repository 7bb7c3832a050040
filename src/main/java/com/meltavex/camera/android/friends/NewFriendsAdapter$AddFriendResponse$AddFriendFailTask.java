/*
 * Runs on the adapter's handler when the accept reply had no error but a result other than 1: the
 * row goes back to its accept state, then the has_Requested_follow toast is shown.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class NewFriendsAdapter$AddFriendResponse$AddFriendFailTask implements Runnable {
    private NewFriendsAdapter$AddFriendResponse outer;

    NewFriendsAdapter$AddFriendResponse$AddFriendFailTask(NewFriendsAdapter$AddFriendResponse addFriendResponse) {
        this.outer = addFriendResponse;
    }

    @Override
    public void run() {
        this.outer.adapter.updateApplyState(false, this.outer.item, this.outer.view);
        Methods.showToast(R.string.has_Requested_follow, false);
    }
}
