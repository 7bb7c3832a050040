package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Variables;

/**
 * Hands a saved message row to the chat list of its session, when that chat is open.
 */
public class ChatMessageDispatcher {
	private static final ChatMessageDispatcher instance = new ChatMessageDispatcher();

	public static ChatMessageDispatcher getInstance() {
		return instance;
	}

	public void dispatch(MessageHistory message) {
		final ChatListAdapter adapter;
		try {
			adapter = Variables.chatListAdapters.get(Long.parseLong(message.sessionId));
		} catch (NumberFormatException e) {
			return;
		}
		if (adapter == null) {
			return;
		}
		final ChatMessageModel model = new ChatMessageModel(message);
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				adapter.addMessageToListView(model, false);
			}
		});
	}
}
