/*
 * Database request that copies the shared feed message for the chosen chat, saves it, sends it and
 * dispatches it to chat listeners. sendShare queues it for every send, before any note request.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.chat.ChatMessageDispatcher;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class FeedDialogForShare$6 extends DBInUiRequest<ChatMessageModel, Object> {
private long chatId;
private FeedDialogForShare share;
private MessageSource source;

FeedDialogForShare$6(final FeedDialogForShare share, final Object reqObj, final long chatId, final MessageSource source) {
    super(null);
    this.share = share;
    this.chatId = chatId;
    this.source = source;
}

/**
 * cloneForSend builds the outgoing copy from the dialog's history, with chatId as the session id
 * and source choosing single or group. The copy is saved before sending, and a
 * Feed2TalkSendCallBack is attached so the send result reaches the model.
 */
public ChatMessageModel dbOperation(final Object o) {
    final MessageHistory cloneForSend = this.share.cloneForSend(this.share.history, this.chatId, this.source);
    cloneForSend.save();
    final ChatMessageModel chatMessageModel = new ChatMessageModel(cloneForSend);
    chatMessageModel.setMessagSendCallBack(new Feed2TalkSendCallBack(chatMessageModel));
    chatMessageModel.sendNodeMessage();
    ChatMessageDispatcher.getInstance().dispatch(chatMessageModel.getMessageHistory());
    return chatMessageModel;
}

/**
 * No follow-up after the operation finishes.
 */
public void onDbOperationFinishInUI(final Object o, final ChatMessageModel model) {
}
}
