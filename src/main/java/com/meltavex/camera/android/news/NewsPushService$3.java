/*
 * Broadcast receiver that the push service registers for three actions. A manual reconnect request
 * reconnects only when the network is available. A send-queue request restarts the queue thread. A
 * connectivity change either restarts sending and reconnects, or disconnects when the network is
 * gone.
 */
package com.meltavex.camera.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.ChatUtil;

class NewsPushService$3 extends BroadcastReceiver {
	private NewsPushService service;

	NewsPushService$3(NewsPushService service) {
		this.service = service;
	}

	public void onReceive(Context context, Intent startIntent) {
		String action = startIntent.getAction();
		if ("manual_reconnect_server".equals(action)) {
			if (!ChatUtil.isNetworkAvailable(context))
				return;
			NewsPushService.reconnectTalk();
		} else if ("manul_send_queue".equals(action)) {
			service.startSendThread();
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
			if (com.meltavex.camera.android.utils.Methods.isNetworkAvailable()) {
				service.startSendThread();
				NewsPushService.reconnectTalk();
			} else {
				NewsPushService.disconnectTalk();
			}
	}
}
