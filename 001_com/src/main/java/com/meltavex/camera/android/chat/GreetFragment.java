package com.meltavex.camera.android.chat;

import android.content.Context;

import com.meltavex.camera.android.network.talk.db.MessageSource;

/**
 * Greets a user who may not be chatted with yet: opens the chat with them in greet mode, where
 * the first message sent marks them greeted.
 */
public class GreetFragment {

    public static void show(Context context, long uid) {
        ChatContentActivity.startChatFromGreet(context, uid, "", MessageSource.SINGLE, true, ChatAction.NORMAL_MESSAGE);
    }
}
