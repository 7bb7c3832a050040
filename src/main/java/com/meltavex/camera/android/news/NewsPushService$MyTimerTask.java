package com.meltavex.camera.android.news;

import java.util.TimerTask;

class NewsPushService$MyTimerTask extends TimerTask {
	private NewsPushService service;

	NewsPushService$MyTimerTask(NewsPushService paramNewsPushService) {

	}

	public void run() {
		NewsPushService.connectTalk();
	}
}
