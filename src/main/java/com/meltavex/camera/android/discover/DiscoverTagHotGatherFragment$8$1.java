/*
 * UI-thread step after a fresh stamp-chart reply yielded at least one model. It shows the stamp
 * header and rebuilds the row container from stampModels; then, if the host is still alive, it
 * ends the refresh and hides the empty view.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverTagHotGatherFragment$8$1 implements Runnable {
    private DiscoverTagHotGatherFragment$8 owner;

    DiscoverTagHotGatherFragment$8$1(DiscoverTagHotGatherFragment$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.stampHeaderView.setVisibility(View.VISIBLE);
        // Old rows are removed first, so that a refresh does not stack a second copy of every row.
        owner.fragment.stampContainer.removeAllViews();
        for (int i = 0; i < owner.fragment.stampModels.size(); i++) {

            // The loop index is passed along so that each row's strip adapter can find its model's
            // photoCount in stampModels.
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
