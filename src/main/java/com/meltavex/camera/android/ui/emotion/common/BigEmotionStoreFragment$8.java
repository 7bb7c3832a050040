/*
 * Releases the slideshow timer task once, 1.5 seconds after the gallery is set up. Under the
 * task's lock it sets ready and wakes any waiting run, unless delayElapsed is already true.
 */
package com.meltavex.camera.android.ui.emotion.common;

class BigEmotionStoreFragment$8 extends Thread {
	
	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$8(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized(fragment.imageTask) {
			if (fragment.delayElapsed == false) {
				fragment.imageTask.ready = true;
				fragment.imageTask.notifyAll();
			}
		}
		fragment.delayElapsed = true;
	}
}
