/*
 * Starts a background upload of locally stored detection logs when Wi-Fi reports a connected
 * network, at most once per hour after a successful upload. The timestamp and the atomic flag are
 * static, so every receiver instance shares them and only one upload thread runs at a time across
 * broadcasts.
 */
package com.meltavex.networkdetection.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.concurrent.atomic.AtomicBoolean;

import com.meltavex.networkdetection.Utils.NetworkDetectUtil;

/**
 * 上传网络没诊断时的日志的广播
 *
 */

public class UploadDetectLogReceiver extends BroadcastReceiver{
	/**
	 * Wall-clock millis of the last successful upload; at 0, the first connect passes the one-hour
	 * check. It is volatile because the upload thread writes it and later broadcasts read it.
	 */
	static volatile long lastUploadTime = 0;
	private static final AtomicBoolean uploading = new AtomicBoolean(false);
	private long lastConnectTime;
	private static long elapsedSinceUpload = 0;
	@Override
	public void onReceive(final Context context, Intent intent) {
		elapsedSinceUpload = System.currentTimeMillis()-lastUploadTime;
		if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if(info.getState().equals(NetworkInfo.State.CONNECTED)){
				// 1000*60*60 is 3,600,000 ms, one hour. compareAndSet runs only when the time
				// check passes and claims the flag, so a CONNECTED event during a running upload
				// starts no second thread.
				if(elapsedSinceUpload>=1000*60*60 && uploading.compareAndSet(false, true)){
					WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
					String wifiName = wifiInfo.getSSID();
					new Thread(new Runnable(){
						@Override
						public void run() {
							// The timestamp moves only when the upload reports success. Until
							// then, a later connect event may start a new upload once this one ends.
							try {
								// Rechecked on the worker because another upload can finish and
								// move lastUploadTime between the elapsed time computed in
								// onReceive and this thread claiming the flag.
								if(System.currentTimeMillis()-lastUploadTime>=1000*60*60
										&& NetworkDetectUtil.tryUploadLocalLog(context)){
											lastUploadTime = System.currentTimeMillis();
								}
							} finally {
								uploading.set(false);
							}
						}
					}).start();
					new StringBuilder().append("连接到网络").append(wifiName).toString();
				}
			}
		}
	}

}
