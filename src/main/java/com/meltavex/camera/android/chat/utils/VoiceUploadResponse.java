/*
 * Handles the reply to a voice upload. On success it stores url in data0 and mp3url in data3 of
 * the message history, saves it, and continues with sendNodeMessage. On error it marks the history
 * SEND_FAILED, saves it, and posts the message's send callback to the application handler.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.utils.json.JsonObject;

public class VoiceUploadResponse extends INetResponseAdapter {
    public MessageSendCallBack sendCallBack = null;
    public ChatMessageModel chatMessage;

    public VoiceUploadResponse(MessageSendCallBack callBack, ChatMessageModel chatMessage) {
        this.sendCallBack = callBack;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        final String url = response.getString("url");
        final String mp3Url = response.getString("mp3url");
        new StringBuilder("URL----").append(url);
        new StringBuilder("mp3URL----").append(mp3Url);
        MessageHistory messageHistorys = chatMessage.getMessageHistory();
        messageHistorys.data0 = url;
        messageHistorys.data3 = mp3Url;
        // The updated history is put back on the model and saved before sendNodeMessage runs, so
        // the stored record already holds both URLs when sending continues.
        chatMessage.setMessageHistory(messageHistorys);

        messageHistorys.save();
        chatMessage.sendNodeMessage();
    }

    @Override
    public final void onError(JsonObject response) {
        new StringBuilder("Response is error").append(response.toString());
        MessageHistory history = chatMessage.getMessageHistory();
        // The failure is saved before the callback is posted. The callback comes from
        // chatMessage.getSendCallBack(), not from the sendCallBack field set in the constructor.
        history.status = MessageStatus.SEND_FAILED;
        T.v("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s",
                history.type, history.status, history.data0, history.data1, history.msgKey, history.localId);
        // 存入messagehistory入数据
        history.save();
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // Every upload error reports isNetworkError as true.
                chatMessage.getSendCallBack().onSendError(true);
            }
        });
    }

}
