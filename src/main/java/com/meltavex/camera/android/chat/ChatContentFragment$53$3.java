/*
 * Click listener that opens the group activities screen for the fragment's current session id,
 * passing false and the source tag ggal-comment to LbsGroupActivitiesFragment.openByGroup.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivitiesFragment;

class ChatContentFragment$53$3 implements View.OnClickListener {
    private ChatContentFragment$53 response;

    ChatContentFragment$53$3(ChatContentFragment$53 response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        LbsGroupActivitiesFragment.openByGroup(this.response.fragment.getHostActivity(), this.response.fragment.sessionId, false, "ggal-comment");
    }
}
