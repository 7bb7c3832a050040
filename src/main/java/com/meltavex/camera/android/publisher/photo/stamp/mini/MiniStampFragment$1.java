/*
 * Background thread that runs loadStamps off the UI thread; the returned list is ignored.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

class MiniStampFragment$1 extends Thread {
	private MiniStampFragment fragment;

	MiniStampFragment$1(MiniStampFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		super.run();
		this.fragment.loadStamps();
	}
}
