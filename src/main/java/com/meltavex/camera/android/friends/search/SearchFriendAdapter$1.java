/*
 * Listens for relation changes and copies them into the search adapter's matching FriendItem. An
 * item changes only when its id matches, its current status equals the old status and differs from
 * the new one. The redraw is then posted through the context, which is cast to Activity, so the
 * adapter must have been built with an Activity.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.content.Context;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;

import java.util.Iterator;

class SearchFriendAdapter$1 implements RelationSynchManager$IRelationChangedListener {
    final SearchFriendAdapter adapter;
    private Context context;

    SearchFriendAdapter$1(SearchFriendAdapter searchFriendAdapter, Context context) {
        this.adapter = searchFriendAdapter;
        this.context = context;
    }

    @Override
    public final void onRelationChanged(long id, RelationStatus oldStatus, RelationStatus newStatus) {
        if (this.adapter.items != null && this.adapter.items.size() > 0) {
            Iterator it = this.adapter.items.iterator();
            while (it.hasNext()) {
                FriendItem friendItem = (FriendItem) it.next();
                // The method returns after the first match, so at most one item is updated per
                // event even if the list holds the same id twice.
                if (friendItem.id == id && friendItem.relationStatus == oldStatus && friendItem.relationStatus != newStatus) {
                    friendItem.relationStatus = newStatus;
                    ((Activity) this.context).runOnUiThread(new SearchFriendAdapter$1$1(this));
                    return;
                }
            }
        }
    }
}
