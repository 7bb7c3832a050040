/*
 * Queued DB request that sets one background image path for every chat session;
 * ChatBackgroundFragment.onActivityResult sends it when a picked photo is applied to all sessions.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.ChatBackground;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

/**
 * 更换全局背景图
 */
class ChatBackgroundFragment$2 extends NoArgDBRequest {
    private ChatBackgroundFragment fragment;
    private String backgroundPath;

    ChatBackgroundFragment$2(ChatBackgroundFragment chatBackgroundFragment, String path) {
        backgroundPath = path;
    }

    @Override
    public void dbOperation() {
        // Every existing row is overwritten first, so sessions with their own background also
        // switch to the new image.
        new Update(ChatBackground.class).set("background_path = ?", backgroundPath).execute();
        ChatBackground model = Model.load(ChatBackground.class, "session_id = ?", String.valueOf("-1"));
        if (model == null) {
            model = new ChatBackground();
            // Session id "-1" marks the global row; it is created on first use so that a global
            // setting exists.
            model.sessionId = "-1";
        }
        model.backgroundPath = backgroundPath;
        model.save();
    }
}
