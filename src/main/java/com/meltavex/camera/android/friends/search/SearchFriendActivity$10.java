/*
 * Runs on the application handler when a search starts. For a first-page search it shows the
 * loading mask if the manager's mode still matches the activity's, and it disables the action
 * button until results or a failure arrive.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendActivity$10 implements
		Runnable {
	private SearchFriendActivity activity;

	SearchFriendActivity$10(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void run() {
		if(!this.activity.isLoadingMore) {
			if (this.activity.isMaskReady() && this.activity.searchMode == SearchFriendManager.getInstance().getSearchMode()) {
				this.activity.showMask();
			}
			this.activity.actionButton.setClickable(false);
		}
	}
}
