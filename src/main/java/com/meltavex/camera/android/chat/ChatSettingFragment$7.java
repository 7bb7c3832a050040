/*
 * Database request queued by onResume when pendingReload is set. It reloads the room or the
 * contact from storage, logging the name before and after the reload. Then, on the UI thread, it
 * rebuilds the view, updates the title and clears pendingReload.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$7 extends SampleDBUIRequest {
	private ChatSettingFragment fragment;

	ChatSettingFragment$7(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void dbOperation() {
		if(this.fragment.messageSource == MessageSource.GROUP) {
			Methods.logTrace(null, "screen", "room name before --"+this.fragment.room.roomName);
			this.fragment.room.reload();	
			Methods.logTrace(null, "screen", "room name after --"+this.fragment.room.roomName);
		} else {
			this.fragment.contact.reload();		
			Methods.logTrace(null, "screen", "room name--"+this.fragment.contact.userName);

		}
	}

	@Override
	public void onDbOperationFinishInUI() {
		// initView still sees pendingReload as true here, so for a group it refetches members
		// through ChatSettingFragment$8 instead of reusing contactList.
		this.fragment.initView();
		this.fragment.updateTitle();
		this.fragment.pendingReload = false;
	}
}
