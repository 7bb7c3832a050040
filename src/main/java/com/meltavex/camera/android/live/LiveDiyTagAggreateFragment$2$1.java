/*
 * Runs on the UI thread after a room-list page loads successfully. It advances the page counter,
 * ends any overlay or pull-to-refresh state, and pushes the tag's accumulated rooms into the
 * adapter.
 */
package com.meltavex.camera.android.live;

class LiveDiyTagAggreateFragment$2$1 implements Runnable {
	private LiveDiyTagAggreateFragment$2 responseHandler;
	private boolean hasMore;

	LiveDiyTagAggreateFragment$2$1(LiveDiyTagAggreateFragment$2 responseHandler, boolean hasMore) {
		this.responseHandler = responseHandler;
		this.hasMore = hasMore;
	}

	@Override
	public void run() {
		// Incremented only after a successful load, so the next loadData call asks for the
		// following offset.
		responseHandler.fragment.page++;
        if (responseHandler.fragment.hasOverlay() && responseHandler.fragment.isOverlayShowing()) {
            responseHandler.fragment.hideOverlay();
        }
        if (responseHandler.fragment.refreshing) {
            responseHandler.fragment.listView.refreshComplete();
        }
        // firstLoad limits addHeaderView to a single call, and that call is also where the
        // subscribe button first becomes visible.
        if (responseHandler.fragment.firstLoad) {
        	responseHandler.fragment.updateHeaderView();
            responseHandler.fragment.firstLoad = false;
        }
        responseHandler.fragment.adapter.replaceItems(responseHandler.fragment.tagItem.liveDataItems);
        // hasMore was computed before the increment above, from the page that just arrived.
        if (hasMore) {
        	responseHandler.fragment.listView.setShowFooter();
        } else {
        	responseHandler.fragment.listView.setFooterMode(false, 1);
        	responseHandler.fragment.listView.setShowFooterNoMoreComments();
        }
        responseHandler.fragment.listView.notifyLoadMoreComplete();
        responseHandler.fragment.updateEmptyView(false);
	}
}
