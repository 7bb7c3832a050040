/*
 * Second stage of sending an image. dbOperation saves the history. onDbOperationFinish then
 * attaches an ImageSendImpl callback and uploads the image file bytes with an ImageUploadResponse.
 * It extends DBRequest, so its finish step is onDbOperationFinish, not the InUI variant used by
 * the other stages.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.ImageSendImpl;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$48$1 extends DBRequest{
	private ChatMessageModel messageModel;
	private ChatContentFragment$48 parentRequest;
	private MessageHistory messageHistory;
	
	ChatContentFragment$48$1(final ChatContentFragment$48 parentRequest,Object request, ChatMessageModel messageModel, MessageHistory messageHistory){
		super(null);
		this.parentRequest = parentRequest;
		this.messageModel = messageModel;
		this.messageHistory = messageHistory;
	}
	@Override
	public Object dbOperation(Object request) {
		messageModel.getMessageHistory().save();
		return messageModel;
	}

	@Override
	public void onDbOperationFinish(Object request, Object response) {
		final ChatMessageModel messageModel = (ChatMessageModel) response;
		
		// 1 创建一个图片发送回调实现
		final ChatListAdapter chatAdapter = parentRequest.fragment.chatAdapter;
		final ImageSendImpl snCallback = new ImageSendImpl(messageModel);
		// The callback is set before the upload starts, so the model already carries it when the
		// upload response handler runs.
		messageModel.setMessagSendCallBack(snCallback);
		
		// 2 上传图片
		final ImageUploadResponse imageUploadResponse = new ImageUploadResponse(snCallback,
				messageModel);
		// data4 is parsed as a flag, and only when it is true is data5 sent as the last argument;
		// otherwise null is sent. Boolean.parseBoolean is case-insensitive and returns false for
		// null: "TRUE" gives true, "yes" gives false.
		ServiceProvider.uploadPhotoOnly(
				imageUploadResponse, 
				Methods.readFileBytes(parentRequest.imagePath),
				"",Boolean.parseBoolean(messageHistory.data4),
				(Boolean.parseBoolean(messageHistory.data4)) ? messageHistory.data5 : null);
						
	}
}
