/*
 * Runnable posted to the application handler that sets the delivered bitmap on the image-loader
 * callback's target image view.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.Bitmap;

class AdBarManager$4$1 implements Runnable {
	private AdBarManager$4 mOwner;

	private Bitmap mBitmap;


	AdBarManager$4$1(AdBarManager$4 owner, Bitmap bitmap) {
		this.mOwner = owner;
		this.mBitmap = bitmap;
	}


	@Override
	public void run() {
		mOwner.mTarget.setImageBitmap(mBitmap);
	}
}
