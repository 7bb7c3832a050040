/*
 * Runs after a chat history clear finishes: hides the fragment's overlay, shows a toast, and
 * empties the open chat list for this chat.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatSettingFragment$12$1$1 implements Runnable {
	private ChatSettingFragment$12$1 outer;

	ChatSettingFragment$12$1$1(ChatSettingFragment$12$1 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.fragment.hideOverlay();
		Methods.showToast(2131428335, false);
		// Skipped when no chat list is open for this chat, so only the toast appears.
		if(Variables.chatListAdapters.containsKey(this.outer.chatId)) {
			ChatListAdapter adapter = Variables.chatListAdapters.get(Long.valueOf(this.outer.chatId));
			adapter.clearMessages();
		}
	}
}
