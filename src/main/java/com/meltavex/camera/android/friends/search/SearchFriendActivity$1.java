/*
 * Click handler for the action button. In cancel mode it sorts the manager's results, hides the
 * loading mask and closes the activity. Otherwise it resets paging, gives the activity's mode to
 * the adapter and the manager, and requests page 1 for the keyword.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

class SearchFriendActivity$1 implements
		View.OnClickListener {
	private SearchFriendActivity activity;

	SearchFriendActivity$1(
			SearchFriendActivity searchFriendActivity) {
		this.activity = searchFriendActivity;
	}

	public void onClick(View arg0) {
		this.activity.hideKeyboard();
		if(this.activity.cancelMode) {
			SearchFriendManager.getInstance().sortSearchResults();
			this.activity.hideMask();
			this.activity.finish();
		} else {
			this.activity.resetSearch();
			this.activity.friendAdapter.setSearchMode(this.activity.searchMode);
			SearchFriendManager.getInstance().setSearchMode(
					this.activity.searchMode);
			SearchFriendManager.getInstance().searchFromNet(
					this.activity.keyword, 1);
		}
	}
}
