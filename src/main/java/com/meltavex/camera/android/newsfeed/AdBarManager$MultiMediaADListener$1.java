/*
 * Runnable run on the UI thread by performCloseClick. It stops the full-screen web view if one
 * exists and clicks the close button, which starts the close animation.
 */
package com.meltavex.camera.android.newsfeed;

class AdBarManager$MultiMediaADListener$1 implements Runnable {
		private AdBarManager$MultiMediaADListener mOwner;

		AdBarManager$MultiMediaADListener$1(AdBarManager$MultiMediaADListener ad) {
			this.mOwner = ad;
		}


@Override
public void run() {
if (mOwner.mAdBarManager.mMultiMediaWebView != null) {
mOwner.mAdBarManager.mMultiMediaWebView
		.stopLoading();
}
mOwner.mAdBarManager.mCloseButton.performClick();
}
}
