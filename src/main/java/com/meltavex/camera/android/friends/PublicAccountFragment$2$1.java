/*
 * Runs on the application handler after a successful account-list response and brings the screen
 * in line with the fragment's friends list. It hides the overlay and empty view, refills the
 * adapter, closes the refresh or load-more state, and shows the footer only when hasMore is true.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;

class PublicAccountFragment$2$1 implements Runnable {
	private PublicAccountFragment$2 parent;
	
	PublicAccountFragment$2$1(PublicAccountFragment$2 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (this.parent.fragment.hasOverlay() && this.parent.fragment.isOverlayShowing()) {
		    this.parent.fragment.hideOverlay();
		}
		this.parent.fragment.emptyView.hide();
		// setItems copies friends into the adapter's own list, so later changes to friends only
		// show after another setItems.
		this.parent.fragment.adapter.setItems(this.parent.fragment.friends);
		if (this.parent.refreshing) {
			this.parent.fragment.mListView.refreshComplete();
		}
		if (this.parent.loadingMore) {
			this.parent.fragment.mListView.notifyLoadMoreComplete();
		}
		if (this.parent.fragment.hasMore) {
			this.parent.fragment.mListView.setShowFooter();
		}
		else {
			this.parent.fragment.mListView.setHideFooter();
		}
		// The count is checked after setItems, so an empty response ends with the no-data message
		// instead of a blank list.
		if (this.parent.fragment.adapter.getCount() == 0) {
		    this.parent.fragment.emptyView.showMessageRes(R.drawable.common_ic_graytips, R.string.recommend_account_no_data);
		}
	}
}
