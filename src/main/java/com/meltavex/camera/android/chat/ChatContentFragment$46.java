/*
 * First stage of sending a secret image. dbOperation builds a SECRET_IMAGE history, but only for
 * single chats. onDbOperationFinishInUI fills in the play time, the image path and a read state,
 * wraps the history in a model and queues the stage that saves, uploads and shows it.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$46 extends DBInUiRequest{
	final ChatContentFragment fragment;
	final int playTime;
	final String imagePath;
	ChatContentFragment$46(final ChatContentFragment fragment, 
			Object request,
			int playTime,String imagePath){
		super(null);
		this.fragment = fragment;
		this.playTime = playTime;
		this.imagePath = imagePath;
	}
	@Override
	public Object dbOperation(Object request) {
		return buildSecretImageHistory();
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		MessageHistory messageHistory = (MessageHistory) response;
		sendSecretImage(messageHistory);
	}
	
	private MessageHistory buildSecretImageHistory(){
		MessageHistory messageHistory = null;
		// Only SINGLE yields a history. GROUP shows a toast and returns null, and any other source
		// also returns null; in both cases sendSecretImage does nothing.
		switch(fragment.sessionSource){
			case SINGLE:
				messageHistory = fragment.buildMessageHistory(fragment.sessionId, "", MessageType.SECRET_IMAGE, 0,
		                fragment.sessionSource);
				break;
			case GROUP:
				Methods.showToast("群聊暂时不支持发私密图片", false);
				break;
		}
		return messageHistory;
	}
	
	private void sendSecretImage(MessageHistory messageHistory){
		if (messageHistory != null) {
			messageHistory.playTime = playTime;
			messageHistory.data2 = imagePath;
			// data3 starts as the literal CANREAD for each new secret image.
			messageHistory.data3 = "CANREAD";
			final ChatMessageModel messageModel = new ChatMessageModel(
					messageHistory);			

			// Nothing is added to the list here; the queued stage adds the message after saving
			// and starting the upload.
			DBEvent.sendDbRequest(new ChatContentFragment$46$1(this, messageModel, messageModel));
		}
	}
	
}
