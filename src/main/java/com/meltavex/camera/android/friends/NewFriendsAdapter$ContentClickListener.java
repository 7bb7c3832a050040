/*
 * Opens the profile of the row's user. bindSimpleItem attaches it to the avatar, so the avatar and
 * the row lead to the same profile.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;

class NewFriendsAdapter$ContentClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;
    private NewsFriendItem item;

    NewFriendsAdapter$ContentClickListener(NewFriendsAdapter adapter, NewsFriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(item);
    }
}
