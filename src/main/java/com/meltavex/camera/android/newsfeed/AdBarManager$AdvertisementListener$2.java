/*
 * Runnable run on the UI thread after the bar web view finishes a page. Only while the manager is
 * visible and not in landscape, it syncs cookies, opens the header to the full bar size and clears
 * the closed-by-user flag.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.res.Configuration;

import com.meltavex.camera.android.utils.Methods;

class AdBarManager$AdvertisementListener$2 implements Runnable {
		private AdBarManager$AdvertisementListener mOwner;

		AdBarManager$AdvertisementListener$2(AdBarManager$AdvertisementListener ad) {
			this.mOwner = ad;
		}

@Override
public void run() {
if (mOwner.mAdBarManager.mVisible
		&& mOwner.mAdBarManager.mActivity.getResources().getConfiguration().orientation
				!= Configuration.ORIENTATION_LANDSCAPE) {
Methods.syncCookies(mOwner.mAdBarManager.mActivity);
mOwner.mAdBarManager.changeHeaderHeight(true);
mOwner.mAdBarManager.mClosedByUser = false;
}
}
}
