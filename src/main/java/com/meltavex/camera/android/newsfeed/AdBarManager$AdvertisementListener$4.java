/*
 * Runnable for the bar's close event. It collapses the header and marks the ad as closed by the
 * user. It then sends the close as an expand-ad request when mFromAder is set, or as a regular ads
 * close carrying the listener's id otherwise.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.service.ServiceProvider;

class AdBarManager$AdvertisementListener$4 implements Runnable {
		private AdBarManager$AdvertisementListener mOwner;

		AdBarManager$AdvertisementListener$4(AdBarManager$AdvertisementListener ad) {
			this.mOwner = ad;
		}

@Override
public void run() {
			mOwner.mAdBarManager.changeHeaderHeight(false);
			mOwner.mAdBarManager.mClosedByUser = true;
			if (mOwner.mAdBarManager.mFromAder) {	// 判断是否是精选数据
				AdBarManager.requestExpandAd(mOwner.mAdBarManager, mOwner.id);
			} else {
				ServiceProvider.closeAds(mOwner.mCloseResponse, mOwner.id, false);
			}

		}
}
