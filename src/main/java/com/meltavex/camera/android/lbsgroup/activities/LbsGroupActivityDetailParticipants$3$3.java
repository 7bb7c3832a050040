/*
 * Ends the loading state on the UI thread, whatever the response was.
 */
package com.meltavex.camera.android.lbsgroup.activities;

class LbsGroupActivityDetailParticipants$3$3 implements Runnable {

    private LbsGroupActivityDetailParticipants$3 listener;

    LbsGroupActivityDetailParticipants$3$3(LbsGroupActivityDetailParticipants$3 r) {
        this.listener = r;
    }

    public void run() {
        if (this.listener.participants.hasOverlay()) {
            this.listener.participants.hideOverlay();
        }
        // Both refresh and load-more are marked complete, because this runnable does not know
        // which one sent the request.
        this.listener.participants.mActivityParticipantListView.refreshComplete();
        this.listener.participants.mActivityParticipantListView.loadMoreComplete();
    }
}
