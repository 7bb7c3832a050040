/*
 * Click listener on one avatar in the bottom strip that deselects that friend. It removes the
 * strip entry, the uid from selectedUids and the matching FriendItem from selectedItems. Then it
 * rebuilds the strip, sets the friend's checkedMap entry to false and redraws the main list, so
 * that row's check mark clears.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

import com.meltavex.camera.android.chat.FriendSelectMemberItem;
import com.meltavex.camera.android.friends.FriendItem;

/**
 * 移除好友的监听
 */
class AddToBlackListFragment$SelectContactGridAdapter$1 implements View.OnClickListener {
    private AddToBlackListFragment$SelectContactGridAdapter adapter;
    private FriendSelectMemberItem item;

    AddToBlackListFragment$SelectContactGridAdapter$1(AddToBlackListFragment$SelectContactGridAdapter adapter,
            FriendSelectMemberItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedMembers.remove(item);
        this.adapter.fragment.selectedUids.remove(item.getUserId());

        FriendItem remove = null;
        // The loop has no break, so when several entries share the uid, the last one is removed;
        // with no match, remove(null) leaves the list unchanged.
        for (FriendItem info : this.adapter.fragment.selectedItems) {
            if (info.userId == item.getUserId()) {
                remove = info;
            }
        }
        this.adapter.fragment.selectedItems.remove(remove);
        this.adapter.fragment.updateSelectionView();
        this.adapter.fragment.dataHolder.checkedMap.put(item.getUserId(), false);
        this.adapter.fragment.friendSelectAdapter.notifyDataSetChanged();
    }
}
