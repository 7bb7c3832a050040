/*
 * Runnable posted 200 ms after finishAdShow. It collapses the ad header and marks the ad as closed
 * by the user.
 */
package com.meltavex.camera.android.newsfeed;

class AdBarManager$AdvertisementListener$7 implements Runnable {
		private AdBarManager$AdvertisementListener mOwner;

		AdBarManager$AdvertisementListener$7(AdBarManager$AdvertisementListener ad) {
			this.mOwner = ad;
		}

@Override
public void run() {
    mOwner.mAdBarManager.changeHeaderHeight(false);
    mOwner.mAdBarManager.mClosedByUser = true;
}
}
