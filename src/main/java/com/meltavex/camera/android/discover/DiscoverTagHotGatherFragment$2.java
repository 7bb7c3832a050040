/*
 * UI-thread step for a successful tag reply while a hot list is showing. Unless the host activity
 * is gone or finishing, it hides the overlay, ends any pull-to-refresh, hides the empty view and
 * loads the merged models into the adapter.
 */
package com.meltavex.camera.android.discover;

import java.util.List;

class DiscoverTagHotGatherFragment$2 implements Runnable {
    private DiscoverTagHotGatherFragment fragment;
    private boolean isRefresh;
    private List models;

    DiscoverTagHotGatherFragment$2(DiscoverTagHotGatherFragment fragment, boolean isRefresh, List models) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.models = models;
    }

    @Override
    public void run() {
        if ( fragment.getHostActivity() == null || fragment.getHostActivity().isFinishing() ) {
            return;
        }

        fragment.hideOverlay();
        if (isRefresh) {
            fragment.mListView.refreshComplete();
        }
        fragment.emptyErrorView.hide();
        fragment.adapter.setModels(models);
        // The flag is reset so that the next tag reply fills cachedModels again instead of merging
        // with it.
        fragment.showingHotList = false;
    }
}
