/*
 * Broadcast receiver that finishes the fragment's host activity when it fires, and does nothing if
 * that activity has not been set yet.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatSettingFragment$1 extends BroadcastReceiver {
	private ChatSettingFragment fragment;

	ChatSettingFragment$1(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(null != this.fragment.activity) {
			this.fragment.activity.finish();
		}
	}
}
