/*
 * Database request that stores a text chat message for one user and then sends it.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

final class Methods$2 extends SampleDBUIRequest {

	private long targetUid;
	private String text;

	Methods$2(long targetUid, String text) {
		this.targetUid = targetUid;
		this.text = text;
	}

	@Override
	public final void dbOperation() {
		// Other fields get empty strings and 0, and data0 carries the text; the record is saved
		// before it is wrapped and sent.
		final MessageHistory msg = ChatUtil.createSingleMessage(targetUid, "", "",
				MessageType.TEXT, 0);
		msg.data0 = text;
		msg.save();
		ChatMessageModel chatMsg = new ChatMessageModel(msg);
		chatMsg.sendNodeMessage();
	}

	/**
	 * Nothing runs on the UI side after the save and send.
	 */
	@Override
	public final void onDbOperationFinishInUI() {
	}
}
