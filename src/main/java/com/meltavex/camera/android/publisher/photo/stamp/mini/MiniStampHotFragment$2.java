/*
 * UI-thread task that shows a given stamp list through the fragment's showStamps; it runs no null
 * check of its own.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampHotFragment$2 implements Runnable {
	private MiniStampHotFragment fragment;
	private List stamps;
	MiniStampHotFragment$2(MiniStampHotFragment fragment, List stamps) {
		super();
		this.fragment = fragment;
		this.stamps = stamps;
	}
	@Override
	public void run() {
		fragment.showStamps(stamps);
	}
}
