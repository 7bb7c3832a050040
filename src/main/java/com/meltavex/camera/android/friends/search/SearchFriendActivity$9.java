/*
 * Handles a failed search on the main thread. It hides the mask when all is loaded, clears
 * searching so Enter works again, re-enables the action button, ends any load-more and hides the
 * footer.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendActivity$9 implements
		Runnable {
	private SearchFriendActivity activity;

	SearchFriendActivity$9(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void run() {
		if (this.activity.isMaskReady() && this.activity.isMaskShowing() && SearchFriendManager.getInstance().isAllLoaded()) {
			this.activity.hideMask();
		}
		this.activity.searching = false;
		this.activity.actionButton.setClickable(true);
		if(this.activity.isLoadingMore) {
			this.activity.listView.notifyLoadMoreComplete();
		}
		this.activity.listView.setHideFooter();
		
		// Same mode rule as the success path, but search=true shows the load-failed image and the
		// searching label.
		if(this.activity.searchMode != 5
				&& this.activity.searchMode != 11
				&& this.activity.searchMode != 0
				|| SearchFriendManager.getInstance().isAllLoaded()) {
			this.activity.updateEmptyView(true, true);
		}
	}
}
