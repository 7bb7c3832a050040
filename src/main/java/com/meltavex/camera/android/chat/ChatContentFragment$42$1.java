/*
 * Posted on the video upload error path; it reports the failure, with true, through the send
 * callback stored on the shared message model.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$42$1 implements
		Runnable {
	private ChatContentFragment$42 parentRequest;
	
	ChatContentFragment$42$1(ChatContentFragment$42 parentRequest){
		this.parentRequest = parentRequest;
	}
	@Override
	public void run() {
		parentRequest.messageModel.getSendCallBack().onSendError(true);
	}
}
