/*
 * Runnable that sets the blacklist switch to the fragment's blocked flag; ChatSettingFragment$3
 * posts it after updating that flag.
 */
package com.meltavex.camera.android.chat;

class ChatSettingFragment$3$1 implements Runnable {
	private ChatSettingFragment$3 outer;

	ChatSettingFragment$3$1(ChatSettingFragment$3 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.fragment.mAddToBlackListCheckBox.setStatus(this.outer.fragment.blocked);
	}
}
