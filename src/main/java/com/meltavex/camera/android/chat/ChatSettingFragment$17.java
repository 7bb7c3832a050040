/*
 * Cancel listener of the block confirmation dialog. It resets the blacklist switch to the stored
 * blocked flag, which undoes the user's toggle.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatSettingFragment$17 implements View.OnClickListener {
	private ChatSettingFragment fragment;
	ChatSettingFragment$17(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		this.fragment.mAddToBlackListCheckBox.setStatus(this.fragment.blocked);
	}

}
