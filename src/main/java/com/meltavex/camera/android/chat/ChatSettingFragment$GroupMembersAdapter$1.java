/*
 * Click listener on a member's avatar. It opens that member's profile from the fragment's host
 * activity, using the id, name and head URL captured from the grid item when the cell was bound.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class ChatSettingFragment$GroupMembersAdapter$1 implements
		View.OnClickListener {
	private GroupMemberItem item;
	private ChatSettingFragment$GroupMembersAdapter adapter;

	ChatSettingFragment$GroupMembersAdapter$1(
			ChatSettingFragment$GroupMembersAdapter adapter,
			GroupMemberItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		UserFragment2.openProfileWithHead(this.adapter.fragment.activity,
				this.item.getUserId(), this.item.getUserName(), this.item.getHeadUrl());
	}
}
