/*
 * Database request that saves a card message's history and then sends it. The send callback
 * depends on whether the target session's id equals this fragment's room id. dbOperation does the
 * work and returns the message model. The UI-thread finish step does nothing.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.camera.android.chat.utils.GroupCardSendImpl;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$54 extends DBInUiRequest {
    private ChatContentFragment fragment;
    private MessageHistory history;
    private Session session;
    private ChatMessageModel messageModel;

    /**
     * The data argument is not kept, and the superclass receives null.
     */
    ChatContentFragment$54(ChatContentFragment chatContentFragment, Object data, MessageHistory messageHistory, Session session, ChatMessageModel chatMessageModel) {
        super(null);
        this.fragment = chatContentFragment;
        this.history = messageHistory;
        this.session = session;
        this.messageModel = chatMessageModel;
    }

    /**
     * Runs the same save, choose-callback and send steps as dbOperation, in the same order.
     */
    private ChatMessageModel saveAndSend() {
        this.history.save();
        if (this.session.sid.equals(this.fragment.room.roomId)) {
            ChatListAdapter chatAdapter = this.fragment.chatAdapter;
            this.messageModel.setMessagSendCallBack(new BusinessCardSendImpl(this.messageModel));
        } else {
            this.messageModel.setMessagSendCallBack(new GroupCardSendImpl(this.messageModel));
        }
        this.messageModel.sendNodeMessage();
        return this.messageModel;
    }

    private static void finishInUi() {
    }

    @Override
    public Object dbOperation(Object obj) {
        // The history is saved before the send starts, so the stored record exists before any send
        // result.
        this.history.save();
        // session.sid must be non-null because equals is called on it. A matching id uses
        // BusinessCardSendImpl; any other id uses GroupCardSendImpl.
        if (this.session.sid.equals(this.fragment.room.roomId)) {
            ChatListAdapter chatAdapter = this.fragment.chatAdapter;
            this.messageModel.setMessagSendCallBack(new BusinessCardSendImpl(this.messageModel));
        } else {
            this.messageModel.setMessagSendCallBack(new GroupCardSendImpl(this.messageModel));
        }
        // The callback has to be set before this call, because the send uses the model as
        // configured at that point.
        this.messageModel.sendNodeMessage();
        return this.messageModel;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
    }
}
