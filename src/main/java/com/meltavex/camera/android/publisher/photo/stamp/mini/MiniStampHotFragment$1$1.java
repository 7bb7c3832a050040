/*
 * UI-thread task that passes a parsed stamp list to the owning fragment's showStamps, and does
 * nothing when the list is null.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampHotFragment$1$1 implements Runnable {
	private MiniStampHotFragment$1 outer;
	private List stamps;
	MiniStampHotFragment$1$1(MiniStampHotFragment$1 o, List stamps) {
		super();
		outer = o;
		this.stamps = stamps;
	}
	@Override
	public void run() {
		if (stamps != null) {
			outer.fragment.showStamps(stamps);
		}
	}
}
