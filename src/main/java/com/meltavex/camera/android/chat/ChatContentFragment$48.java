/*
 * First stage of sending an image. dbOperation builds an IMAGE history for the current session.
 * onDbOperationFinishInUI stores the image path and two extra strings on it, adds it to the chat
 * list and queues the stage that saves and uploads it.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$48 extends DBInUiRequest{
	final ChatContentFragment fragment;
	final String imagePath;
	private String extraData;
    private String extraOther;
	ChatContentFragment$48(final ChatContentFragment fragment, 
			Object request,
			String imagePath, String extraData, String extraOther){
		super(null);
		this.fragment = fragment;
		this.imagePath = imagePath;
		this.extraData = extraData;
		this.extraOther = extraOther;
	}
	@Override
	public Object dbOperation(Object request) {
		return buildImageHistory();
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		MessageHistory messageHistory = (MessageHistory) response;
		sendImage(messageHistory);
	}
	
	private MessageHistory buildImageHistory(){
		return fragment.buildMessageHistory(fragment.sessionId, "", MessageType.IMAGE, 0,
                fragment.sessionSource);
	}

	private void sendImage(MessageHistory messageHistory){
		if (messageHistory != null) {
			// data2 holds the image path, data3 holds extraData and data6 holds extraOther. The
			// next stage reads the path from imagePath, not from data2.
			messageHistory.data2 = imagePath;
			messageHistory.data3 = extraData;
			messageHistory.data6 = extraOther;
			
			final ChatMessageModel messageModel = new ChatMessageModel(
					messageHistory);			
			// The message is shown before it is saved. The same history is passed on as well,
			// because the next stage reads data4 and data5 from it.
			fragment.chatAdapter.addMessageToListView(messageModel, true);
			DBEvent.sendDbRequest(new ChatContentFragment$48$1(this, null, messageModel, messageHistory));
		}
	}
	
}
