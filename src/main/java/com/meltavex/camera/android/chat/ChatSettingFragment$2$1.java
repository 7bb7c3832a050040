/*
 * Database request run when a chat message broadcast arrives. It reloads the room or the contact
 * in the background, then rebuilds the view and the title on the UI thread and clears
 * pendingReload.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatSettingFragment$2$1 extends SampleDBUIRequest {
	private ChatSettingFragment$2 outer;

	ChatSettingFragment$2$1(ChatSettingFragment$2 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void dbOperation() {
		if(this.outer.fragment.messageSource == MessageSource.GROUP) {
			this.outer.fragment.room.reload();
		} else {
			this.outer.fragment.contact.reload();
		}
		// Set so that the following initView fetches group members from the database instead of
		// reusing the old contactList.
		this.outer.fragment.pendingReload = true;
	}

	@Override 
	public void onDbOperationFinishInUI() {
	   this.outer.fragment.initView();
	   this.outer.fragment.updateTitle();
	   this.outer.fragment.pendingReload = false;
	}
}
