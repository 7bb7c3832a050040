/*
 * Send callbacks for one group-invite message. An update reloads the open chat list for the
 * recipient's session. A failure logs the message fields and marks the message failed, and a
 * success marks it sent; both persist the new status with save.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class LbsInviteFrientsFragment$8$1 extends BaseSendAction {

	private MessageHistory history;
	private LbsInviteFrientsFragment$8 outer ;
	
	/**
	 * The first history goes to the superclass and the second is kept for the callbacks; $8 passes
	 * the same object as both.
	 */
	LbsInviteFrientsFragment$8$1(LbsInviteFrientsFragment$8 outer,MessageHistory history,MessageHistory historytmp) {
		super(history);
		this.outer = outer ;
		this.history = historytmp;
	}

	@Override
	public final void onSendUpdate() {
		Methods.logTrace(null, "LbsInvite", "onUpdate");
		// sessionId holds the recipient's userId as a decimal string, so parseLong yields the
		// chatListAdapters key. Nothing is reloaded when no adapter is registered for that
		// session.
		if (Variables.chatListAdapters.containsKey(Long
				.parseLong(history.sessionId)))
			Variables.chatListAdapters
			.get(Long.parseLong(history.sessionId)).loadMessages();
	}

	@Override
	public final void onSendFailed(boolean error) {
		T
		.v("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s",
				new Object[] {
				this.history.type,
				this.history.data0,
				this.history.data1,
				Long.valueOf(this.history.msgKey),
				this.history.localId });
		this.history.status = MessageStatus.SEND_FAILED;
		this.history.save();
	}

	@Override
	public final void onSendSuccess() {
		this.history.status = MessageStatus.SEND_SUCCESS;
		this.history.save();
	}
}
