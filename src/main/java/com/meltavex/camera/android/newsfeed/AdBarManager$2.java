/*
 * Handles hide messages. A message with what 1 sets the static ad image view to GONE when that
 * view exists, and other codes are ignored. The image click listener sends it 500 ms after a
 * click.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdBarManager$2 extends Handler {
	private AdBarManager mAdBarManager;


	AdBarManager$2(AdBarManager m) {
		this.mAdBarManager = m;
	}


	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (mAdBarManager.mAdImageView != null) {
				mAdBarManager.mAdImageView.setVisibility(View.GONE);
			}
		}
	}
}
