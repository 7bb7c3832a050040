/*
 * UI-thread task that shows the cached theme stamps through the fragment's showStamps; it runs no
 * null check.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampThemeFragment$1 implements Runnable {
	private MiniStampThemeFragment fragment;
	private List stamps;
	MiniStampThemeFragment$1(MiniStampThemeFragment fragment, List stamps) {
		super();
		this.fragment = fragment;
		this.stamps = stamps;
	}
	@Override
	public void run() {
		fragment.showStamps(stamps);
	}
}
