/*
 * Database request created by ChatEvent.sendCoolEmotion that stores and sends one emotion message.
 * It follows the same steps as the text request: build a MessageHistory from the fragment's
 * session, wrap it in a ChatMessageModel, save it, attach a send callback and start the send. The
 * differences are the BIG_EMJ type and the CoolEmotionSendImpl callback, and no greeting report
 * follows. onDbOperationFinishInUI posts the resulting model to the chat list on the UI thread.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.CoolEmotionSendImpl;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$ChatEvent$8 extends DBInUiRequest {
    final ChatContentFragment$ChatEvent chatEvent;
    /**
     * The emotion content string passed to sendCoolEmotion, stored as the message body.
     */
    private String content;

    ChatContentFragment$ChatEvent$8(ChatContentFragment$ChatEvent chatEvent, Object obj, String content) {
        super(null);
        this.chatEvent = chatEvent;
        this.content = content;
    }

    private ChatMessageModel buildAndSendMessage() {
        // Session id and source are read from the fragment when this runs, so they reflect the
        // session that is open at that moment.
        MessageHistory buildMessageHistory = this.chatEvent.fragment.buildMessageHistory(this.chatEvent.fragment.sessionId, this.content, MessageType.BIG_EMJ, 0, this.chatEvent.fragment.sessionSource);
        ChatMessageModel chatMessageModel = new ChatMessageModel(buildMessageHistory);
        buildMessageHistory.save();
        ChatListAdapter chatListAdapter = this.chatEvent.fragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    /**
     * Same UI step as onDbOperationFinishInUI; there is no fromGreet handling for emotions.
     */
    private void showMessage(ChatMessageModel message) {
        this.chatEvent.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$8$1(this, message));
    }

    @Override // com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest
    public Object dbOperation(Object obj) {
        MessageHistory buildMessageHistory = this.chatEvent.fragment.buildMessageHistory(this.chatEvent.fragment.sessionId, this.content, MessageType.BIG_EMJ, 0, this.chatEvent.fragment.sessionSource);
        ChatMessageModel chatMessageModel = new ChatMessageModel(buildMessageHistory);
        // Saving before sendNodeMessage means the row exists even if starting the send throws.
        buildMessageHistory.save();
        ChatListAdapter chatListAdapter = this.chatEvent.fragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    @Override // com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest
    public void onDbOperationFinishInUI(Object requestObject, Object dbOperationResult) {
        // The cast requires dbOperation to have returned a ChatMessageModel.
        this.chatEvent.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$8$1(this, (ChatMessageModel) dbOperationResult));
    }
}
