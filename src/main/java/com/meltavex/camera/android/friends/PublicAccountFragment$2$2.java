/*
 * Runs on the application handler after a failed account-list request and reports the failure in
 * the way that fits how the load began.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class PublicAccountFragment$2$2 implements Runnable{

	private PublicAccountFragment$2 parent;

	PublicAccountFragment$2$2(PublicAccountFragment$2 parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		if (this.parent.fragment.hasOverlay() && this.parent.fragment.isOverlayShowing()) {
			this.parent.fragment.hideOverlay();
		}
		this.parent.fragment.mListView.setHideFooter();
		// A first load shows the empty view's timed message, a refresh shows a network error in
		// the pull header, and a load-more shows a toast. If both flags are set, refresh takes
		// precedence.
		if (!this.parent.refreshing && !this.parent.loadingMore) {
			this.parent.fragment.emptyView.showTimedMessage();
		}
		else if (this.parent.refreshing) {
			this.parent.fragment.mListView.refreshError(this.parent.fragment.getResources().getString(R.string.network_network_error));
		}
		else if (this.parent.loadingMore) {
			Methods.showToastByNetworkError();
		}
	}
}
