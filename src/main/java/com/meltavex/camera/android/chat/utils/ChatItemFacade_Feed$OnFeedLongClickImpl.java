/*
 * Long-press handler that opens the adapter's message menu for one chat message. It can be built
 * from a feed model or from the message itself.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.FeedDataModel;

public class ChatItemFacade_Feed$OnFeedLongClickImpl implements
		android.view.View.OnLongClickListener {
	private ChatListAdapter adapter;
	private ChatMessageModel message;

	public ChatItemFacade_Feed$OnFeedLongClickImpl(ChatListAdapter adapter,
			FeedDataModel feedDataModel) {
		this.adapter = adapter;
		this.message = feedDataModel.chatMessage;
	}

	/**
	 * The blog item uses this constructor with the message it already holds. Both constructors end
	 * with the same stored message and the same long-press behaviour.
	 */
	public ChatItemFacade_Feed$OnFeedLongClickImpl(ChatListAdapter adapter,
			ChatMessageModel chatMessageModel) {
		this.adapter = adapter;
		this.message = chatMessageModel;
	}

	@Override
	public boolean onLongClick(View view) {
		this.adapter.showMessageMenu(this.message);
		// Returns true, so the long press is consumed and no click follows on release.
		return true;
	}
}
