package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

/**
 * Passes the network result to showStamps on the UI thread. An empty list shows the empty image.
 */
class MiniStampCategoryFragment$3$1 implements Runnable {
	private MiniStampCategoryFragment$3 owner;
	private List stamps;

	MiniStampCategoryFragment$3$1(MiniStampCategoryFragment$3 paramList,
			List paramList2) {
		this.owner = paramList;
		this.stamps = paramList2;
	}

	public void run() {
		this.owner.fragment.showStamps(this.stamps);
	}
}
