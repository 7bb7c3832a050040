/*
 * Listener for a member cell's delete icon. It wraps that member's id, as a string, in a
 * one-element list and raises the overlay. It then sends a kick request for the fragment's room:
 * ChatSettingFragment$GroupMembersAdapter$2$1 handles the reply, and the message class
 * ChatSettingFragment$GroupMembersAdapter$2$2 watches the delivery status.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.actions.action.responsable.KickSomeone;

import java.util.ArrayList;

class ChatSettingFragment$GroupMembersAdapter$2 implements
		View.OnClickListener {
	private GroupMemberItem item;
	final ChatSettingFragment$GroupMembersAdapter adapter;

	ChatSettingFragment$GroupMembersAdapter$2(
			ChatSettingFragment$GroupMembersAdapter adapter,
			GroupMemberItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(String.valueOf(this.item.getUserId()));
		this.adapter.fragment.showOverlay();
		ChatSettingFragment$GroupMembersAdapter$2$1 handler = new ChatSettingFragment$GroupMembersAdapter$2$1(this,
				this.adapter.fragment.room, list);
		new ChatSettingFragment$GroupMembersAdapter$2$2(this, KickSomeone.buildKickIq(
				this.adapter.fragment.room.roomId, list), handler).send();
	}
}
