/*
 * Runnable posted to the UI thread that hands stamps parsed from the cache to showStamps, which
 * has to touch views there.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampCategoryFragment$1 implements Runnable {
	private MiniStampCategoryFragment fragment;
	private List stamps;

	MiniStampCategoryFragment$1(MiniStampCategoryFragment fragment, List stamps) {
		this.fragment = fragment;
		this.stamps = stamps;
	}

	public void run() {
		fragment.showStamps(this.stamps);
	}
}
