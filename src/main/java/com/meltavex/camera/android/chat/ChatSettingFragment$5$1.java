/*
 * Posted after a room-info error reply; it toasts the error text carried by the reply Iq.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class ChatSettingFragment$5$1 implements Runnable {
	private Iq response;
	private ChatSettingFragment$5 outer;
	ChatSettingFragment$5$1(ChatSettingFragment$5 outer, Iq response) {
		super();
		this.response = response;
	}

	@Override
	public void run() {
		Methods.showToast(this.response.getErrorMsg(), false);
	}
}
