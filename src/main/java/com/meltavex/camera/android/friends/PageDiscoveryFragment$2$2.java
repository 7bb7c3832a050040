/*
 * Reports a failed discovery request on the UI handler, choosing the feedback by what started the
 * request.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class PageDiscoveryFragment$2$2 implements Runnable {
    private PageDiscoveryFragment$2 parent;

    PageDiscoveryFragment$2$2(PageDiscoveryFragment$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.fragment.hasOverlay() && parent.fragment.isOverlayShowing()) {
            parent.fragment.hideOverlay();
        }
        // The footer is hidden on every failure, so a failed page leaves no load-more prompt.
        parent.fragment.mListView.setHideFooter();
        if (parent.refresh || parent.loadMore) {
            if (parent.refresh) {
                parent.fragment.mListView.refreshError(parent.fragment.getResources().getString(R.string.request_list_pull_updated));
            } else if (parent.loadMore) {
                Methods.showToastByNetworkError();
            }
        } else {
            // When neither flag is set the request is the initial load from onAnimationStart,
            // which has no list gesture to end.
            parent.fragment.emptyErrorView.showTimedMessage();
        }
    }
}
