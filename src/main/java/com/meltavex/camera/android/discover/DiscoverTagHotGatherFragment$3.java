/*
 * UI-thread step for a failed tag reply. Unless the host activity is gone or finishing, it hides
 * the overlay, ends a pull-to-refresh, empties the adapter and shows the empty view's timed
 * message.
 */
package com.meltavex.camera.android.discover;

class DiscoverTagHotGatherFragment$3 implements Runnable {
    private DiscoverTagHotGatherFragment fragment;
    private boolean isRefresh;

    DiscoverTagHotGatherFragment$3(DiscoverTagHotGatherFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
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
        fragment.adapter.setModels(null);
        fragment.emptyErrorView.showTimedMessage();
    }
}
