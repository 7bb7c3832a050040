/*
 * Listens for relation changes and applies them to the matching contact row, then queues a list
 * refresh on the adapter's handler.
 */
package com.meltavex.camera.android.friends.contact;

import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;

final class GetFriendsAdapter$1 implements RelationSynchManager$IRelationChangedListener {
	final GetFriendsAdapter adapter;
	
	GetFriendsAdapter$1(GetFriendsAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onRelationChanged(long uid, RelationStatus oldStatus, RelationStatus newStatus) {
		// A null or empty list has nothing to update.
		if (this.adapter.items == null || this.adapter.items.size() <= 0) {
			return;
		}
		boolean isFound = false;
		for (int i=0; i < this.adapter.items.size(); i++) {
			LoginFreeItem item = (LoginFreeItem)this.adapter.items.get(i);
			// Only an item whose current status equals the old status and differs from the new one
			// is changed. A repeated event therefore changes nothing and posts no refresh. Only
			// the first match is updated.
			if (item.getUserId() == uid && item.relationStatus == oldStatus && item.relationStatus != newStatus) {
				item.relationStatus = newStatus;
				isFound = true;
				break;
			}
		}
		if (isFound) {
			// The refresh goes through the handler created in the adapter's constructor, not
			// through a direct notifyDataSetChanged call here.
			this.adapter.handler.post(new GetFriendsAdapter$1$1(this));
		}
	}
}
