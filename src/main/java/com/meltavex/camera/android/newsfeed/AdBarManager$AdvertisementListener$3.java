/*
 * Runnable run on the UI thread after a bar web view load error; it collapses the ad header to
 * zero size.
 */
package com.meltavex.camera.android.newsfeed;

class AdBarManager$AdvertisementListener$3 implements Runnable {
		private AdBarManager$AdvertisementListener mOwner;

		AdBarManager$AdvertisementListener$3(AdBarManager$AdvertisementListener ad) {
			this.mOwner = ad;
		}

@Override
public void run() {
mOwner.mAdBarManager.changeHeaderHeight(false);
}
}
