/*
 * Receiver for chat message broadcasts. Once the host activity is set, it queues
 * ChatSettingFragment$2$1 to reload the chat's data and refresh the screen.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

class ChatSettingFragment$2 extends BroadcastReceiver {
	final ChatSettingFragment fragment;

	ChatSettingFragment$2(ChatSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(null != this.fragment.activity) {
			DBEvent.sendDbRequest(new ChatSettingFragment$2$1(this));
		}
	}
}
