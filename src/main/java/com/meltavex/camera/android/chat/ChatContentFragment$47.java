/*
 * First stage of sending a secret gift. dbOperation builds a SECRET_GIFT history for single chats
 * only, using the trade id as its content. onDbOperationFinishInUI copies the gift details onto
 * the history and queues the stage that saves, sends and shows it. Each gift string is stored
 * exactly as passed in.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatContentFragment$47 extends DBInUiRequest{
	final ChatContentFragment fragment;
    private String giftPostscript;
    private String giftImg;
    private String giftActUrl;
    private String giftActUrlForIos;
    private String giftName;
    private String giftLevel;
    private String giftState;
    private String giftRecordId;
    
	ChatContentFragment$47(final ChatContentFragment fragment, 
			Object request,String tradeId,String giftState,String giftPostscript,String giftImg,String giftActUrl, String giftActurlForIos, 
			String giftName,String giftLevel){
		super(null);
		this.fragment = fragment;
		// The tradeId argument is kept as giftRecordId and used three times: as the history
		// content, as recordId and as data0.
		this.giftRecordId = tradeId;
		this.giftState = giftState;
		this.giftPostscript = giftPostscript;
		this.giftImg = giftImg;
		this.giftActUrl = giftActUrl;
		this.giftActUrlForIos = giftActurlForIos;
		this.giftName = giftName;
		this.giftLevel = giftLevel;
	}
	@Override
	public Object dbOperation(Object request) {
		return buildGiftHistory();
	}

	@Override
	public void onDbOperationFinishInUI(Object request, Object response) {
		MessageHistory messageHistory = (MessageHistory) response;
		sendGift(messageHistory);
	}
	
	private MessageHistory buildGiftHistory(){
		MessageHistory messageHistory = null;
		// Only SINGLE builds a history. GROUP shows a toast and returns null, which makes sendGift
		// do nothing; any other source also returns null.
		switch(fragment.sessionSource){
			case SINGLE:
				messageHistory = fragment.buildMessageHistory(fragment.sessionId, giftRecordId, MessageType.SECRET_GIFT, 0,
		                fragment.sessionSource);
				break;
			case GROUP:
				Methods.showToast("群聊暂时不支持发私密图片", false);
				break;
		}
		return messageHistory;
	}
	
	private void sendGift(MessageHistory messageHistory){
		if (messageHistory != null) {
			messageHistory.recordId = giftRecordId;
			messageHistory.secretGiftState = giftState;
			messageHistory.secretGiftPostscript = giftPostscript;
			messageHistory.secretGiftImg = giftImg;
			messageHistory.secretGiftActurl = giftActUrl;
			// The sender is the current user_id from Variables and the receiver is the session id,
			// both stored as strings.
			messageHistory.secretFromId = String.valueOf(Variables.user_id);
			messageHistory.secretToId = fragment.sessionId + "";
			messageHistory.secretGiftActurlForIos = giftActUrlForIos;
			messageHistory.secretGiftName = giftName;
			messageHistory.secretGiftLevel = giftLevel;
			messageHistory.data0 = giftRecordId;
			// Each gift sent from here starts with secretServiceState set to 2.
			messageHistory.secretServiceState = 2;
			
			final ChatMessageModel messageModel = new ChatMessageModel(
					messageHistory);			
			

			// The model is passed both as the request and as the field, so the save and
			// sendNodeMessage act on the same object.
			DBEvent.sendDbRequest(new ChatContentFragment$47$1(this, messageModel, messageModel));
		}
	}
	

}
