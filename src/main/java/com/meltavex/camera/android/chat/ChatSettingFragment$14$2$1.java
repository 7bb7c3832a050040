/*
 * Posted when the quit-room message reaches status 3 or 5. It hides the overlay and shows a
 * string-resource toast.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$14$2$1 implements Runnable {
	private ChatSettingFragment$14$2 outer;

	ChatSettingFragment$14$2$1(ChatSettingFragment$14$2 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.fragment.hideOverlay();
		Methods.showToast(2131428134, false);
	}
}
