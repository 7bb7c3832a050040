/*
 * Send callbacks for one voice chat message. Each callback updates the message's send or voice
 * state. While progress is not 2, the message is added to the adapter's viewsUpdateRunnable
 * collection on start and removed on success or error.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

public class VoiceSendImpl implements MessageSendCallBack {
    private ChatMessageModel message;
    private ChatListAdapter adapter;

    public VoiceSendImpl(ChatMessageModel message, ChatListAdapter adapter) {
        this.message = message;
        this.adapter = adapter;

    }

    @Override
    public void onSendError(boolean isNetworkError) {
        this.message.setSendStatus(6, 0);
        // When progress is 2, the voice state and the adapter collection are left alone. A null
        // adapter skips only the collection change.
        if (this.message.progress != 2) {
            this.message.setVoiceState(3);
            if (adapter != null)
                this.adapter.viewsUpdateRunnable.remove(this.message);

        }

    }

    @Override
    public void onSendStart() {
        if (this.message.progress != 2) {
            this.message.setVoiceState(0);
            if (adapter != null)
                this.adapter.viewsUpdateRunnable.add(this.message);

        }
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(7, 0);
        if (this.message.progress != 2) {
            this.message.setVoiceState(3);
            if (adapter != null)
                this.adapter.viewsUpdateRunnable.remove(this.message);

        }
    }

}
