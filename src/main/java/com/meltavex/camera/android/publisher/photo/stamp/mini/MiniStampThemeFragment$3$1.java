/*
 * UI-thread task that passes the list built by the theme fetch handler to showStamps; that list is
 * never null.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampThemeFragment$3$1 implements Runnable {
	private MiniStampThemeFragment$3 outer;
	private List stamps;
	MiniStampThemeFragment$3$1(MiniStampThemeFragment$3 o, List stamps) {
		super();
		outer = o;
		this.stamps = stamps;
	}
	@Override
    public void run() {
		outer.fragment.showStamps(stamps);
    }
}
