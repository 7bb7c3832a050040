/*
 * Handles a click on the lastest section's change control by logging an event and then asking for
 * the next batch, with the reply handled by the fragment's lastestResponseWrapper.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.lastest.NewsfeedLastestXinjinView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NewsfeedPopularityFragment$1 implements NewsfeedLastestXinjinView.OnChangeClickListener {
    /**
     * The fragment's fields are read on each click, not copied here, so the lastId most recently
     * stored by a response is the one sent.
     */
    private NewsfeedPopularityFragment fragment;

    NewsfeedPopularityFragment$1(final NewsfeedPopularityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends the current lastestLastId, so each click continues after the batch last shown. "4" and
     * "1" match loadLastest.
     */
    @Override
    public final void onClick() {
        OpLog.create("Aq").setAction("Ab").submit();
        ServiceProvider.getNewOrPotentialAnchor(false, this.fragment.lastestResponseWrapper, this.fragment.lastestLastId, "4", "1");
    }
}
