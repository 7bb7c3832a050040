/*
 * Second stage of sending a secret image. dbOperation saves the history, attaches a
 * SecretImageSendImpl callback and starts the photo upload with an ImageSecretUploadResponse that
 * carries the play time. onDbOperationFinishInUI then adds the model to the chat list.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.SecretImageSendImpl;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$46$1 extends DBInUiRequest{
	private ChatMessageModel messageModel;
	private ChatContentFragment$46 parentRequest;
	
	ChatContentFragment$46$1(final ChatContentFragment$46 parentRequest,ChatMessageModel request, ChatMessageModel messageModel){
		// The model is passed as the request, so dbOperation receives it as its argument. The
		// caller passes the same model for both parameters, so the request and the messageModel
		// field are one object.
		super(request);
		this.parentRequest = parentRequest;
		this.messageModel = messageModel;
	}
	@Override
	public Object dbOperation(Object request) {
		ChatMessageModel messageModel = (ChatMessageModel) request;
		messageModel.getMessageHistory().save();
		final ChatListAdapter chatAdapter = parentRequest.fragment.chatAdapter;
		final SecretImageSendImpl snCallback = new SecretImageSendImpl(
				messageModel);
		messageModel.setMessagSendCallBack(snCallback);
		// The upload is started before the model is returned, so the message appears in the list
		// only after the upload has been requested.
		ServiceProvider.uploadPhotoOnly(
				new ImageSecretUploadResponse(parentRequest.playTime,
						snCallback, this.messageModel),
				Methods.readFileBytes(parentRequest.imagePath), null, false, null);
		return messageModel;
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		final ChatMessageModel messageModel = (ChatMessageModel) response;
		parentRequest.fragment.chatAdapter.addMessageToListView(messageModel, true);
	}
}
