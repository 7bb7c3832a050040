/*
 * UI-thread step after the stamp-chart request failed and the file cache refilled stampModels. It
 * redraws every stamp row from those models, then ends the refresh and hides the empty view if the
 * host is still alive.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverTagHotGatherFragment$8$3 implements Runnable {
    private DiscoverTagHotGatherFragment$8 owner;

    DiscoverTagHotGatherFragment$8$3(DiscoverTagHotGatherFragment$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.stampHeaderView.setVisibility(View.VISIBLE);
        // Rows from any earlier load are cleared, so the cached rows replace them instead of being
        // appended.
        owner.fragment.stampContainer.removeAllViews();
        for (int i = 0; i < owner.fragment.stampModels.size(); i++) {

            // Each row receives its index in stampModels, which its strip adapter uses for the
            // count overlay on the last photo.
            owner.fragment.addStampRow(owner.fragment.stampModels.get(i).normalId,
                owner.fragment.stampModels.get(i).name,
                owner.fragment.stampModels.get(i).type,
                owner.fragment.stampModels.get(i).photoCount,
                owner.fragment.stampModels.get(i).description,
                owner.fragment.stampModels.get(i).items,
                owner.fragment.stampModels.get(i).stamp,
                owner.fragment.stampModels.get(i).hasTag, i);
        }


        if ( owner.fragment.getHostActivity() == null || owner.fragment.getHostActivity().isFinishing() ) {
            return;
        }

        if (owner.isRefresh) {
            owner.fragment.mListView.refreshComplete();
        }
        owner.fragment.emptyErrorView.hide();
    }
}
