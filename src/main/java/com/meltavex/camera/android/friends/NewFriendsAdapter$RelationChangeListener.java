/*
 * Keeps request rows in step with relation changes reported by the relation sync manager; the
 * adapter registers this listener when it is built. It edits the matching item directly on the
 * calling thread and posts the list update to the adapter's handler.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;

import java.util.Iterator;

class NewFriendsAdapter$RelationChangeListener implements RelationSynchManager$IRelationChangedListener {

    final NewFriendsAdapter adapter;

    NewFriendsAdapter$RelationChangeListener(NewFriendsAdapter newFriendsAdapter) {
        this.adapter = newFriendsAdapter;
    }

    // Marks the first unhandled request of the given user as handled once the relation changes.
    @Override
    public final void onRelationChanged(long toId, RelationStatus oldStatus, RelationStatus newStatus) {
        if (adapter.items != null && adapter.items.size() > 0) {
            Iterator<NewsFriendItem> it = adapter.items.iterator();
            while (it.hasNext()) {
                NewsFriendItem item = it.next();
                if (item.getUserId() != null && toId == item.getUserId().longValue() && !item.isChecked() && item.relationStatus != newStatus) {
                    // A type 256 request only counts as done when the new status is DOUBLE_WATCH;
                    // any other status ends the search and leaves the item unchanged.
                    if (item.getType() != 256 || RelationStatus.DOUBLE_WATCH == newStatus) {
                        if (item.relationStatus != RelationStatus.SINGLE_WATCHED) {
                            item.relationStatus = newStatus;
                        }
                        item.setChecked(true);
                        adapter.mHandler.post(new NewFriendsAdapter$RelationChangeListener$RelationChangeTask(this, item));
                        // Items with news id 0 are only marked; the others also get mode 1 and are
                        // cleaned up in storage and on the server.
                        if (item.getNewsId() != 0) {
                            item.setMode(1);
                            adapter.handleItemAction(item);
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        }
    }
}
