/*
 * Database request that deletes the locally stored messages of one chat in dbOperation. Back on
 * the UI thread it shows a toast and, if a chat list adapter is registered under the chat id,
 * empties that adapter's messages so an open chat view matches the cleared store.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatSettingFragment$13 extends SampleDBUIRequest {
	private ChatSettingFragment fragment;
	private long chatId;
	private String userId;
	ChatSettingFragment$13(ChatSettingFragment fragment, long chatId, String userId) {
		super();
		this.chatId = chatId;
		this.userId = userId;
		this.fragment = fragment;
	}

	@Override
	public void dbOperation() {
		MessageHistory.clearLocalMesg(this.userId, this.fragment.messageSource);
	}

	@Override
	public void onDbOperationFinishInUI() {
		Methods.showToast(2131428335, false);
		// chatId is boxed to Long for containsKey, the same key type used by get on the next line.
		if(Variables.chatListAdapters.containsKey(this.chatId)) {
			ChatListAdapter adapter = Variables.chatListAdapters.get(Long.valueOf(this.chatId));
			adapter.clearMessages();
		}
	}
}
