package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Receives phone state changes and tells workListener, when set: ringing or off hook is a call
 * starting, idle is the call over.
 */
public class PhoneReceiver extends BroadcastReceiver {
	public PhoneReceiver$DoTelePhonyWorkListener workListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (state == null) {
			return;
		}
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (workListener != null) {
				workListener.onTelephonyResume();
			}
		} else {
			if (workListener != null) {
				workListener.onTelephonyOffhook();
			}
		}
	}
}
