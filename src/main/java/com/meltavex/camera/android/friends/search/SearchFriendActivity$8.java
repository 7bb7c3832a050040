/*
 * Applies a page of network results on the main thread. It hides the mask once the manager reports
 * everything loaded, and it puts the list in cancel mode and clears the searching flag. It then
 * appends the page on load-more, or otherwise replaces the items and scrolls to the top. The
 * footer follows the hasMore flag it was given.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.ListViewScrollListener;

class SearchFriendActivity$8 implements
		Runnable {
	private SearchFriendActivity activity;
	/**
	 * The hasMore value from onHasMoreChanged. True shows the load-more footer.
	 */
	private boolean showFooter;

	SearchFriendActivity$8(
			SearchFriendActivity searchFriendActivity, boolean hasMore) {
		this.activity = searchFriendActivity;
		this.showFooter = hasMore;
	}

	public void run() {
		if (this.activity.isMaskReady() && this.activity.isMaskShowing() && SearchFriendManager.getInstance().isAllLoaded()) {
			this.activity.hideMask();
		}
		this.activity.listView.setVisibility(View.VISIBLE);
		this.activity.headerLayout.setVisibility(View.GONE);
		this.activity.actionButton.setText(R.string.search_friend_cancel_button);
		this.activity.actionButton.setClickable(true);
		this.activity.cancelMode = true;
		this.activity.searching = false;

		// A local search in mode 7 may have left the chat adapter attached, but network results
		// always go to the friend adapter.
		if(this.activity.chatMode) {
			this.activity.chatMode = false;
			this.activity.listView.setAdapter(this.activity.friendAdapter);
			this.activity.listView.setOnScrollListener(new ListViewScrollListener(this.activity.friendAdapter));
		}
		if(this.activity.isLoadingMore) {
			this.activity.friendAdapter.appendItems(SearchFriendManager.getInstance().getDisplayResults());
			this.activity.listView.notifyLoadMoreComplete();
		} else {
			this.activity.friendAdapter.setItems(SearchFriendManager
					.getInstance().getDisplayResults());
			switch(this.activity.searchMode) {
			case 7:
				this.activity.listView.setAdapter(this.activity.friendAdapter);
				break;
			}
			this.activity.listView.setSelection(0);
		}
		if(this.showFooter) {
			this.activity.listView.setShowFooter();
		} else {
			this.activity.listView.setHideFooter();
		}
		
		// Modes 5, 11 and 0 refresh the empty view only after the manager reports all loaded.
		// Every other mode refreshes it on each page.
		if(this.activity.searchMode != 5
				&& this.activity.searchMode != 11
				&& this.activity.searchMode != 0
				|| SearchFriendManager.getInstance().isAllLoaded()) {
			this.activity.updateEmptyView(false, true);
		}
	}
}
