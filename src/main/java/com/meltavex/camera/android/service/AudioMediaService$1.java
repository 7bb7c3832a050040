/*
 * Starts the player when asynchronous preparation finishes, then posts the start message, which
 * notifies listeners and begins the progress ticks.
 */
package com.meltavex.camera.android.service;

import android.media.MediaPlayer;

class AudioMediaService$1 implements MediaPlayer.OnPreparedListener {
	private AudioMediaService service;

	AudioMediaService$1(AudioMediaService as) {
		service = as;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		service.sendStartMessage();
	}
}
