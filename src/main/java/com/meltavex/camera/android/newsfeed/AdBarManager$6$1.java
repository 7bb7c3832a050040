/*
 * Runnable run on the UI thread by the ad response callback. It hands the parsed item to
 * applyAdItem, which chooses web or image display.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.model.NewsfeedAdsItem;

class AdBarManager$6$1 implements Runnable {
	private AdBarManager$6 mOwner;

	private NewsfeedAdsItem mItem;


	AdBarManager$6$1(
			AdBarManager$6 owner, NewsfeedAdsItem item) {
		this.mOwner = owner;
		this.mItem = item;
	}


	@Override
	public void run() {
		AdBarManager.applyAdItem(mOwner.mAdBarManager, mItem);
	}
}
