/*
 * Runnable that the manager posts to the observer list view, so that once the list has been laid
 * out it builds the gift panel 58 dp below that list's bottom edge.
 */
package com.meltavex.camera.android.live.blackActivity;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class HalloweenActivityManger$1 implements Runnable {
	private HalloweenActivityManger manager;
	
	HalloweenActivityManger$1(HalloweenActivityManger manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		final int bottom = manager.parentLayout.findViewById(
				R.id.live_ovserver_list)
				.getBottom();
		final int top = bottom + Methods.densityToPx(58);
		manager.buildPanel(top);
	}
}
