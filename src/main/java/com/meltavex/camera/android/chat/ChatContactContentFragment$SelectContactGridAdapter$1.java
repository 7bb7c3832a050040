/*
 * Removes one member when its avatar in the selected-members grid is tapped. The member is dropped
 * from the grid's items, from idList and from selectedContacts, and is unchecked in checkedMap.
 * The selected view and the friend list are then refreshed so both show the change.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContactContentFragment$SelectContactGridAdapter$1 implements View.OnClickListener {
    private FriendSelectMemberItem item;
    private ChatContactContentFragment$SelectContactGridAdapter adapter;

    ChatContactContentFragment$SelectContactGridAdapter$1(ChatContactContentFragment$SelectContactGridAdapter chatContactContentFragment$SelectContactGridAdapter, FriendSelectMemberItem friendSelectMemberItem) {
        this.adapter = chatContactContentFragment$SelectContactGridAdapter;
        this.item = friendSelectMemberItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.adapter.items.remove(this.item);
        // Boxing with Long.valueOf makes this a removal by value, not by list index.
        this.adapter.fragment.idList.remove(Long.valueOf(this.item.getUserId()));
        // Contacts store userId as a String, so the numeric id is turned into a String before
        // matching.
        ChatContactContentFragment.removeContact(this.adapter.fragment, this.adapter.fragment.selectedContacts, String.valueOf(this.item.getUserId()));
        this.adapter.fragment.updateSelectedView();
        // The id is set to false, not removed, so checkedMap still has an entry for it.
        this.adapter.fragment.dataHolder.checkedMap.put(this.item.getUserId(), false);
        this.adapter.fragment.friendAdapter.notifyDataSetChanged();
    }
}
