/*
 * On a player error, cancels progress ticks, resets the player, posts the error message and clears
 * the current URL.
 */
package com.meltavex.camera.android.service;

import android.media.MediaPlayer;

class AudioMediaService$3 implements MediaPlayer.OnErrorListener {
	private AudioMediaService service;
	
	AudioMediaService$3(AudioMediaService as) {
		service = as;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		service.cancelProgressUpdate();
		mp.reset();
		// 播放出错消息
		service.handler.sendEmptyMessage(0);
		service.currentUrl = null;
		// Returning true marks the error as handled, so the platform does not also call the
		// completion listener.
		return true;
	}
}
