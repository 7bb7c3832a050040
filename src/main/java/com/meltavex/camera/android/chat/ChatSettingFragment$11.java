/*
 * Click listener for the confirm button of the save-group dialog. It shows the overlay, sends the
 * prepared message, then disables the save layout and its text so they cannot be tapped again
 * while the request is pending.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;

class ChatSettingFragment$11 implements View.OnClickListener {
	private ChatSettingFragment fragment;
	private IqNodeMessage message;

	ChatSettingFragment$11(ChatSettingFragment chatSettingFragment, IqNodeMessage responseAction) {
		super();
		this.fragment = chatSettingFragment;
		this.message = responseAction;
	}
	@Override
	public void onClick(View v) {
		fragment.showOverlay();
		message.send();
		fragment.mGroupSaveLayout.setEnabled(false);
		fragment.mGroupSaveTextView.setEnabled(false);
	}
}
