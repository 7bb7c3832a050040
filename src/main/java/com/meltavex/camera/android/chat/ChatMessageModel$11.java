/*
 * Send action for one ChatMessageModel that records how the send ended and reports it to a
 * MessageSendCallBack. onSendSuccess and onSendFailed set the message's status and save it. They
 * then post a Runnable to the application handler, and that Runnable calls the callback. onUpdate
 * refreshes the chat list adapter registered in Variables.chatListAdapters for the message's
 * session. The model and callBack fields are package-visible so those Runnables can read them
 * through their outer reference.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.utils.TLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatMessageModel$11 extends BaseSendAction {
	final ChatMessageModel model;
	final MessageSendCallBack callBack;
	ChatMessageModel$11(ChatMessageModel model,
			MessageHistory messageHistory,
			MessageSendCallBack callBack) {
		super(messageHistory);
		this.model = model;
		this.callBack = callBack;
	}

	@Override
	public final void onUpdate() {
		Methods.logWithTag(null, "sendlog", "onUpdate");
		// The session id is parsed as the long map key, and a non-numeric id throws
		// NumberFormatException. When no adapter is registered for the session, nothing is
		// refreshed.
		if (Variables.chatListAdapters.containsKey(
				Long.parseLong(model.messageHistory.sessionId))) {
			Variables.chatListAdapters
					.get(
							Long.parseLong(model.messageHistory.sessionId))
					.refreshMessages();
		}

	}

	@Override
	public final void onSendFailed(boolean error) {
		TLog.f("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s",
				model.messageHistory.type,
				model.messageHistory.data0, 
				model.messageHistory.data1, 
				model.messageHistory.msgKey, 
				model.messageHistory.localId);
		// The failed status is saved before the Runnable is posted, so the stored record is
		// already marked failed when the callback runs.
		model.messageHistory.status = MessageStatus.SEND_FAILED;
		model.messageHistory.save();
		RenrenApplication.getApplicationHandler().post(new ChatMessageModel$11$2(this, error));
	}

	@Override
	public final void onSendSuccess() {
		Methods.log("sendSuccess ======>>>>>  " + model.messageHistory.data2);
		T.v("UI: sendSuccess :type=%s,data(%s, %s), msgkey=%d, localid=%s",
				model.messageHistory.type,
				model.messageHistory.data0, 
				model.messageHistory.data1, 
				model.messageHistory.msgKey, 
				model.messageHistory.localId);
		Methods.logWithTag(null, "sendlog", "sendSuccess");
		// As in onSendFailed, the saved status comes before posting, so the callback sees
		// SEND_SUCCESS persisted.
		model.messageHistory.status = MessageStatus.SEND_SUCCESS;
		model.messageHistory.save();
		RenrenApplication.getApplicationHandler().post(new ChatMessageModel$11$1(this));
	}
}
