package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

public class ChatItemFacade_Voice$OnVoiceLongClickImpl implements View.OnLongClickListener {
	private ChatItemFacade_Voice facade;
	private ChatListAdapter adapter = null;
	private ChatMessageModel model;

	public ChatItemFacade_Voice$OnVoiceLongClickImpl(ChatItemFacade_Voice facade, ChatListAdapter adapter, ChatMessageModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showMusicMenu(model);
		// Returning true consumes the long press, so the bubble's click listener does not also
		// fire.
		return true;
	}
}
