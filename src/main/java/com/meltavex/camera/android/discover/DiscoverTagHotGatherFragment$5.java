/*
 * UI-thread step used when the hot-topic request failed but a saved reply from the JasonFileUtil
 * cache was parsed into cachedModels. After the same host-alive check, it applies those rebuilt
 * models exactly as a fresh reply would.
 */
package com.meltavex.camera.android.discover;

import java.util.List;

class DiscoverTagHotGatherFragment$5 implements Runnable {
    private DiscoverTagHotGatherFragment fragment;
    private boolean isRefresh;
    private List models;

    DiscoverTagHotGatherFragment$5(DiscoverTagHotGatherFragment fragment, boolean isRefresh, List models) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.models = models;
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
        fragment.emptyErrorView.hide();
        fragment.adapter.setModels(models);
        fragment.showingHotList = false;
    }
}
