/*
 * Redraws the whole list on the UI thread after a follow request from a row succeeds, so the row
 * shows its new relation status.
 */
package com.meltavex.camera.android.friends;

class NewFriendsAdapter$FollowClickListener$FollowCallback$FollowRefreshTask implements Runnable {
    private NewFriendsAdapter$FollowClickListener$FollowCallback callback;

    NewFriendsAdapter$FollowClickListener$FollowCallback$FollowRefreshTask(NewFriendsAdapter$FollowClickListener$FollowCallback followCallback) {
        this.callback = followCallback;
    }

    @Override
    public void run() {
        this.callback.listener.adapter.notifyDataSetChanged();
    }
}
