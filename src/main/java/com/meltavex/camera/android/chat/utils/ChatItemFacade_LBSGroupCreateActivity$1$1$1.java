/*
 * Runs on the UI thread once the group-activity info request succeeds. It files the chat list
 * adapter under the message's session id, then opens the activity detail screen with the wrapper
 * the response handler filled.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivityDetailFragment;
import com.meltavex.camera.android.utils.Variables;

class ChatItemFacade_LBSGroupCreateActivity$1$1$1 implements Runnable {
    private ChatItemFacade_LBSGroupCreateActivity$1$1 parent;

    ChatItemFacade_LBSGroupCreateActivity$1$1$1(ChatItemFacade_LBSGroupCreateActivity$1$1 response) {
        this.parent = response;
    }

    @Override
    public void run() {
        new StringBuilder("adapter item hashcode ---").append(this.parent.clickListener.adapter.hashCode());
        // Long.parseLong throws NumberFormatException when sessionId is null or not a decimal
        // number, so this must hold a numeric id.
        Variables.chatListAdapters.put(Long.parseLong(this.parent.clickListener.history.sessionId), this.parent.clickListener.adapter);
        LbsGroupActivityDetailFragment.openActivity(this.parent.clickListener.adapter.activity, Long.valueOf(this.parent.room.roomId).longValue(), this.parent.wrapper, true, "ggad-chatpop");
    }
}
