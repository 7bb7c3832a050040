/*
 * Confirm listener of the block dialog. It shows the overlay and asks the server to add the
 * contact to the blocklist, with ChatSettingFragment$19 handling the reply.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class ChatSettingFragment$18 implements View.OnClickListener {
	private ChatSettingFragment fragment;

	ChatSettingFragment$18(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		this.fragment.showOverlay();
		ServiceProvider.addToBlocklist(new ChatSettingFragment$19(this.fragment), this.fragment.contact.userId, false);
	}

}
