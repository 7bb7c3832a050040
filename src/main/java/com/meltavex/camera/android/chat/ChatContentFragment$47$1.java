/*
 * Second stage of sending a secret gift. dbOperation saves the history, attaches a
 * SecretGiftSendImpl callback and calls sendNodeMessage on the model. onDbOperationFinishInUI then
 * adds the model to the chat list.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.SecretGiftSendImpl;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$47$1 extends DBInUiRequest{
	private ChatMessageModel messageModel;
	private ChatContentFragment$47 parentRequest;
	
	ChatContentFragment$47$1(final ChatContentFragment$47 parentRequest,ChatMessageModel request, ChatMessageModel messageModel){
		super(request);
		this.parentRequest = parentRequest;
		this.messageModel = messageModel;
	}
	@Override
	public Object dbOperation(Object request) {
		ChatMessageModel messageModel = (ChatMessageModel) request;
		messageModel.getMessageHistory().save();
		final ChatListAdapter chatAdapter = parentRequest.fragment.chatAdapter;
		final SecretGiftSendImpl snCallback = new SecretGiftSendImpl(
				messageModel);
		messageModel.setMessagSendCallBack(snCallback);
		
		// The caller sets this field to the same object as the request, so the callback set just
		// above is already on the model that sends.
		this.messageModel.sendNodeMessage();
		return messageModel;
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		final ChatMessageModel messageModel = (ChatMessageModel) response;
		parentRequest.fragment.chatAdapter.addMessageToListView(messageModel, true);
	}
}
