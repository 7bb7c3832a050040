package com.meltavex.camera.android.service;

/**
 * Interprets binder commands. Command 1 pauses only while playing. Command 0 pauses when playing,
 * posts the start message when a URL is kept, and otherwise stores the source and starts the
 * service.
 */
class AudioMediaService$4 implements AudioMediaBinder$OnServiceBinderListener {
	private AudioMediaService service;

	AudioMediaService$4(AudioMediaService as) {
		service = as;
	}
	
	@Override
	public final void onServiceEvent(int command, String source) {
		switch (command) {
		case 1: // 暂停
			if (service.player.isPlaying()) {
				AudioMediaService.doPause(service);
			}
			break;

		case 0: // 播放或暂停
			if (service.player.isPlaying()) {
				AudioMediaService.doPause(service);
			} else if (service.currentUrl != null) {
				service.sendStartMessage();
			} else {
				// onStartCommand prepares a track only when currentUrl is set, so the URL has to
				// be stored before the service is started.
				service.currentUrl = source;
				AudioMediaService.doStartSelf(service);
			}
			break;
		default:
			break;
		}
	}
}
