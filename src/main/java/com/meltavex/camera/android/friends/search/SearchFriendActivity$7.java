/*
 * Posted when local friends load while a keyword is shown. It reruns the local filter on the
 * current keyword and refreshes the list.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendActivity$7 implements
		Runnable {
	private SearchFriendActivity activity;

	SearchFriendActivity$7(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void run() {
		SearchFriendManager.getInstance().searchLocalFriends(this.activity.keyword);
		this.activity.refreshAdapter();
	}
}
