/*
 * Background database request queued by loadArguments. It reloads the contact for single chats, or
 * otherwise the room, skipping whichever is null; there is no UI step.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

class ChatSettingFragment$6 extends NoArgDBRequest {
	private ChatSettingFragment fragment;

	ChatSettingFragment$6(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void dbOperation() {
		if(this.fragment.messageSource == MessageSource.SINGLE && this.fragment.contact != null) {
			this.fragment.contact.reload();
		}
		else if(this.fragment.room != null) {
			this.fragment.room.reload();
		}
	}
}
