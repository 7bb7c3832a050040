/*
 * Refreshes the open chat list for the fragment's room after the name-show switch changes,
 * scrolling it to the end and redrawing it.
 */
package com.meltavex.camera.android.chat;

import android.os.Looper;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;

class ChatSettingFragment$15 implements Runnable {
	private ChatSettingFragment fragment;

	ChatSettingFragment$15(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// No presence check here, because onStatusChanged posts this only when chatListAdapters
		// holds the room id.
		final ChatListAdapter adapter = Variables.chatListAdapters
				.get(Long.valueOf(Long.parseLong(this.fragment.room.roomId)));
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			adapter.mListView.smoothScrollToPosition(adapter.mListView.getCount());
			adapter.notifyDataSetChanged();
		} else {
			// Off the main thread, the scroll and then the redraw are posted to the application
			// handler in that order.
			RenrenApplication.getApplicationHandler().post(
					new ChatListAdapter$2(adapter));
			RenrenApplication.getApplicationHandler().post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
