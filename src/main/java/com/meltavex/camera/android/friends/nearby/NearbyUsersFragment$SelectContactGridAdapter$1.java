package com.meltavex.camera.android.friends.nearby;

import android.view.View;

import com.meltavex.camera.android.chat.FriendSelectMemberItem;

/**
 * Click handler that removes one selected contact from the grid.
 */
class NearbyUsersFragment$SelectContactGridAdapter$1 implements View.OnClickListener {
    private NearbyUsersFragment$SelectContactGridAdapter adapter;
    private FriendSelectMemberItem item;

    NearbyUsersFragment$SelectContactGridAdapter$1(NearbyUsersFragment$SelectContactGridAdapter nearbyUsersFragment$SelectContactGridAdapter, FriendSelectMemberItem friendSelectMemberItem) {
        this.adapter = nearbyUsersFragment$SelectContactGridAdapter;
        this.item = friendSelectMemberItem;
    }

    @Override
    public void onClick(View view) {
        // Removal runs in this order: the grid item, removeUserById on selectedUsers,
        // selectedUserIds, then the bar. The user list is notified last because its rows read
        // their check state from selectedUserIds.
        this.adapter.items.remove(this.item);
        NearbyUsersFragment.removeUserById(this.adapter.fragment.selectedUsers, this.item.getUserId());
        this.adapter.fragment.selectedUserIds.remove(this.item.getUserId());
        this.adapter.fragment.refreshSelectedBar();
        this.adapter.fragment.userListAdapter.notifyDataSetChanged();
    }
}
