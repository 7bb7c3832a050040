/*
 * Failure step of the same response: clears the overlay and ends any refresh or load-more without
 * touching starList or the adapter, so rows already shown stay.
 */
package com.meltavex.camera.android.discover;

class DiscoverGiftStarFragment$1$2 implements Runnable {

	private DiscoverGiftStarFragment$1 outer;

	DiscoverGiftStarFragment$1$2(DiscoverGiftStarFragment$1 outer) {
		this.outer = outer;
	}
	
	
	public void run() {
        if (outer.fragment.hasOverlay()) {
            if (outer.fragment.isOverlayShowing()) {
            	outer.fragment.hideOverlay();
            }
        }
        if(outer.fragment.loadingMore){
        	outer.fragment.listView.refreshComplete();
        }
        outer.fragment.listView.notifyLoadMoreComplete();
        // True picks the timed message when no rows exist.
        DiscoverGiftStarFragment.updateEmptyViewOf(outer.fragment, true);
    }
}
