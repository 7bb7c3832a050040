/*
 * Confirm listener of the exit-group dialog. It raises the overlay, then sends a quit-room request
 * for the fragment's room through ChatSettingFragment$14$2, with ChatSettingFragment$14$1 handling
 * the reply. The fragment's room must be non-null, which holds for group chats.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QuitRoom;

class ChatSettingFragment$14 implements View.OnClickListener {
	final ChatSettingFragment fragment;

	ChatSettingFragment$14(ChatSettingFragment fragment) {
		super();
		this.fragment= fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showOverlay();
		ChatSettingFragment$14$1 handler = new ChatSettingFragment$14$1(this);
		IqNodeMessage responseAction = new ChatSettingFragment$14$2(this,
				QuitRoom.buildQuitRoomRequest(this.fragment.room.roomId), handler);
		responseAction.send();
	}
}
