/*
 * Handles the first reply of a video send reached through ChatContentFragment$41$1. On success it
 * stores img_large in data1, saves it, posts a list refresh, caches a VideoUploadResponse by local
 * id, and uploads the bytes read from the parent request's videoPath. On error it marks the
 * message SEND_FAILED, saves it, shows the server's error_msg as a toast, and posts the error
 * callback through the fragment's mHandler.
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

final class ChatContentFragment$41$1$1 extends INetResponseAdapter {
    final ChatContentFragment$41$1 outer;
    final ChatMessageModel model;
    private MessageSendCallBack callBack;

    ChatContentFragment$41$1$1(ChatContentFragment$41$1 outer, ChatMessageModel model, MessageSendCallBack callBack) {
        this.outer = outer;
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        // The image value is saved before the refresh is posted, so the list redraw reads the new
        // data1.
        this.model.getMessageHistory().data1 = response.getString("img_large");
        this.model.getMessageHistory().save();
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$41$1$1$1(this));
        VideoUploadResponse videoUploadResponse = new VideoUploadResponse(this.callBack, this.model);
        // The entry is cached before the upload so a rebuilt screen can rebind its callback by the
        // message's local id.
        ChatContentFragment.videoResponseCache.put(this.model.getMessageHistory().localId, videoUploadResponse);
        ServiceProvider.uploadFile(videoUploadResponse,
                Methods.readFileBytes(this.outer.parentRequest.videoPath), ChatContentFragment.access$7600(this.model));
    }

    @Override
    public final void onError(JsonObject jsonObject) {
        MessageHistory messageHistory = this.model.getMessageHistory();
        messageHistory.status = MessageStatus.SEND_FAILED;
        messageHistory.save();
        // The toast text comes from error_msg in the error JSON.
        Methods.showToast(jsonObject.getString("error_msg"), false);
        this.outer.parentRequest.fragment.mHandler.post(new ChatContentFragment$41$1$1$2(this));
    }
}
