/*
 * Reports itself active exactly while the captured message's isSecret flag is true. The flag is
 * read on each call, not at construction.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.newnet.IRequestHost;

class ChatListAdapter$10 implements IRequestHost {
    private ChatListAdapter adapter;
    private ChatMessageModel model;

    ChatListAdapter$10(ChatListAdapter adapter, ChatMessageModel model) {
        this.model = model;
    }

    @Override
    public final boolean isActive() {
        return model.isSecret;
    }
}
