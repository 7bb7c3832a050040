/*
 * Database request that builds a plain text message from the note typed in the dialog, saves it,
 * sends it and dispatches it to chat listeners. sendShare queues it after the feed request, only
 * when the note is not blank.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.chat.ChatMessageDispatcher;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class FeedDialogForShare$7 extends DBInUiRequest<ChatMessageModel, Object> {
private long chatId;
private FeedDialogForShare share;
private MessageSource source;
private String text;

FeedDialogForShare$7(final FeedDialogForShare share, final Object reqObj, final long chatId, final String text, final MessageSource source) {
    super(null);
    this.share = share;
    this.chatId = chatId;
    this.text = text;
    this.source = source;
}

public ChatMessageModel dbOperation(final Object o) {
    // buildHistory uses chatId as the session id and, for a GROUP source, attaches the dialog's
    // room field.
    final MessageHistory buildHistory = this.share.buildHistory(this.chatId, this.text, MessageType.TEXT, this.source);
    buildHistory.save();
    final ChatMessageModel chatMessageModel = new ChatMessageModel(buildHistory);
    // No send callback is attached, unlike the feed copy in $6.
    chatMessageModel.setMessagSendCallBack(null);
    chatMessageModel.sendNodeMessage();
    // The saved history is passed on to ChatMessageDispatcher listeners after the send call.
    ChatMessageDispatcher.getInstance().dispatch(chatMessageModel.getMessageHistory());
    return chatMessageModel;
}

public void onDbOperationFinishInUI(final Object o, final ChatMessageModel model) {
}
}
