/*
 * Updates a text message's send status from its send callbacks: start sets 8, success 7 and error
 * 6. The error flag is not used.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatMessageModel;

public class TextSendImpl implements MessageSendCallBack {
    /**
     * Set once by the constructor. If it is null, every callback throws.
     */
    private ChatMessageModel message = null;

    public TextSendImpl(ChatMessageModel message) {
        this.message = message;
    }

    @Override
    public void onSendError(boolean b) {
        this.message.setSendStatus(
                6, 0);
    }

    @Override
    public void onSendStart() {
        this.message.setSendStatus(
                8, 0);
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(
                7, 0);
    }
}
