/*
 * Message for the kick request. It first lets IqNodeMessage process every status change. Then, for
 * statuses 3 and 5, it posts ChatSettingFragment$GroupMembersAdapter$2$2$1 to the application
 * handler to clear the overlay; other statuses need no local step.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$GroupMembersAdapter$2$2 extends IqNodeMessage {
	final ChatSettingFragment$GroupMembersAdapter$2 outer;

	ChatSettingFragment$GroupMembersAdapter$2$2(
			ChatSettingFragment$GroupMembersAdapter$2 outer, Iq iq,
			ResponseActionHandler handler) {
		super(iq, handler);
		this.outer = outer;
	}

	@Override
	public void onStatusChanged(int status) {
		super.onStatusChanged(status);
		switch (status) {
		case 3:
		case 5: {
			RenrenApplication.getApplicationHandler().post(
					new ChatSettingFragment$GroupMembersAdapter$2$2$1(
							this));
			break;
		}
		default: {
			break;
		}
		}
	}
}
