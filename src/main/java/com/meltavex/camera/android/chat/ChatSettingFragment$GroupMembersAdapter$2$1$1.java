/*
 * Posted after a kick succeeds; it only hides the overlay raised when the delete icon was tapped.
 */
package com.meltavex.camera.android.chat;

class ChatSettingFragment$GroupMembersAdapter$2$1$1 implements Runnable {
	private ChatSettingFragment$GroupMembersAdapter$2$1 outer;

	ChatSettingFragment$GroupMembersAdapter$2$1$1(
			ChatSettingFragment$GroupMembersAdapter$2$1 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.adapter.fragment.hideOverlay();
	}
}
