/*
 * Close-button click listener that posts CLOSE_AD with arg1 0 to the animation handler, so the ad
 * container shrinks to zero height.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

class AdBarManager$1 implements View.OnClickListener {
	private AdBarManager mAdBarManager;


	AdBarManager$1(AdBarManager m) {
		this.mAdBarManager = m;
	}


	@Override
	public void onClick(View v) {
		mAdBarManager.mAnimHandler.obtainMessage(
				mAdBarManager.mAnimHandler.CLOSE_AD, 0, 0).sendToTarget();
	}
}
