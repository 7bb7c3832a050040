/*
 * Click handler that logs a search click with codes "3" and "13", along with the user id and row
 * position, and then opens that user's profile.
 */
package com.meltavex.camera.android.friends.search;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;

class SearchFriendAdapter$7 implements View.OnClickListener {
    private FriendItem item;
    private int position;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$7(final SearchFriendAdapter adapter, final FriendItem item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        StatisticsManager.logSearchClick("3", "13", new StringBuilder().append(this.item.userId).toString(), new StringBuilder().append(this.position).toString());
        final Bundle arguments = new Bundle();
        arguments.putLong("uid", this.item.userId);
        arguments.putString("name", this.item.name);
        // Unlike the profile path in SearchFriendAdapter$5, this one passes the adapter's own
        // context and applies no transition override afterwards.
        UserFragment2.openProfile(this.adapter.mContext, this.item.userId, this.item.name);
    }
}
