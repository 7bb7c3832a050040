/*
 * Builds and sends one group-invite chat message per selected friend inside a database request;
 * sendInvites uses it when groupSource is 0. Each MessageHistory carries the group's id, type,
 * name, description and head URL, is marked as sending from the current user, and goes to a send
 * request together with a callback action that records its final status. When the database work
 * finishes, the success toast is shown on the UI thread.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.widget.Toast;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.utils.Variables;

class LbsInviteFrientsFragment$8 extends SampleDBUIRequest {

	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$8(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dbOperation() {
		for (FriendItem item : this.fragment.selectedItems) {

			MessageHistory historytmp = new MessageHistory();
			historytmp.type = MessageType.LBS_GROUP_INVITE;
			historytmp.source = MessageSource.SINGLE;
			historytmp.status = MessageStatus.SEND_ING;
			historytmp.direction = MessageDirection.SEND_TO_SERVER;
			// The session is keyed by the recipient's userId, which the callback later parses back
			// to find the matching chat list.
			historytmp.sessionId = String.valueOf(item.userId);
			historytmp.data0 = String.valueOf(this.fragment.groupId);
			historytmp.data1 = String.valueOf(this.fragment.groupInfo.groupType);
			historytmp.data2 = this.fragment.groupInfo.groupName;
			historytmp.data3 = this.fragment.groupInfo.description;
			historytmp.data4 = this.fragment.groupInfo.groupHeadUrl;
			historytmp.fname = Variables.user_name;
			historytmp.speaker = Contact.getContact(
					String.valueOf(Variables.user_id),
					Variables.user_name, Variables.head_url);

			final MessageHistory history = historytmp;
			// A new callback action is made for every message, so each one updates and saves only
			// its own history.
			BaseSendAction action = new LbsInviteFrientsFragment$8$1(this,history,historytmp);
			new LbsInviteFrientsFragment$8$2(this,history.getMessageNode(),
					action, action).send();

		}
	}
	
	@Override
	public void onDbOperationFinishInUI() {
		// The toast is shown once after the loop, whatever each send's outcome; individual results
		// reach only the callback actions.
		Toast.makeText(this.fragment.hostActivity,this.fragment.toastMessage, Toast.LENGTH_SHORT).show();
	}
}
