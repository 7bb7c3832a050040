/*
 * Handles a follow-button click by asking RelationUtils to start a watch request for the row's
 * user, with a FollowCallback built from this listener and the activity.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.relation.RelationUtils;

/**
 * Follow button for NO_WATCH rows. Type 581 sends its own source tag. mContext must be an
 * Activity.
 */
class NewFriendsAdapter$FollowClickListener implements View.OnClickListener {
    final NewFriendsAdapter adapter;
    final NewsFriendItem item;

    NewFriendsAdapter$FollowClickListener(NewFriendsAdapter newFriendsAdapter, NewsFriendItem newsFriendItem) {
        this.adapter = newFriendsAdapter;
        this.item = newsFriendItem;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) this.adapter.mContext;
        // Any type other than 581, including 1089, sends the same source tag that the follow-back
        // listener uses.
        String source = this.item.getType() == 581 ? "3G_ANDROID_MSG_ADDRESSBOOK_581" : "3G_ANDROID_NEWFRIEND";
        // The user id is unboxed, so a null id throws. False is passed here, where the follow-back
        // listener passes true.
        RelationUtils.requestWatch(activity, this.item.getUserId().longValue(), false, new NewFriendsAdapter$FollowClickListener$FollowCallback(this, activity), source);
    }
}
