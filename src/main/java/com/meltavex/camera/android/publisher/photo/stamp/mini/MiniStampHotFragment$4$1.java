/*
 * UI-thread task that passes the list built by the signed-in fetch handler to the fragment's
 * showStamps; that list is never null.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampHotFragment$4$1 implements Runnable {
	private MiniStampHotFragment$4 outer;
	private List stamps;
	MiniStampHotFragment$4$1(MiniStampHotFragment$4 o, List stamps) {
		super();
		outer = o;
		this.stamps = stamps;
	}
	@Override
    public void run() {
		outer.fragment.showStamps(stamps);
    }
}
