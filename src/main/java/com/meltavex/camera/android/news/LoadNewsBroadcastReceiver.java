/*
 * Starts a news fetch when a broadcast arrives, but only if the push service is running, a session
 * key is set and the device reports a connected network. The network check needs the active
 * network to be available and at least one of all known networks to be in the CONNECTED state.
 */
package com.meltavex.camera.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

public class LoadNewsBroadcastReceiver extends BroadcastReceiver {

	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = connectivity.getActiveNetworkInfo();
		NetworkInfo[] infos = connectivity.getAllNetworkInfo();
		boolean isAvailable = false;
		// With no active network the loop is skipped and false is returned. Any connected network
		// counts, not only the active one.
		if (active != null && active.isAvailable()) {
			for (NetworkInfo info : infos) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					isAvailable = true;
				}
			}
		}
		return isAvailable;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isConnected = isNetworkAvailable(context);
		Methods.logInfo("LoadNewsBroadcastReceiver", "@onReceive -- isConnected = "+isConnected);
		// All three conditions must hold; otherwise the broadcast is ignored.
		if(NewsPushService.serviceRunning&& !TextUtils.isEmpty(ServiceProvider.sessionKey)&&isConnected){
			GetNewsListHelper.getInstance().loadNews();
		}
	}
}
