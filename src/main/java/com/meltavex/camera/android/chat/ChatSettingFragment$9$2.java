/*
 * Posted after a save-group error reply. It hides the overlay, re-enables the save layout and text
 * that ChatSettingFragment$11 disabled so the user can retry, and shows the error text as a short
 * toast (duration 0).
 */
package com.meltavex.camera.android.chat;

import android.widget.Toast;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$9$2 implements Runnable {
	private Iq response;
	private ChatSettingFragment$9 outer;

	ChatSettingFragment$9$2(ChatSettingFragment$9 outer, Iq response) {
		super();
		this.outer = outer;
		this.response = response;
	}
	@Override
	public void run() {
		this.outer.fragment.hideOverlay();
		this.outer.fragment.mGroupSaveLayout.setEnabled(true);
		this.outer.fragment.mGroupSaveTextView.setEnabled(true);
		Toast.makeText(this.outer.fragment.activity, this.response.getErrorMsg(), 0).show();
	}
}
