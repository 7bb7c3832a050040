/*
 * Long-press handler built from a feed model. It keeps the model's chat message and shows the
 * adapter's message menu for it, just as the common and feed long-click handlers do.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.FeedDataModel;

public class ChatItemFacade_Feed$OnGroupFeedLongClickImpl implements
		android.view.View.OnLongClickListener {
	private ChatListAdapter adapter;
	private ChatMessageModel message;

	public ChatItemFacade_Feed$OnGroupFeedLongClickImpl(ChatListAdapter adapter,
			FeedDataModel feedDataModel) {
		this.adapter = adapter;
		// The feed model itself is not retained after construction; only its message reference is.
		this.message = feedDataModel.chatMessage;
	}

	@Override
	public boolean onLongClick(View view) {
		this.adapter.showMessageMenu(this.message);
		// Returns true, so the long press is consumed and no click follows on release.
		return true;
	}
}
