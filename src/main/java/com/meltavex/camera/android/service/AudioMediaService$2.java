/*
 * On completion, removes the pending progress ticks and posts message 3, so the handler runs the
 * service's completion step on its thread.
 */
package com.meltavex.camera.android.service;

import android.media.MediaPlayer;

class AudioMediaService$2 implements MediaPlayer.OnCompletionListener {
	private AudioMediaService service;

	AudioMediaService$2(AudioMediaService as) {
		service = as;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		service.cancelProgressUpdate();
		// 播放完成消息
		service.handler.sendEmptyMessage(3);
	}
}
