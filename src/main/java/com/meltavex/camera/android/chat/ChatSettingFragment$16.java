/*
 * Database request that writes the notification switch state into the contact or the room record,
 * chosen by the current message source, and saves that record. For any other source nothing is
 * written, and no UI step follows.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatSettingFragment$16 extends SampleDBUIRequest {
	private ChatSettingFragment fragment;
	ChatSettingFragment$16(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void dbOperation() {
		switch(this.fragment.messageSource) {
			case SINGLE: {
				this.fragment.contact.isSendNotification = this.fragment.notificationEnabled;
				this.fragment.contact.save();
				break;
			}
			case GROUP: {
				this.fragment.room.isSendNotification = this.fragment.notificationEnabled;
				this.fragment.room.save();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onDbOperationFinishInUI() {
	}
}
