/*
 * Reports a long press on an unchecked request row to the selection listener. Returning false when
 * no listener is set lets the view run its default long-click handling.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.news.NewsFriendItem;

class NewFriendsAdapter$ItemLongClickListener implements View.OnLongClickListener {
    private NewFriendsAdapter adapter;
    private NewsFriendItem item;

    NewFriendsAdapter$ItemLongClickListener(NewFriendsAdapter adapter, NewsFriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemSelectedListener != null) {
            adapter.itemSelectedListener.onItemLongPress(item);
            return true;
        }
        return false;
    }
}
