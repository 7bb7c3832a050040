/*
 * Callback for the watch request sent from the adapter's addFriend. On a successful connection it
 * stores the returned relation status on the item and refreshes the list on the activity's UI
 * thread. On failure the item is left unchanged.
 */
package com.meltavex.camera.android.friends.contact;

import android.app.Activity;

import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class GetFriendsAdapter$6 implements IRelationCallback {
	
	private LoginFreeItem item;
	private Activity activity;
	final GetFriendsAdapter adapter;
	
	GetFriendsAdapter$6(GetFriendsAdapter adapter, LoginFreeItem item, Activity activity) {
		this.adapter = adapter;
		this.item = item;
		this.activity = activity;
	}
	
	@Override
	public final void onRelationResult(boolean isSucceedConnection, RelationStatus relationStatus, JsonObject json) {
		if (isSucceedConnection) {
			// The status is written before the refresh is queued, so the rebind reads the new
			// value.
			this.item.relationStatus = relationStatus;
			this.activity.runOnUiThread(new GetFriendsAdapter$6$1(this));
		}
	}
}
