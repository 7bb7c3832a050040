/*
 * Connects one invite chat message's status updates to a send action, so the action learns of a
 * failed delivery as well as the base message handling.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

class LbsInviteFrientsFragment$8$2 extends ChatResponsableMessage {

	/**
	 * Set once in the constructor; it receives onSendFailed(true) when a failing status arrives.
	 */
	private BaseSendAction action;
	private LbsInviteFrientsFragment$8 outer ;
	
	LbsInviteFrientsFragment$8$2(LbsInviteFrientsFragment$8 outer,Message message,ResponseActionHandler handler,BaseSendAction action) {
		super(message, handler);
		this.outer = outer ;
		this.action = action;
	}

	/**
	 * Statuses 3 and 5 mark the invite as failed. All other statuses are handled only by the
	 * superclass.
	 */
	@Override
	public void onStatusChanged(int status) {
		// The superclass sees every status first, so the failure report is added on top of the
		// base handling and does not replace it.
		super.onStatusChanged(status);
		switch (status) {
		case 3:
		case 5:
			action.onSendFailed(true);
			break;
		}
	}
}
