/*
 * Posted when the kick message reaches status 3 or 5. It hides the overlay and shows the same
 * string-resource toast as the fragment's other status-3/5 handlers.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$GroupMembersAdapter$2$2$1 implements Runnable {
	private ChatSettingFragment$GroupMembersAdapter$2$2 outer;

	ChatSettingFragment$GroupMembersAdapter$2$2$1(
			ChatSettingFragment$GroupMembersAdapter$2$2 outer) {
		super();
		this.outer = outer;
	}
	@Override
	public void run() {
		this.outer.outer.adapter.fragment.hideOverlay();
		Methods.showToast(2131428134, false);
	}
}
