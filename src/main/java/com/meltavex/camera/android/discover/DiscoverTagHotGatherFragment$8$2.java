/*
 * UI-thread step after a fresh stamp-chart reply parsed to no models. It sets the stamp header's
 * visibility from stampModels, then ends the refresh and chooses between showing the empty message
 * and hiding the empty view.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverTagHotGatherFragment$8$2 implements Runnable {
    private DiscoverTagHotGatherFragment$8 owner;

    DiscoverTagHotGatherFragment$8$2(DiscoverTagHotGatherFragment$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // stampModels may be null here, because parseStampModels returns null for a missing or
        // empty array and $8 stores that result.
        if (owner.fragment.stampModels != null && owner.fragment.stampModels.size() > 0) {
            owner.fragment.stampHeaderView.setVisibility(View.VISIBLE);
        }
        else {
            owner.fragment.stampHeaderView.setVisibility(View.GONE);
        }


        if ( owner.fragment.getHostActivity() == null || owner.fragment.getHostActivity().isFinishing() ) {
            return;
        }

        if (owner.isRefresh) {
            owner.fragment.mListView.refreshComplete();
        }
        // The empty message is shown only when the stamp list and the topic cache are both null or
        // empty.
        if ((owner.fragment.stampModels == null ||
                (owner.fragment.stampModels!=null &&
                        owner.fragment.stampModels.size()==0))
                && (DiscoverTagHotGatherFragment.cachedModels == null ||
                    (DiscoverTagHotGatherFragment.cachedModels!=null &&
                        DiscoverTagHotGatherFragment.cachedModels.size()==0))) {
            owner.fragment.emptyErrorView.showTimedMessage();
        }
        else
        {
            owner.fragment.emptyErrorView.hide();
        }
    }
}
