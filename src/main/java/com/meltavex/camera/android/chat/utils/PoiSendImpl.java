/*
 * Turns send events into status codes on the message given to the constructor: start sets 8,
 * success 7 and error 6. The error flag is ignored.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatMessageModel;

/**
 * 发送地址消息后的回调
 */
public class PoiSendImpl implements MessageSendCallBack {
    private ChatMessageModel message = null;

    public PoiSendImpl(ChatMessageModel message) {
        this.message = message;
    }

    @Override
    public void onSendError(boolean b) {
        this.message.setSendStatus(6, 0);
    }

    @Override
    public void onSendStart() {
        this.message.setSendStatus(8, 0);
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(7, 0);
    }
}
