/*
 * Hides the gift-pack view; it is posted to the UI thread by the pack-info reply handler.
 */
package com.meltavex.camera.android.live.giftShow;

class LiveGiftShowManager$4$1 implements Runnable {
	private LiveGiftShowManager$4 owner;

	LiveGiftShowManager$4$1(LiveGiftShowManager$4 g) {
		owner = g;
	}

    @Override
    public void run() {
        owner.manager.giftPackManager.setPackVisible(false);
    }
}
