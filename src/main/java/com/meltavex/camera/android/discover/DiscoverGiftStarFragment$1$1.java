/*
 * Success step of the gift star rank response, posted to the UI thread after addStarsTo has
 * rebuilt starList; it feeds the new list to the list view and settles the empty view.
 */
package com.meltavex.camera.android.discover;

class DiscoverGiftStarFragment$1$1 implements Runnable {

	private DiscoverGiftStarFragment$1 outer;

	DiscoverGiftStarFragment$1$1(DiscoverGiftStarFragment$1 outer) {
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
        outer.fragment.adapter.setStars(outer.fragment.starList);
        outer.fragment.listView.setShowFooterNoMoreComments();
        outer.fragment.listView.notifyLoadMoreComplete();
        // False picks the blank no-data message if the rebuilt list is empty.
        DiscoverGiftStarFragment.updateEmptyViewOf(outer.fragment, false);
    }

}
