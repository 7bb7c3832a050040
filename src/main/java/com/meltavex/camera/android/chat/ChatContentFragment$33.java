package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivitiesFragment;

/**
 * A tap on the new-activities tip hides it and opens the group's activities.
 */
class ChatContentFragment$33 implements View.OnClickListener {
    private final ChatContentFragment fragment;

    ChatContentFragment$33(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tipText.setVisibility(View.GONE);
        fragment.tipIcon.setVisibility(View.GONE);
        LbsGroupActivitiesFragment.openByGroup(fragment.activity, fragment.sessionId, false, "ggal-chat");
    }
}
