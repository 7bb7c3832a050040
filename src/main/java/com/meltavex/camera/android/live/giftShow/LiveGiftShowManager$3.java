/*
 * Timer task run every 500 ms: unless the manager is paused, it hands single gifts to the
 * animation manager on the timer thread, then posts the per-tick UI work.
 */
package com.meltavex.camera.android.live.giftShow;

import java.util.TimerTask;

/**
 * 礼物动画事件类
 *
 */
class LiveGiftShowManager$3 extends TimerTask {

	final LiveGiftShowManager manager;

    LiveGiftShowManager$3(LiveGiftShowManager g) {
    	this.manager = g;
	}

	@Override
	public void run() {
        if (this.manager.paused) {
            return;
        }
        this.manager.playQueuedGifts();
        
        this.manager.activity.runOnUiThread(new LiveGiftShowManager$3$1(this));
    }
}
