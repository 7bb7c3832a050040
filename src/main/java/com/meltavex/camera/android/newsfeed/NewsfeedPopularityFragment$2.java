/*
 * Handles a click on the potential section's change control by logging an event and then asking
 * for the next batch, with the reply handled by the fragment's potentialResponseWrapper.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.lastest.NewsfeedPotentialView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NewsfeedPopularityFragment$2 implements NewsfeedPotentialView.OnChangeClickListener {
    /**
     * The fragment's fields are read on each click, not copied here, so the lastId most recently
     * stored by a response is the one sent.
     */
    private NewsfeedPopularityFragment fragment;

    NewsfeedPopularityFragment$2(final NewsfeedPopularityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends the current potentialLastId, so each click continues after the batch last shown. "4"
     * and "2" match loadPotential.
     */
    @Override
    public final void onClick() {
        OpLog.create("Aq").setAction("Ad").submit();
        ServiceProvider.getNewOrPotentialAnchor(false, this.fragment.potentialResponseWrapper, this.fragment.potentialLastId, "4", "2");
    }
}
