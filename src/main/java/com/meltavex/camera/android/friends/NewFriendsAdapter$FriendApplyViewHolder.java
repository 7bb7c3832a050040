/*
 * Holds the title, count and button views of the pending-requests header row; they are found once
 * at inflation and reused.
 */
package com.meltavex.camera.android.friends;

import android.widget.TextView;

import com.meltavex.camera.android.view.SelectorTextView;

class NewFriendsAdapter$FriendApplyViewHolder {
    private NewFriendsAdapter adapter;
    SelectorTextView applyButton;
    TextView countView;
    TextView titleView;

    NewFriendsAdapter$FriendApplyViewHolder(NewFriendsAdapter newFriendsAdapter) {
    }
}
