/*
 * Queued DB request that sets the background image path for the fragment's current session only,
 * creating that session's ChatBackground row if none exists yet.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.ChatBackground;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

/**
 * 更换会话背景图
 */
class ChatBackgroundFragment$3 extends NoArgDBRequest {
    private ChatBackgroundFragment fragment;
    private String backgroundPath;

    ChatBackgroundFragment$3(ChatBackgroundFragment chatBackgroundFragment, String path) {
        fragment = chatBackgroundFragment;
        backgroundPath = path;
    }

    @Override
    public void dbOperation() {
        // The key is the fragment's sessionId; with its default of -1 this reaches the same row
        // the global background uses.
        ChatBackground model = Model.load(ChatBackground.class, "session_id = ?", Long.valueOf(fragment.sessionId));
        if (model == null) {
            model = new ChatBackground();
            model.sessionId = String.valueOf(fragment.sessionId);
        }
        model.backgroundPath = backgroundPath;
        model.save();
    }
}
