/*
 * UI-thread step after the stamp-chart request failed and no usable cached reply was found. The
 * stamp header is shown only if stampModels still holds models, and the empty message only if the
 * topic cache is empty as well.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class DiscoverTagHotGatherFragment$8$4 implements Runnable {
    private DiscoverTagHotGatherFragment$8 owner;

    DiscoverTagHotGatherFragment$8$4(DiscoverTagHotGatherFragment$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With a null list or size 0 the header goes GONE, so no empty stamp section sits above
        // the topics.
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
        // A null or empty stampModels together with a null or empty cachedModels means there is
        // nothing to show.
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
