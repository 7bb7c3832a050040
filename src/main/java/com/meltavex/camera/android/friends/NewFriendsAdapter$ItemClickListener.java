/*
 * Opens the profile of the row's user when a request row itself is tapped; bindItemView sets it on
 * the whole row view.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;

class NewFriendsAdapter$ItemClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;
    private NewsFriendItem item;

    NewFriendsAdapter$ItemClickListener(NewFriendsAdapter adapter, NewsFriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(item);
    }
}
