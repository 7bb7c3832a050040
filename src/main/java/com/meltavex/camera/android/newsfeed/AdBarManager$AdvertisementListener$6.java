/*
 * Runnable that calls expandAdv on the UI thread for an inner link, passing the listener's inner
 * web type.
 */
package com.meltavex.camera.android.newsfeed;

class AdBarManager$AdvertisementListener$6 implements Runnable {
		private AdBarManager$AdvertisementListener mOwner;

		private String mUrl;


		AdBarManager$AdvertisementListener$6(
				AdBarManager$AdvertisementListener ad, String url) {
			this.mOwner = ad;
			mUrl = url;
		}


@Override
public void run() {
    AdBarManager$AdvertisementListener.expandAdv(mOwner, mUrl, mOwner.mInnerWebType);
}
}
