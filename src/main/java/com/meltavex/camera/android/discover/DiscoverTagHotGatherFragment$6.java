/*
 * UI-thread step for a failed hot-topic request when neither the in-memory cache nor the file
 * cache holds any topics. It clears the adapter and then decides whether the empty message should
 * appear.
 */
package com.meltavex.camera.android.discover;

class DiscoverTagHotGatherFragment$6 implements Runnable {
    private DiscoverTagHotGatherFragment fragment;
    private boolean isRefresh;

    DiscoverTagHotGatherFragment$6(DiscoverTagHotGatherFragment fragment, boolean isRefresh) {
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
        fragment.adapter.setModels(null);
        // The empty message appears only if stampModels and cachedModels are both null or empty.
        // For example, with two stamp rows loaded the stamp section still has content, so the
        // empty view is hidden instead.
        if ((fragment.stampModels == null ||
                (fragment.stampModels==null || fragment.stampModels.size()==0))
                && (DiscoverTagHotGatherFragment.cachedModels == null ||
                (DiscoverTagHotGatherFragment.cachedModels==null || DiscoverTagHotGatherFragment.cachedModels.size()==0))) {
            fragment.emptyErrorView.showTimedMessage();
        }
        else
        {
            fragment.emptyErrorView.hide();
        }
    }
}
