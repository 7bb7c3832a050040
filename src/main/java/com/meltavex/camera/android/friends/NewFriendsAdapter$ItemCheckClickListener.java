/*
 * Handles a tap on a request row's avatar. In edit mode it toggles the item's selection; otherwise
 * it opens the user's profile.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;

class NewFriendsAdapter$ItemCheckClickListener implements View.OnClickListener {
    private NewFriendsAdapter adapter;
    private NewsFriendItem item;
    private NewFriendsAdapter$ViewHolder holder;

    NewFriendsAdapter$ItemCheckClickListener(NewFriendsAdapter adapter, NewsFriendItem item, NewFriendsAdapter$ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item flag, the checkbox and the adapter's selectedItems list change together so they
        // stay in step. After each toggle the listener gets the adapter's own list, not a copy.
        if(adapter.editMode) {
            if(item.isSelected()) {
                item.setSelected(false);
                holder.selectCheckBox.setChecked(false);
                adapter.selectedItems.remove(item);
            } else {
                item.setSelected(true);
                holder.selectCheckBox.setChecked(true);
                adapter.selectedItems.add(item);
            }

            if(adapter.itemSelectedListener != null) {
                adapter.itemSelectedListener.onSelectionChanged(adapter.selectedItems);
            }
        } else {
            adapter.openUserProfile(item);
        }
    }
}
