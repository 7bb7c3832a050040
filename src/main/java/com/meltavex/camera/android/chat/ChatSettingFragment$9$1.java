/*
 * UI-thread step after the group is saved. It hides the overlay and gives the save text the same
 * colour and string that initView uses for a group that is already common. It then toasts that
 * string and broadcasts the common-group change. The save controls stay disabled, as
 * ChatSettingFragment$11 left them.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$9$1 implements Runnable {
	private ChatSettingFragment$9 outer;

	ChatSettingFragment$9$1(ChatSettingFragment$9 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.fragment.hideOverlay();
		this.outer.fragment.mGroupSaveTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(2131558572));
		this.outer.fragment.mGroupSaveTextView.setText(RenrenApplication.getContext().getResources().getString(2131428161));
		Methods.showToast(2131428161, true);
		Intent intent = new Intent("com.meltavex.camera.android.notify_commongroup_change");
		this.outer.fragment.activity.sendBroadcast(intent);
	}
}
