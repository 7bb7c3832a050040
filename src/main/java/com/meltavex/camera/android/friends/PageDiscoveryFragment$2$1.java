/*
 * Applies a successful discovery response on the UI handler. It hides the loading overlay, copies
 * the fragment's friend list into the adapter, ends whichever pull-to-refresh or load-more gesture
 * started the request, and shows or hides the footer from hasMore.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;

class PageDiscoveryFragment$2$1 implements Runnable {
    private PageDiscoveryFragment$2 parent;

    PageDiscoveryFragment$2$1(PageDiscoveryFragment$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.fragment.hasOverlay() && parent.fragment.isOverlayShowing()) {
            parent.fragment.hideOverlay();
        }
        parent.fragment.listAdapter.setItems(parent.fragment.friends);
        if (parent.refresh) {
            parent.fragment.mListView.refreshComplete();
        }
        if (parent.loadMore) {
            parent.fragment.mListView.notifyLoadMoreComplete();
        }
        if (parent.fragment.hasMore) {
            parent.fragment.mListView.setShowFooter();
        } else {
            parent.fragment.mListView.setHideFooter();
        }
        // This is checked after setItems, so an empty first page shows the no-pages message.
        if (parent.fragment.listAdapter.getCount() == 0) {
            parent.fragment.emptyErrorView.showMessageRes(R.drawable.common_no_friend_icon, R.string.public_page_discovery_error);
        }
    }
}
