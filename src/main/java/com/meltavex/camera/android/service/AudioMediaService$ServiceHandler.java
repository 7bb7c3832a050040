/*
 * Main-thread handler that maps message codes (0 error, 1 start, 2 progress, 3 complete) to the
 * service's static do-methods. It holds the service through a weak reference, so messages that
 * arrive after the service has been collected are dropped.
 */
package com.meltavex.camera.android.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 音乐服务的内部消息处理器
 */
class AudioMediaService$ServiceHandler extends Handler {

	/**
	 * 弱引用对象
	 */
	private WeakReference<AudioMediaService> serviceRef;
	public AudioMediaService$ServiceHandler(AudioMediaService service) {
		this.serviceRef = new WeakReference<AudioMediaService>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		if (serviceRef.get() != null) {
		AudioMediaService service = serviceRef.get();
		switch (msg.what) {
		case 3: // 播放完成
			AudioMediaService.doComplete(service);
			break;

		case 0: // 播放出错
			AudioMediaService.doError(service);
			break;

		case 1: // 开始播放
			AudioMediaService.doStart(service);
			break;

		case 2: // 更新进度
			AudioMediaService.doUpdate(service);
			break;

		default:
			break;
		}
		}
	}
}
