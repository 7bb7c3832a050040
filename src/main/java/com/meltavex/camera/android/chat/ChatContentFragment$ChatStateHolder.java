/*
 * Plain mutable holder for a chat target: its id, message source and pending flag, all set in the
 * constructor and public.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;

public class ChatContentFragment$ChatStateHolder {
    public boolean pending;
    public MessageSource source;
    public long userId;

    public ChatContentFragment$ChatStateHolder(long targetId, MessageSource source, boolean pending) {
        this.userId = targetId;
        this.source = source;
        this.pending = pending;
    }
}
