/*
 * Click handler for the pending-activities notice. It records a statistics event of type "4", then
 * opens the group activities screen for the fragment's sessionId.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivitiesFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class ChatContentFragment$8$2 implements View.OnClickListener {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$2(ChatContentFragment$8 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        StatisticsLog.ACTIVITY.createBuilder().setType("4").commit();
        // sessionId is read at click time, so the screen opens for the session shown when the user
        // taps.
        LbsGroupActivitiesFragment.openByGroup(this.receiver.chatFragment.getHostActivity(), this.receiver.chatFragment.sessionId, false, "ggal-comment");
    }
}
