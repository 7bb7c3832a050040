/*
 * Runnable that closes the image viewer, then passes the activity's static current message model
 * to the chat list adapter found under the history's session id.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Variables;

class ChatImageViewActivity$8 implements Runnable {
    private ChatImageViewActivity activity;
    private MessageHistory history;

    ChatImageViewActivity$8(ChatImageViewActivity activity, MessageHistory history) {
        this.activity = activity;
        this.history = history;
    }

    @Override
    public void run() {
        // The lookup runs before finish(); sessionId must parse as a long, or parseLong throws
        // NumberFormatException.
        ChatListAdapter adapter = Variables.chatListAdapters.get(Long.parseLong(this.history.sessionId));
        this.activity.finish();
        // Uses whatever the static currentMessageModel holds when this runs, not when it was
        // posted.
        adapter.handleMessage(ChatImageViewActivity.currentMessageModel);
    }
}
