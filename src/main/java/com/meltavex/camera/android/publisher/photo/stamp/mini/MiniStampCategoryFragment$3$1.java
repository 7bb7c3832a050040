/*
 * Runnable that carries the stamp list built from a network reply back to the UI thread for
 * showStamps.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampCategoryFragment$3$1 implements Runnable {
	private MiniStampCategoryFragment$3 owner;
	private List stamps;

	MiniStampCategoryFragment$3$1(MiniStampCategoryFragment$3 owner,
			List stamps) {
		this.owner = owner;
		this.stamps = stamps;
	}

	public void run() {
		this.owner.fragment.showStamps(this.stamps);
	}
}
