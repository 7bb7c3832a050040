/*
 * Database request whose database step saves a received message history record and then sends it
 * as a node message with a GroupCardSendImpl callback; its UI step is empty.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.GroupCardSendImpl;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$11$1 extends DBInUiRequest {
    private MessageHistory messageHistory;
    private ChatMessageModel chatMessage;

    ChatContentFragment$11$1(ChatContentFragment$11 chatContentFragment$11, Object obj, MessageHistory messageHistory, ChatMessageModel chatMessageModel) {
        super(null);
        this.messageHistory = messageHistory;
        this.chatMessage = chatMessageModel;
    }

    @Override
    public Object dbOperation(Object obj) {
        return saveAndSendNode();
    }

    private ChatMessageModel saveAndSendNode() {
        // Saving comes before sending, and the callback is set before sendNodeMessage so it is
        // already in place when sending begins.
        messageHistory.save();
        chatMessage.setMessagSendCallBack(new GroupCardSendImpl(chatMessage));
        chatMessage.sendNodeMessage();
        return chatMessage;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object result) {
    }
}
