/*
 * Database request that saves a group card message's history, wraps it in a new ChatMessageModel,
 * and sends it with GroupCardSendImpl. dbOperation returns that new model, and the UI-thread
 * finish step does nothing.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.GroupCardSendImpl;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$57 extends DBInUiRequest {
    private ChatContentFragment fragment;
    private MessageHistory history;

    /**
     * Only messageHistory is stored. The fragment and data arguments are not kept, and super
     * receives null.
     */
    ChatContentFragment$57(ChatContentFragment chatContentFragment, Object data, MessageHistory messageHistory) {
        super(null);
        this.history = messageHistory;
    }

    /**
     * Performs the same steps as dbOperation: save, wrap, attach the group callback, then send.
     */
    private ChatMessageModel saveAndSend() {
        MessageHistory messageHistory = this.history;
        messageHistory.save();
        ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        chatMessageModel.setMessagSendCallBack(new GroupCardSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    private static void finishInUi() {
    }

    @Override
    public Object dbOperation(Object obj) {
        MessageHistory messageHistory = this.history;
        // The history is saved before the model is built, so the model wraps the stored record.
        messageHistory.save();
        ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        // The callback is given the same model it belongs to, and it is attached before
        // sendNodeMessage is called.
        chatMessageModel.setMessagSendCallBack(new GroupCardSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
    }
}
