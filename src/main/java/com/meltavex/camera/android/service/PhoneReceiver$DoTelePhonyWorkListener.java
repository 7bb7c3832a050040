package com.meltavex.camera.android.service;

/**
 * Told by PhoneReceiver when a call starts and when it ends.
 */
public interface PhoneReceiver$DoTelePhonyWorkListener {
	void onTelephonyOffhook();

	void onTelephonyResume();
}
