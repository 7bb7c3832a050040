/*
 * Runnable posted by ChatMessageModel$11.onSendSuccess that calls the success callback held by
 * that send action. When the callback is null, it only logs the message's type, data0, data1,
 * msgKey and localId.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.utils.T;

class ChatMessageModel$11$1 implements Runnable {
	private ChatMessageModel$11 outer;
	ChatMessageModel$11$1(ChatMessageModel$11 outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		if(outer.callBack !=null){
			outer.callBack.onSendSuccess();
		}
		else{
			T.v("UI: CallBack is NULL in onSendSuccess:type=%s,data(%s, %s), msgkey=%d, localid=%s",
					outer.model.messageHistory.type,
					outer.model.messageHistory.data0, 
					outer.model.messageHistory.data1, 
					outer.model.messageHistory.msgKey, 
					outer.model.messageHistory.localId);
		}
	}
}
