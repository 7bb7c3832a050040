/*
 * UI-thread steps after leaving a room: hide the overlay, broadcast the common-group change,
 * finish the settings activity, then broadcast the action that asks the chat content screen to
 * close as well.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;

class ChatSettingFragment$14$1$1 implements Runnable {
	private ChatSettingFragment$14$1 outer;

	ChatSettingFragment$14$1$1( ChatSettingFragment$14$1 outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.fragment.hideOverlay();
		Intent intent = new Intent("com.meltavex.camera.android.notify_commongroup_change");
		this.outer.outer.fragment.activity.sendBroadcast(intent);
		this.outer.outer.fragment.activity.finish();
		Intent finishIntent = new Intent("chatcontentfragment_finish_self_action");
		this.outer.outer.fragment.activity.sendBroadcast(finishIntent);
	}
}
