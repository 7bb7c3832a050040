package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

/**
 * Posted to the UI thread because showStamps changes views.
 */
class MiniStampCategoryFragment$1 implements Runnable {
	private MiniStampCategoryFragment fragment;
	private List stamps;

	MiniStampCategoryFragment$1(MiniStampCategoryFragment paramList, List paramList2) {
		this.fragment = paramList;
		this.stamps = paramList2;
	}

	public void run() {
		fragment.showStamps(this.stamps);
	}
}
