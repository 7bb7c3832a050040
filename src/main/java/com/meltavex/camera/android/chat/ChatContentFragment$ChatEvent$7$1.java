/*
 * Database request that stores and sends one text message for the fragment's current session.
 * dbOperation builds a TEXT MessageHistory from the session id, content and source, wraps it in a
 * ChatMessageModel, saves it, attaches a TextSendImpl callback and starts the send.
 * onDbOperationFinishInUI receives that model, posts it to the chat list, and reports to
 * ServiceProvider.hasGreeted when the chat was opened with fromGreet set.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.TextSendImpl;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.service.ServiceProvider;

class ChatContentFragment$ChatEvent$7$1 extends DBInUiRequest {
    /**
     * Gives access to the ChatEvent and, through it, to the fragment's session fields and adapter.
     */
    final ChatContentFragment$ChatEvent$7 listener;
    /**
     * Holds the text read from the field before the input was cleared, so clearing the field does
     * not affect what is sent.
     */
    private String content;

    ChatContentFragment$ChatEvent$7$1(ChatContentFragment$ChatEvent$7 listener, Object obj, String content) {
        super(null);
        this.listener = listener;
        this.content = content;
    }

    private ChatMessageModel buildAndSendMessage() {
        // Session id, text, TEXT type, 0 and session source are all read from the fragment at the
        // time this runs, not when the button was clicked.
        MessageHistory buildMessageHistory = this.listener.chatEvent.fragment.buildMessageHistory(this.listener.chatEvent.fragment.sessionId, this.content, MessageType.TEXT, 0, this.listener.chatEvent.fragment.sessionSource);
        ChatMessageModel chatMessageModel = new ChatMessageModel(buildMessageHistory);
        // The history row is saved before sendNodeMessage, so it is already stored even if
        // starting the send throws.
        buildMessageHistory.save();
        ChatListAdapter chatListAdapter = this.listener.chatEvent.fragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    /**
     * Same UI step as onDbOperationFinishInUI: posts the message to the list and reports the
     * greeting when fromGreet is set.
     */
    private void showMessage(ChatMessageModel message) {
        this.listener.chatEvent.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$7$1$1(this, message));
        if (this.listener.chatEvent.fragment.fromGreet) {
            ServiceProvider.hasGreeted(String.valueOf(this.listener.chatEvent.fragment.sessionId), false, null);
        }
    }

    @Override // com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest
    public Object dbOperation(Object obj) {
        MessageHistory buildMessageHistory = this.listener.chatEvent.fragment.buildMessageHistory(this.listener.chatEvent.fragment.sessionId, this.content, MessageType.TEXT, 0, this.listener.chatEvent.fragment.sessionSource);
        ChatMessageModel chatMessageModel = new ChatMessageModel(buildMessageHistory);
        buildMessageHistory.save();
        ChatListAdapter chatListAdapter = this.listener.chatEvent.fragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    @Override // com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest
    public void onDbOperationFinishInUI(Object requestObject, Object dbOperationResult) {
        // A result of any other type makes this cast throw ClassCastException.
        ChatMessageModel chatMessageModel = (ChatMessageModel) dbOperationResult;
        this.listener.chatEvent.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$7$1$1(this, chatMessageModel));
        if (this.listener.chatEvent.fragment.fromGreet) {
            // The session id is passed as a decimal string, with false and a null callback.
            ServiceProvider.hasGreeted(String.valueOf(this.listener.chatEvent.fragment.sessionId), false, null);
        }
    }
}
