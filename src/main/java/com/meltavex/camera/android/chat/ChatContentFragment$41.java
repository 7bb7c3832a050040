/*
 * First stage of sending a video. dbOperation builds a VIDEO MessageHistory for the fragment's
 * current session. onDbOperationFinishInUI stores the video and thumbnail paths on it, shows it in
 * the chat list and queues the second stage, which saves it and uploads the cover.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$41 extends DBInUiRequest{
	final ChatContentFragment fragment;
	final String videoPath;
	final String thumbPath;
	ChatContentFragment$41(final ChatContentFragment fragment, Object request,String videoPath,String thumbPath){
		super(null);
		this.fragment = fragment;
		this.videoPath = videoPath;
		this.thumbPath = thumbPath;
	}
	@Override
	public Object dbOperation(Object request) {
		return buildVideoHistory();
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		MessageHistory messageHistory = (MessageHistory) response;
		saveVideoMessage(messageHistory);
	}
	
	private MessageHistory buildVideoHistory(){
		// Content is empty and the number argument is 0; the session id and source are read from
		// the fragment when this runs.
		return fragment.buildMessageHistory(fragment.sessionId, "", MessageType.VIDEO, 0,
                fragment.sessionSource);
	}
	
	private void saveVideoMessage(MessageHistory messageHistory){
		// A null history ends the send here: nothing is shown and no request is queued.
		if (messageHistory != null) {
			// data3 holds the video path and data4 the thumbnail path. The next stage reads the
			// paths from this object's fields, not from these data slots.
			messageHistory.data3 = videoPath;
			messageHistory.data4 =  thumbPath;
			final ChatMessageModel messageModel = new ChatMessageModel(
					messageHistory);

			// The message is shown before it is saved, because the save happens inside the queued
			// request.
			fragment.chatAdapter.addMessageToListView(messageModel,true);
			DBEvent.sendDbRequest(new ChatContentFragment$41$1(this, null, messageModel));
		}
	}
	

}
