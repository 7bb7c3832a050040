/*
 * Click handler that opens the profile screen for the item's id and name. It does not log the
 * click or override the transition animation.
 */
package com.meltavex.camera.android.friends.search;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.profile.UserFragment2;

class SearchFriendAdapter$17 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;

    SearchFriendAdapter$17(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", this.item.id);
        bundle.putString("name", this.item.name);
        // The adapter's context is the launch context for the profile screen.
        UserFragment2.openProfile(this.adapter.mContext, this.item.id, this.item.name);
    }
}
