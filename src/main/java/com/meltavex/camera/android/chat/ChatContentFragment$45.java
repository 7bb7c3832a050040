/*
 * DB request that updates the stored session for the fragment's session id with the given content.
 * Only dbOperation is overridden here.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$45 extends SampleDBUIRequest {
	private String content;
	private ChatContentFragment fragment;

	ChatContentFragment$45(ChatContentFragment fragment, String content) {
		super();
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	public void dbOperation() {
		Session.updateSession(this.fragment.sessionId, this.content);
	}

}
