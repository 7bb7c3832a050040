/*
 * Finishes the search activity held by the outer click handler, which posts this with a 500 ms
 * delay.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendActivity$6$1 implements
		Runnable {
	private SearchFriendActivity$6 activity;

	SearchFriendActivity$6$1(
			SearchFriendActivity$6 searchFriendActivity$6) {
		this.activity = searchFriendActivity$6;
	}

	public void run() {
		this.activity.activity.finish();
	}
}
