/*
 * Pauses playback when the phone starts ringing. The off-hook and idle states change nothing, so
 * playback is not resumed after a call.
 */
package com.meltavex.camera.android.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 配合来电暂停功能
 */
class AudioMediaService$ServicePhoneStateListener extends PhoneStateListener {

	/**
	 * Service的引用
	 */
	private AudioMediaService service;

	AudioMediaService$ServicePhoneStateListener(AudioMediaService service) {
		super();
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			// onDestroy sets player to null, so the player is checked before it is used.
			if (service.player != null && service.player.isPlaying()) {
				AudioMediaService.doPause(service);
			}
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;

		case TelephonyManager.CALL_STATE_IDLE:
			break;
		}
	}
}
