/*
 * Listener on the add cell. It first sets pendingReload, so the settings screen reloads from the
 * database when it resumes. It then opens ChatContactContentFragment, seeded with the room for a
 * group chat or with the contact for a single chat.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.MessageSource;

class ChatSettingFragment$GroupMembersAdapter$3 implements
		View.OnClickListener {
	private ChatSettingFragment$GroupMembersAdapter adapter;
	
	ChatSettingFragment$GroupMembersAdapter$3(
			ChatSettingFragment$GroupMembersAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.fragment.pendingReload = true;
		if(this.adapter.fragment.messageSource == MessageSource.GROUP) {
			ChatContactContentFragment
					.startWithRoom(this.adapter.fragment.activity,
							this.adapter.fragment.room);
		} else if(this.adapter.fragment.messageSource == MessageSource.SINGLE) {
			ChatContactContentFragment.startWithContact(
					this.adapter.fragment.activity,
					this.adapter.fragment.contact);
		}
	}
}
