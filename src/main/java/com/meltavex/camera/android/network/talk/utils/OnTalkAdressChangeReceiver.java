/*
 * Switches the IM address when the talk config broadcast arrives. It reads the host and both ports
 * from the intent extras. Only when the host is non-empty and differs from Config in host or
 * either port does it rewrite Config and restart the connection.
 */
package com.meltavex.camera.android.network.talk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.messagecenter.ConnectionManager;

/**
 * Receiver监听IM服务器配置变更.
 */
public class OnTalkAdressChangeReceiver extends BroadcastReceiver {

	public enum KEY {
		TALK_HOST, TALK_HTTP_PORT, TALK_SOCKET_PORT
	};

	// talk配置相关
	private static String talkConfigAction = "com.meltavex.camera.android.network.talk.TALK_CONFIG_ACTION";

	public OnTalkAdressChangeReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (talkConfigAction.equals(action)) {
			Bundle bundle = intent.getExtras();
			String host = bundle.getString(KEY.TALK_HOST.name());
			int httpPort = bundle.getInt(KEY.TALK_HTTP_PORT.name());
			// Under Bundle.getInt, a missing port extra reads as 0.
			int socketPort = bundle.getInt(KEY.TALK_SOCKET_PORT.name());
			boolean notequ = !(Config.host.equals(host)
					&& (Config.httpPort == httpPort) && (Config.socketPort == socketPort));
			if (!TextUtils.isEmpty(host) && notequ) {
				// Config is updated before the stop/start pair, so the restart begins only after
				// the new URLs are in place.
				Config.updateAddress(host,httpPort,socketPort);
				ConnectionManager.stop();
				ConnectionManager.start();
			}
		}
	}
}
