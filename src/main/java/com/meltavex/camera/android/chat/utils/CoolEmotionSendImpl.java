/*
 * Reports one message's send progress as send-status codes: 8 on start, 7 on success and 6 on
 * error, whatever fromServer says.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatMessageModel;

public class CoolEmotionSendImpl implements MessageSendCallBack {

    private ChatMessageModel message = null;

    public CoolEmotionSendImpl(ChatMessageModel message) {
        this.message = message;
    }

    @Override
    public void onSendError(boolean fromServer) {
        message.setSendStatus(6, 0);
    }

    @Override
    public void onSendStart() {
        message.setSendStatus(8, 0);
    }

    @Override
    public void onSendSuccess() {
        message.setSendStatus(7, 0);
    }

}
