/*
 * Response handler for an upload whose JSON carries img_head, run before the video file itself is
 * sent. On success it stores img_head in data1, saves the history, caches a VideoUploadResponse
 * under the history's localId and uploads the video bytes. On error it marks the history
 * SEND_FAILED, saves it, shows the server's error_msg and posts a callback error to the
 * application handler.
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

final class ChatContentFragment$42 extends INetResponseAdapter{
	private MessageSendCallBack callBack;
	private String videoPath;
	final ChatMessageModel messageModel;
	ChatContentFragment$42(final ChatMessageModel messageModel,MessageSendCallBack callBack,String path){
		this.messageModel = messageModel;
		this.callBack = callBack;
		this.videoPath = path;
	}
    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        // data1 is saved before the video upload, so the stored history keeps this value even if
        // the later upload fails.
        this.messageModel.getMessageHistory().data1 = response
                .getString("img_head");
        this.messageModel.getMessageHistory().save();
        
        VideoUploadResponse videoResponse = new VideoUploadResponse(callBack,messageModel);
        
        // The response is cached under the history's localId before uploadFile is called.
        ChatContentFragment.videoResponseCache.put(messageModel.getMessageHistory().localId, videoResponse);

        // The whole video file is read into one byte array before uploadFile is called.
        ServiceProvider.uploadFile(
        		videoResponse,
        		Methods.readFileBytes(this.videoPath),
        		ChatContentFragment.access$7600(messageModel));
       
    }

    @Override
    public final void onError(JsonObject error) {
        MessageHistory messageHistory = this.messageModel.getMessageHistory();

        // The failed status is saved before the toast and the posted callback, so the stored
        // status is SEND_FAILED whatever the callback does.
        messageHistory.status = MessageStatus.SEND_FAILED;
        messageHistory.save();
        Methods.showToast(error.getString("error_msg"), false);
        // onSendError runs later through the application handler, not directly inside onError.
        RenrenApplication.getApplicationHandler().post(
                new ChatContentFragment$42$1(this));
    }
    
}
