/*
 * Shows the empty view's timed message, posted through runOnUiThread so the view is touched only
 * from the UI thread.
 */
package com.meltavex.camera.android.lbsgroup.activities;

class LbsGroupActivityDetailParticipants$2 implements Runnable {
    private LbsGroupActivityDetailParticipants participants;

    LbsGroupActivityDetailParticipants$2(LbsGroupActivityDetailParticipants participants) {
        this.participants = participants;
    }

    @Override
    public void run() {
        participants.emptyView.showTimedMessage();
    }
}
