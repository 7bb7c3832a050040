/*
 * Background database request used for quick sends: it builds the share message and an optional
 * note message for one target. dbOperation runs buildShareMessage on the dialog's root message and
 * adds the coordinates and place name when poiAttached is set. It saves the message and adds a
 * text message only when the note has content other than spaces and line breaks. The array then
 * reaches onDbOperationFinishInUI, which queues CommonShareDialog$8$1 to save, dispatch and send.
 */
package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Poi;

// 构建并发送快捷分享消息
class CommonShareDialog$8 extends DBInUiRequest<Object, Object> {
    private long chatId;
    private MessageSource source;
    private String text;
    final CommonShareDialog dialog;

    /**
     * paramObject is ignored, and the base request receives null.
     */
    CommonShareDialog$8(CommonShareDialog dialog, Object paramObject, long targetId, MessageSource sourceType, String message) {
        super(null);

        this.dialog = dialog;

        chatId = targetId;
        source = sourceType;
        text = message;
    }

    private ChatMessageModel[] buildMessages() {
        // Slot 0 always holds the share message; slot 1 holds the note message, or null.
        ChatMessageModel[] messages = new ChatMessageModel[2]; // 存储发送分享的时候需要用到的消息
        MessageHistory shareMessageHistory = dialog.buildShareMessage(dialog.messageHistory, chatId, source);
        // poiAttached is set only in the located view state, so the coordinates and name here come
        // from the last successful place reply.
        if (dialog.poiAttached) {
            shareMessageHistory.appMsg.poi = new Poi();
            shareMessageHistory.appMsg.poi.latitudeNode = new XMPPNode("lat");
            shareMessageHistory.appMsg.poi.latitudeNode.setValue(Long.toString(dialog.latGps));
            shareMessageHistory.appMsg.poi.longitudeNode = new XMPPNode("lon");
            shareMessageHistory.appMsg.poi.longitudeNode.setValue(Long.toString(dialog.lonGps));
            shareMessageHistory.appMsg.poi.addressNode = new XMPPNode("address");
            shareMessageHistory.appMsg.poi.addressNode.setValue(dialog.poiName);
        }
        shareMessageHistory.save();
        ChatMessageModel promoteMessageModel = new ChatMessageModel(shareMessageHistory);
        // A null or empty note yields only the share message.
        if (TextUtils.isEmpty(text)) {
            messages[0] = promoteMessageModel;
            messages[1] = null;
        } else if ("".equals(text.replace(" ", "").replace(
                "\r", "").replace("\n", ""))) {
            messages[0] = promoteMessageModel;
            messages[1] = null;
        } else {
            // 构建一条附加的信息
            MessageHistory additionalMessageHistory = dialog.createMessageHistory(chatId, text, MessageType.TEXT, source);
            additionalMessageHistory.save();

            // 构建用户的留言
            ChatMessageModel addMessageModel = new ChatMessageModel(additionalMessageHistory);
            messages[0] = promoteMessageModel;
            messages[1] = addMessageModel;
        }
        return messages;
    }

    // 信息写入到数据库
    private void dispatchMessages(ChatMessageModel[] messages) {
        // The second request is queued from the UI callback, after the messages are built.
        DBEvent.sendDbRequest(new CommonShareDialog$8$1(this, null, messages));
    }

    @Override
    public Object dbOperation(Object paramObject) {
        return this.buildMessages();
    }

    @Override
    public void onDbOperationFinishInUI(Object paramObject, Object result) {
        ChatMessageModel[] messages = (ChatMessageModel[]) result;
        this.dispatchMessages(messages);
    }
}
