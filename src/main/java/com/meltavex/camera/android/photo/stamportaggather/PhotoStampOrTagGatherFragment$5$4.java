/*
 * UI-thread failure path for the stamp-list request. It clears the overlay and reports the error
 * on the refresh header when that was the trigger. It then shows the empty view if the visible
 * tab's adapter holds nothing.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.R;

class PhotoStampOrTagGatherFragment$5$4 implements Runnable {
    private PhotoStampOrTagGatherFragment$5 callback;

    PhotoStampOrTagGatherFragment$5$4(PhotoStampOrTagGatherFragment$5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.fragment.getHostActivity() != null && !this.callback.fragment.getHostActivity().isFinishing()) {
            this.callback.fragment.hideOverlay();
            if (this.callback.showProgress) {
                this.callback.fragment.hotListView.showRefreshError(this.callback.fragment.getResources().getString(R.string.photo_like_empty));
            }
            // For a load-more request it ends the load-more state and leaves the footer shown.
            if (this.callback.showFooter) {
                this.callback.fragment.hotListView.loadMoreComplete();
                this.callback.fragment.hotListView.setShowFooter();
            }
            // currentTab 0 checks hotAdapter and 1 checks allAdapter. If that adapter has zero
            // items, the empty view is shown and the footer hidden. Any other tab value changes
            // nothing.
            switch (this.callback.fragment.currentTab) {
                case 0:
                    if (this.callback.fragment.hotAdapter.getCount() == 0) {
                        this.callback.fragment.emptyView.show();
                        this.callback.fragment.hotListView.setHideFooter();
                        return;
                    }
                    return;
                case 1:
                    if (this.callback.fragment.allAdapter.getCount() == 0) {
                        this.callback.fragment.emptyView.show();
                        this.callback.fragment.hotListView.setHideFooter();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
