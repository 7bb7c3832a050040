/*
 * Runs on the UI thread after a session error, hiding the regular load footer and putting the
 * shared list-footer error text in the footer instead.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class LbsGroupActivityDetailParticipants$3$2 implements Runnable {

    private LbsGroupActivityDetailParticipants$3 listener;

    LbsGroupActivityDetailParticipants$3$2(LbsGroupActivityDetailParticipants$3 r) {
        this.listener = r;
    }

    public void run() {
        this.listener.participants.mActivityParticipantListView.setHideFooter();
        this.listener.participants.mActivityParticipantListView.showFooterError(RenrenApplication.getContext().getResources().getString(R.string.common_list_footer_error));
    }
}
