/*
 * Receives media-button broadcasts; on each key release it posts message 3, which runs the
 * service's completion step, and aborts the ordered broadcast so later receivers do not get it.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 监听媒体按键事件
 */
class AudioMediaService$ServiceReceiver extends BroadcastReceiver {

	/**
	 * Service 引用对象
	 */
	private AudioMediaService service;

	AudioMediaService$ServiceReceiver(AudioMediaService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
				KeyEvent event = (KeyEvent) intent
						.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
				// Filtering on ACTION_UP handles each press once, instead of once for the down
				// event and again for the up event.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					// 播放完成消息
					service.handler.sendEmptyMessage(3);
					abortBroadcast();
				}
			}
		}
	}
}
