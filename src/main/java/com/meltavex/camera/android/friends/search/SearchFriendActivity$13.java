/*
 * Receiver that onCreate registers for the become-page-fan broadcast. It adds the broadcast's
 * pageId to the adapter's uids and ignores a null intent or an id of zero or below, which is also
 * what a missing extra yields.
 */
package com.meltavex.camera.android.friends.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchFriendActivity$13 extends BroadcastReceiver {
	private SearchFriendActivity activity;

	SearchFriendActivity$13(SearchFriendActivity s) {
		this.activity = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			long pageId = intent.getLongExtra("pageId", 0);
			if (pageId > 0) {
				this.activity.friendAdapter.addUid(pageId);
			}
		}
	}
}
