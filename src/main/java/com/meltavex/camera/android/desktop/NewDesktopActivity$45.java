/*
 * Receives connectivity broadcasts. When an active network is available, it refreshes the
 * activity's connectivity manager and network info, then calls requestAllData(false) if no sign-in
 * request is running and the initial request is not yet done.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络变化监听器
 */
class NewDesktopActivity$45 extends BroadcastReceiver {
	private NewDesktopActivity desktopActivity;
	NewDesktopActivity$45(NewDesktopActivity activity) {
		this.desktopActivity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		//如果相等的话就说明网络状态发生了变化
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Both fields are written onto the activity, so other readers there see the state from
			// the most recent broadcast.
			desktopActivity.connectivityManager = (ConnectivityManager) desktopActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			desktopActivity.networkInfo = desktopActivity.connectivityManager
					.getActiveNetworkInfo();
			if (desktopActivity.networkInfo != null && desktopActivity.networkInfo.isAvailable()) {
				desktopActivity.networkInfo.getTypeName();
				if (desktopActivity.networkInfo.getType() != ConnectivityManager.TYPE_WIFI
						&& desktopActivity.networkInfo.getType() != ConnectivityManager.TYPE_ETHERNET) {
					desktopActivity.networkInfo.getType();
				}
				// Both flags must be false to reload, so a network change starts no second load
				// while one is running or after the initial one has finished.
				if (!desktopActivity.isSignInRequesting.get()) {
					if (!desktopActivity.isInitRequestDone.get()) {
						desktopActivity.requestAllData(false);
					}
				}
			}
		}
	}
}
