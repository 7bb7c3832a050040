/*
 * UI-thread step after a failed stamp-chart request while stampModels is null or non-empty. It
 * only syncs the stamp header's visibility with stampModels and leaves the rows and the empty view
 * untouched.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverTagHotGatherFragment$8$5 implements Runnable {
    private DiscoverTagHotGatherFragment$8 owner;

    DiscoverTagHotGatherFragment$8$5(DiscoverTagHotGatherFragment$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.stampModels != null && owner.fragment.stampModels.size() > 0) {
            owner.fragment.stampHeaderView.setVisibility(View.VISIBLE);
        }
        else {
            owner.fragment.stampHeaderView.setVisibility(View.GONE);
        }
    }
}
