/*
 * Listener on the remove cell. It switches the fragment's members adapter to mode 1, where member
 * cells show delete icons, and redraws the grid.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatSettingFragment$GroupMembersAdapter$4 implements
		View.OnClickListener {
	private ChatSettingFragment$GroupMembersAdapter adapter;

	ChatSettingFragment$GroupMembersAdapter$4(
			ChatSettingFragment$GroupMembersAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.fragment.membersAdapter
				.setMode(1);
		this.adapter.fragment.membersAdapter
				.notifyDataSetChanged();
	}
}
