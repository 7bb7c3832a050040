/*
 * Applies a parsed members page on the UI thread: the adapter gets a fresh copy of members and
 * redraws, the footer follows hasMore, and the empty view either hides or shows a message with the
 * people icon.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class LbsGroupActivityDetailParticipants$3$1 implements Runnable {
    private LbsGroupActivityDetailParticipants$3 listener;

    LbsGroupActivityDetailParticipants$3$1(LbsGroupActivityDetailParticipants$3 listener) {
        this.listener = listener;
    }

    public void run() {
        listener.participants.membersAdapter.setItems(listener.participants.members);
        listener.participants.membersAdapter.notifyDataSetChanged();
        // A hasMore of 0 means no further page, so the load-more footer is hidden.
        if (listener.participants.hasMore == 0) {
            listener.participants.mActivityParticipantListView.setHideFooter();
        } else {
            listener.participants.mActivityParticipantListView.setShowFooter();
        }
        // An empty list after a successful load shows the message instead of rows.
        if (listener.participants.members.size() > 0) {
            listener.participants.emptyView.hide();
        } else {
            listener.participants.emptyView.showMessage(R.drawable.groups_icon_people, RenrenApplication.getContext().getString(R.string.groups_emptyview_message_people_noactivity_ext));
        }
    }
}
