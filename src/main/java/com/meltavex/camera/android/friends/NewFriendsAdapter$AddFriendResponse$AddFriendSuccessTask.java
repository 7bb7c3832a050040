package com.meltavex.camera.android.friends;

import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.relation.RelationUtils;

/**
 * Marks the row accepted, tells the request list to refresh this user and shows the followed toast.
 * The extra keys match EXTRA_TYPE and EXTRA_USER_ID.
 */
class NewFriendsAdapter$AddFriendResponse$AddFriendSuccessTask implements Runnable {
    private NewFriendsAdapter$AddFriendResponse outer;

    NewFriendsAdapter$AddFriendResponse$AddFriendSuccessTask(NewFriendsAdapter$AddFriendResponse addFriendResponse) {
        this.outer = addFriendResponse;
    }

    @Override
    public void run() {
        this.outer.adapter.updateApplyState(true, this.outer.item, this.outer.view);
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android.action.notifyFriendRequestList");
        intent.putExtra("type", 0);
        intent.putExtra("user_id", this.outer.item.getUserId());
        RenrenApplication.getContext().sendBroadcast(intent);
        RelationUtils.showToast(R.string.hasFollowed);
    }
}
