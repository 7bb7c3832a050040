/*
 * Maps the three send callbacks onto the wrapped chat message, publishing sendStartCode,
 * sendSuccessCode or sendErrorCode through setSendStatus with error code 0. The isVideoContent
 * flag is ignored, so every send error is reported the same way.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatMessageModel;

public class BusinessCardSendImpl implements MessageSendCallBack
{
    private ChatMessageModel message = null;

    public BusinessCardSendImpl(ChatMessageModel message) {
        this.message = message;
    }

    @Override
    public void onSendError(boolean isVideoContent) {
        message.setSendStatus(CSubject.sendErrorCode, 0);
    }

    @Override
    public void onSendStart() {
        message.setSendStatus(CSubject.sendStartCode, 0);
    }

    @Override
    public void onSendSuccess() {
        message.setSendStatus(CSubject.sendSuccessCode, 0);
    }
}
