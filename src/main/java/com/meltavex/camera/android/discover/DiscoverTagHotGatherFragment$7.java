/*
 * UI-thread step for a failed hot-topic request while cachedModels still has entries. The list
 * stays as it is, and only the overlay and any pull-to-refresh indicator are closed.
 */
package com.meltavex.camera.android.discover;

class DiscoverTagHotGatherFragment$7 implements Runnable {
    private DiscoverTagHotGatherFragment fragment;
    private boolean isRefresh;

    DiscoverTagHotGatherFragment$7(DiscoverTagHotGatherFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        if (fragment.getHostActivity() == null || fragment.getHostActivity().isFinishing()) {
            return;
        }

        fragment.hideOverlay();
        if (isRefresh) {
            fragment.mListView.refreshComplete();
        }
    }
}
