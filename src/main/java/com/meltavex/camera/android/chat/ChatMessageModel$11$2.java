/*
 * Runnable posted by ChatMessageModel$11.onSendFailed that reports the failure to the send
 * action's callback. When the callback is null, it logs the message's type, data0, data1, msgKey
 * and localId instead.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.utils.T;

class ChatMessageModel$11$2 implements Runnable {
	private ChatMessageModel$11 outer;
	/**
	 * The flag onSendFailed received, passed unchanged to onSendError.
	 */
	private boolean isError;

	ChatMessageModel$11$2(ChatMessageModel$11 outer, boolean isError) {
		this.outer = outer;
		this.isError = isError;
	}
	
	@Override
	public void run() {
		if(outer.callBack !=null){
			outer.callBack.onSendError(isError);
		}
		else{
			T.v("UI: CallBack is NULL in onSendFailed :type=%s,data(%s, %s), msgkey=%d, localid=%s",
					outer.model.messageHistory.type,
					outer.model.messageHistory.data0, 
					outer.model.messageHistory.data1, 
					outer.model.messageHistory.msgKey, 
					outer.model.messageHistory.localId);
		}
	}
}
