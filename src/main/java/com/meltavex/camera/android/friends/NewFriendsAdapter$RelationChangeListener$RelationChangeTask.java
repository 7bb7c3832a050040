/*
 * Applies a relation change to the list on the handler thread. Items of request types 256, 581 and
 * 1089 are dropped from the pending count and the shared lists, then every row is redrawn.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.news.NewsFriendItem;

class NewFriendsAdapter$RelationChangeListener$RelationChangeTask implements Runnable {
    private NewFriendsAdapter$RelationChangeListener listener;
    private NewsFriendItem item;

    NewFriendsAdapter$RelationChangeListener$RelationChangeTask(NewFriendsAdapter$RelationChangeListener relationChangeListener, NewsFriendItem newsFriendItem) {
        this.listener = relationChangeListener;
        this.item = newsFriendItem;
    }

    @Override
    public void run() {
        if (this.item.getType() == 256 || this.item.getType() == 581 || this.item.getType() == 1089) {
            this.listener.adapter.dropRequestItem(this.item);
        }
        this.listener.adapter.notifyDataSetChanged();
    }
}
