/*
 * Runs on the UI thread once the save-group request reaches status 3 or 5. It hides the overlay,
 * re-enables the save controls that ChatSettingFragment$11 disabled, and shows a string-resource
 * toast.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$10$1 implements Runnable {
	private ChatSettingFragment$10 outer;

	ChatSettingFragment$10$1(ChatSettingFragment$10 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.fragment.hideOverlay();
		this.outer.fragment.mGroupSaveLayout.setEnabled(true);
		this.outer.fragment.mGroupSaveTextView.setEnabled(true);
		Methods.showToast(2131428134, true);
	}
}
