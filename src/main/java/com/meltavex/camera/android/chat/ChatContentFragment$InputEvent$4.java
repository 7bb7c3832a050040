/*
 * Click handler that writes an operation log entry and then opens the secret gift screen for the
 * current chat session, without the group membership check used by other input buttons.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.gift.ui.SecretGiftFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class ChatContentFragment$InputEvent$4 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$4(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View v) {
        /**
         * 礼物点击发送
         * */
        this.event.fragment.pickAction = 1;
        // The log entry is committed before the gift screen launches, so the click is recorded
        // even if the launch throws.
        OpLog.create("Gb").append("Aa").commit();
        SecretGiftFragment.launch(this.event.fragment.activity, this.event.fragment.sessionId, this.event.fragment.sessionName, 2);
    }
}
