/*
 * Drives the banner slideshow: message 1, posted by the image timer task, advances the gallery one
 * item by simulating a right D-pad key press.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class BigEmotionStoreFragment$5 extends Handler {
	
	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$5(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			// move the gallery one item to the right without the click sound
			fragment.gallery.setSoundEffectsEnabled(false);
			// The "pos" value in the message data is not read; the step is taken from the
			// gallery's current selection.
			fragment.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			fragment.gallery.setSoundEffectsEnabled(true);
			break;
		}
		}
	}
	
}
