/*
 * Puts a request row's button back in its accept state, on the adapter's handler, after the accept
 * reply reported an error; only type 256 items change.
 */
package com.meltavex.camera.android.friends;

class NewFriendsAdapter$AddFriendResponse$AddFriendErrorTask implements Runnable {
    private NewFriendsAdapter$AddFriendResponse outer;

    NewFriendsAdapter$AddFriendResponse$AddFriendErrorTask(NewFriendsAdapter$AddFriendResponse addFriendResponse) {
        this.outer = addFriendResponse;
    }

    @Override
    public void run() {
        this.outer.adapter.updateApplyState(false, this.outer.item, this.outer.view);
    }
}
