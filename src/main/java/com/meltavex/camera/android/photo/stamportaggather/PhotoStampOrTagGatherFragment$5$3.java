/*
 * UI-thread step that applies one page of parsed stamp items to the fragment. isFirstPage receives
 * the response handler's hot-list choice, so true targets hotAdapter and false targets allAdapter.
 * The callback's showFooter flag selects between appending a page and replacing the list.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import java.util.List;

class PhotoStampOrTagGatherFragment$5$3 implements Runnable {
    private PhotoStampOrTagGatherFragment$5 callback;
    private boolean isFirstPage;
    private List items;

    PhotoStampOrTagGatherFragment$5$3(PhotoStampOrTagGatherFragment$5 callback, boolean isFirstPage, List items) {
        this.callback = callback;
        this.isFirstPage = isFirstPage;
        this.items = items;
    }

    @Override
    public void run() {
        // Does nothing once the host activity is gone or finishing, so the views of a detached
        // fragment are never touched.
        if (this.callback.fragment.getHostActivity() != null && !this.callback.fragment.getHostActivity().isFinishing()) {
            this.callback.fragment.hideOverlay();
            if (this.callback.showProgress) {
                this.callback.fragment.hotListView.refreshComplete();
            }
            // A short hot page, with fewer items than pageSize, pins hotTotalCount to what is
            // held. For example, with pageSize 20 and 7 items, a pull-to-refresh gives 7, and an
            // append onto 40 existing items gives 47.
            if (this.isFirstPage && this.items.size() < this.callback.fragment.pageSize) {
                if (this.callback.showProgress) {
                    this.callback.fragment.hotTotalCount = this.items.size();
                } else {
                    this.callback.fragment.hotTotalCount = this.callback.fragment.hotAdapter.getDataSize() + this.items.size();
                }
            }
            // For a load-more request the items are appended after loadMoreComplete. Otherwise the
            // header is refreshed and the adapter contents are replaced.
            if (this.callback.showFooter) {
                this.callback.fragment.hotListView.loadMoreComplete();
                if (this.isFirstPage) {
                    this.callback.fragment.hotAdapter.appendItems(this.items);
                } else {
                    this.callback.fragment.allAdapter.appendItems(this.items);
                }
            } else {
                this.callback.fragment.refreshHeaderView();
                if (this.isFirstPage) {
                    this.callback.fragment.hotAdapter.setItems(this.items);
                } else {
                    this.callback.fragment.allAdapter.setItems(this.items);
                }
            }
            // Runs after both branches so the empty state reflects the new adapter contents.
            this.callback.fragment.updateEmptyState();
        }
    }
}
