/*
 * UI-thread runnable for a failed delete-session reply. It hides the overlay raised by
 * ChatSettingFragment$12 and toasts the error message carried by the reply Iq.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$12$1$2 implements Runnable {
	private ChatSettingFragment$12$1 outer;
	private Iq response;

	ChatSettingFragment$12$1$2(ChatSettingFragment$12$1 outer, Iq response) {
		super();
		this.outer = outer;
		this.response = response;
	}

	@Override
	public void run() {
		this.outer.outer.fragment.hideOverlay();
		Methods.showToast(this.response.getErrorMsg(), false);
	}
}
