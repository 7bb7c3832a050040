package com.meltavex.camera.android.chat;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Greets a user who may not be chatted with yet: loads the user's name (the callers give only the id), then opens the
 * chat with them under that name in greet mode, where the first message sent marks them greeted.
 */
public class GreetFragment {

    public static void show(final Context context, final long uid) {
        ServiceProvider.getProfileInfo(uid, 0L, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                final String name = value instanceof JsonObject ? ((JsonObject) value).getString("user_name") : null;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ChatContentActivity.startChatFromGreet(context, uid, name == null ? "" : name,
                                MessageSource.SINGLE, true, ChatAction.NORMAL_MESSAGE);
                    }
                });
            }
        }, false, 1);
    }
}
