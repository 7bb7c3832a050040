/*
 * Long-press handler for a feed chat item. It keeps the feed's chat message from construction time
 * and, on each long press, asks the adapter to show the message menu for that message.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.FeedDataModel;

public class ChatItemFacade_Feed$OnCommonLongClickImpl implements
		android.view.View.OnLongClickListener {
	private ChatListAdapter adapter;
	private ChatMessageModel message;

	public ChatItemFacade_Feed$OnCommonLongClickImpl(ChatListAdapter adapter,
			FeedDataModel feedModel) {
		this.adapter = adapter;
		// Only the message reference is kept. If the model's chatMessage field is reassigned
		// later, this handler does not pick up the change.
		this.message = feedModel.chatMessage;
	}

	@Override
	public boolean onLongClick(View view) {
		this.adapter.showMessageMenu(this.message);
		// Returns true, so the long press is consumed and no click follows on release.
		return true;
	}
}
