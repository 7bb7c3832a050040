/*
 * When run, closes the image viewer and passes the message model to the chat list adapter
 * registered for the history's session id, which is parsed as a long.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Variables;

class ChatImageViewActivity$7 implements Runnable {
    private ChatImageViewActivity activity;
    private MessageHistory history;
    private ChatMessageModel model;

    ChatImageViewActivity$7(ChatImageViewActivity activity, MessageHistory history, ChatMessageModel model) {
        this.activity = activity;
        this.history = history;
        this.model = model;
    }

    @Override
    public void run() {
        // Look up the chat list adapter of this session before closing the viewer
        ChatListAdapter adapter = Variables.chatListAdapters.get(Long.parseLong(this.history.sessionId));
        // The adapter is fetched before finish(), and a sessionId that is not numeric makes
        // Long.parseLong throw before the activity closes.
        this.activity.finish();
        adapter.handleMessage(this.model);
    }
}
