/*
 * Timer task that connects the talk channel on the timer's thread when it fires.
 */
package com.meltavex.camera.android.news;

import java.util.TimerTask;

class NewsPushService$MyTimerTask extends TimerTask {
	private NewsPushService service;

	NewsPushService$MyTimerTask(NewsPushService service) {

	}

	public void run() {
		NewsPushService.connectTalk();
	}
}
