/*
 * Handles the reply to the first step of sending a video. On success it stores the returned
 * img_head in the message's data1, saves it, registers a VideoUploadResponse in the shared cache
 * under the message's local id, and uploads the file's bytes. On error it marks the message
 * SEND_FAILED, saves it, and posts the error callback to the application handler.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.utils.json.JsonObject;

final class ChatContentFragment$37$1 extends INetResponseAdapter {
    private ChatContentFragment$37 outer;
    final ChatMessageModel model;
    private MessageSendCallBack callBack;
    /**
     * Path of the video file; its bytes are read whole into memory when the upload starts.
     */
    private String filePath;

    ChatContentFragment$37$1(ChatContentFragment$37 outerRequest, ChatMessageModel model, MessageSendCallBack callBack, String filePath) {
        this.model = model;
        this.callBack = callBack;
        this.filePath = filePath;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        this.model.getMessageHistory().data1 = response.getString("img_head");
        this.model.getMessageHistory().save();
        VideoUploadResponse videoUploadResponse = new VideoUploadResponse(this.callBack, this.model);
        // The response is cached before the upload begins, so ChatContentFragment$34 can rebind it
        // to a new model if the screen is rebuilt during the upload.
        ChatContentFragment.videoResponseCache.put(this.model.getMessageHistory().localId, videoUploadResponse);
        ServiceProvider.uploadFile(videoUploadResponse, Methods.readFileBytes(this.filePath), ChatContentFragment.access$7600(this.model));
    }

    @Override
    public final void onError(JsonObject response) {
        MessageHistory messageHistory = this.model.getMessageHistory();
        // The failed status is saved before the callback is posted, so the stored message shows
        // the failure even if the callback never runs.
        messageHistory.status = MessageStatus.SEND_FAILED;
        messageHistory.save();
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$37$1$1(this));
    }
}
