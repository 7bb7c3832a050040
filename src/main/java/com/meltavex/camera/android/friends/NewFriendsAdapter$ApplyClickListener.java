/*
 * Starts a follow request for the row's user when a button in the SINGLE_WATCHED state is tapped,
 * and passes a callback that finishes the work on the UI thread.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.relation.RelationUtils;

class NewFriendsAdapter$ApplyClickListener implements View.OnClickListener {
    final NewFriendsAdapter adapter;
    final NewsFriendItem item;

    NewFriendsAdapter$ApplyClickListener(NewFriendsAdapter newFriendsAdapter, NewsFriendItem newsFriendItem) {
        this.adapter = newFriendsAdapter;
        this.item = newsFriendItem;
    }

    @Override
    public void onClick(View v) {
        // The adapter must have been built with an Activity context, or this cast throws.
        Activity activity = (Activity) this.adapter.mContext;
        RelationUtils.requestWatch(activity, this.item.getUserId().longValue(), true, new NewFriendsAdapter$ApplyClickListener$ApplyCallback(this, activity), "3G_ANDROID_NEWFRIEND");
    }
}
