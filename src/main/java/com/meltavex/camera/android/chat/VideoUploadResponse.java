/*
 * Network callback for a chat video upload: progress, completion, success and error events each
 * post a small Runnable to the application handler that updates the ChatMessageModel's send status
 * or notifies the MessageSendCallBack. On success the returned content string is saved into the
 * message history and the message is sent onward unless isSaved was set; on error the history is
 * marked failed unless it was already sent. After a response, this request's entries keyed by
 * local id are removed from ChatContentFragment's caches.
 */
package com.meltavex.camera.android.chat;

import android.os.Handler;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.net.INetUploadProgressResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class VideoUploadResponse extends INetResponseAdapter implements INetUploadProgressResponse {
    public MessageSendCallBack sendCallBack = null;
    public ChatMessageModel chatMessage = null;
    private Handler mHandler;
    /**
     * Last value from onUploadProgress, read by VideoUploadResponse$5 as the divisor; starts at 1.
     */
    int progress;

    public VideoUploadResponse(MessageSendCallBack messageSendCallBack, ChatMessageModel chatMessageModel) {
        this.progress = 1;
        this.sendCallBack = messageSendCallBack;
        this.chatMessage = chatMessageModel;
        this.mHandler = RenrenApplication.getApplicationHandler();
    }

    @Override
    public final void onUploadStart() {
    }

    /**
     * Posted runnables read these fields when they run, so swapping them before a pending runnable
     * runs changes its target.
     */
    public final void setMessageAndCallBack(ChatMessageModel chatMessageModel, MessageSendCallBack messageSendCallBack) {
        this.sendCallBack = messageSendCallBack;
        this.chatMessage = chatMessageModel;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        Methods.logTrace(null, "chat", "upload video response ---" + jsonObject.toString());
        this.mHandler.post(new VideoUploadResponse$1(this));
        MessageHistory messageHistory = this.chatMessage.getMessageHistory();
        // Stores the server's content string in data0 and persists it before any onward send.
        messageHistory.data0 = jsonObject.getString("content");
        messageHistory.save();
        // isSaved acts as a one-shot skip: when set it is cleared and sendNodeMessage is not
        // called for this response.
        if (this.chatMessage.isSaved) {
            this.chatMessage.isSaved = false;
        } else {
            this.chatMessage.sendNodeMessage();
        }
    }

    @Override
    public final void onError(JsonObject jsonObject) {
        this.mHandler.post(new VideoUploadResponse$2(this));
        Methods.logTrace(null, "chat", "upload video response ---" + jsonObject.toJsonString());
        MessageHistory messageHistory = this.chatMessage.getMessageHistory();
        // A message already marked sent is never downgraded to failed.
        if (messageHistory.status != MessageStatus.SEND_SUCCESS) {
            messageHistory.status = MessageStatus.SEND_FAILED;
        }
        T.v("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s",
                messageHistory.type, messageHistory.status, messageHistory.data0, messageHistory.data1,
                messageHistory.msgKey, messageHistory.localId);
        messageHistory.save();
        // The error callback fires only when a callback is set and the message is not already
        // sent.
        if (this.sendCallBack != null && messageHistory.status != MessageStatus.SEND_SUCCESS) {
            this.mHandler.post(new VideoUploadResponse$3(this));
        }
    }

    @Override
    public final void onUploadProgress(int i) {
        // Stored before posting so a later completion event divides by the latest value.
        this.progress = i;
        this.mHandler.post(new VideoUploadResponse$4(this, i));
    }

    @Override
    public final void onUploadComplete(int i) {
        this.mHandler.post(new VideoUploadResponse$5(this, i));
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        super.response(iNetRequest, jsonValue);
        // Runs after the base handling on every call, so both cache entries for this local id are
        // dropped whether the upload succeeded or failed.
        ChatContentFragment.videoResponseCache.remove(this.chatMessage.getMessageHistory().localId);
        ChatContentFragment.requestWrapperCache.remove(this.chatMessage.getMessageHistory().localId);
    }
}
