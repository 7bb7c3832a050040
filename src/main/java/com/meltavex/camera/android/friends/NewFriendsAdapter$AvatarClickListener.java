/*
 * Opens the profile of the row's user when the view is clicked; the simple item binding attaches
 * it to the whole row.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;

class NewFriendsAdapter$AvatarClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;
    private NewsFriendItem item;

    NewFriendsAdapter$AvatarClickListener(NewFriendsAdapter adapter, NewsFriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(item);
    }
}
